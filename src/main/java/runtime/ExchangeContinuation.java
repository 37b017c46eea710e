/*
 * Keeps the suspended locals of SessionStore.exchange: a force flag, a value, an ObjectRef, a
 * payload and a count. invokeSuspend saves the result, sets the label's sign bit, and re-enters
 * exchange passing false and this frame.
 */
package runtime;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Ref;

import java.io.Serializable;

// Suspended state of SessionStore.exchange.
public final class ExchangeContinuation extends ContinuationFrame {
   public boolean force;
   public Object value;
   public Ref.ObjectRef ref;
   public Serializable payload;
   public int count;
   public Object result;
   public int label;
   public final SessionStore store;

   public ExchangeContinuation(SessionStore store, Continuation completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SessionStore.exchange(this.store, false, this);
   }
}
