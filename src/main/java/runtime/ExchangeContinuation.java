package runtime;

import java.io.Serializable;

// Suspended state of SessionStore.exchange.
public final class ExchangeContinuation extends e1.c_2 {
   public boolean force;
   public Object value;
   public k1.o_2 ref;
   public Serializable payload;
   public int count;
   public Object result;
   public int label;
   public final SessionStore store;

   public ExchangeContinuation(SessionStore store, e1.c_2 completion) {
      super(completion);
      this.store = store;
   }

   /**
    * Saves the result, sets the label sign bit to mark a resume, and re-enters exchange with force
    * false; the payload, ref and count are saved here.
    */
   @Override
   public final Object m(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SessionStore.exchange(this.store, false, this);
   }
}
