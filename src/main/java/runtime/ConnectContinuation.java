/*
 * Keeps the suspended locals of SessionStore.connect, including a BlockingMutex. invokeSuspend
 * saves the result, sets the label's sign bit to mark a resume, and re-enters the static connect
 * with this frame.
 */
package runtime;

import kotlin.coroutines.Continuation;

// Suspended state of SessionStore.connect.
public final class ConnectContinuation extends ContinuationFrame {
   public BlockingMutex lock;
   public Object result;
   public int label;
   public final SessionStore store;

   public ConnectContinuation(SessionStore store, Continuation completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SessionStore.connect(this.store, this);
   }
}
