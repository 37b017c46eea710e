/*
 * Keeps the suspended locals of SessionStore.execute, a force flag and a StoreState. invokeSuspend
 * saves the result, sets the label's sign bit, and re-enters execute passing false and this frame.
 */
package runtime;

import kotlin.coroutines.Continuation;

// Suspended state of SessionStore.execute.
public final class ExecuteContinuation extends ContinuationFrame {
   public boolean force;
   public StoreState state;
   public Object result;
   public int label;
   public final SessionStore store;

   public ExecuteContinuation(SessionStore store, Continuation completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SessionStore.execute(this.store, false, this);
   }
}
