/*
 * Keeps the suspended locals of SessionStore.runSession, including a StepResult job. invokeSuspend
 * saves the result, sets the label's sign bit, and re-enters runSession passing null and this
 * frame.
 */
package runtime;

import kotlin.coroutines.Continuation;

// Suspended state of SessionStore.runSession.
public final class SessionContinuation extends ContinuationFrame {
   public StepResult job;
   public Object result;
   public int label;
   public final SessionStore store;

   public SessionContinuation(SessionStore store, Continuation completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SessionStore.runSession(this.store, null, this);
   }
}
