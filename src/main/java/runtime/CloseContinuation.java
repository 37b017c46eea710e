/*
 * Keeps the suspended locals of SessionStore.close. invokeSuspend saves the result, sets the
 * label's sign bit to mark a resume, and re-enters the static close with this frame.
 */
package runtime;

import kotlin.coroutines.Continuation;

// Suspended state of SessionStore.close.
public final class CloseContinuation extends ContinuationFrame {
   public Object result;
   public int step;
   public int label;
   public final SessionStore store;

   public CloseContinuation(SessionStore store, Continuation completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SessionStore.close(this.store, this);
   }
}
