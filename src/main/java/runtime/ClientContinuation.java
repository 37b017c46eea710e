/*
 * Keeps the suspended locals of SessionStore.withClient, including an IntRef counter.
 * invokeSuspend saves the result, sets the label's sign bit, and re-enters withClient passing
 * null, false and this frame.
 */
package runtime;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Ref;

// Suspended state of SessionStore.withClient.
public final class ClientContinuation extends ContinuationFrame {
   public Ref.IntRef counter;
   public Object result;
   public int label;
   public final SessionStore store;

   public ClientContinuation(SessionStore store, Continuation completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.store.withClient(null, false, this);
   }
}
