package runtime;

// Suspended state of SessionStore.withClient.
public final class ClientContinuation extends e1.c_2 {
   public k1.n_2 counter;
   public Object result;
   public int label;
   public final SessionStore store;

   public ClientContinuation(SessionStore store, e1.c_2 completion) {
      super(completion);
      this.store = store;
   }

   /**
    * Saves the result, sets the label sign bit to mark a resume, and re-enters withClient with
    * null and false, relying on the state saved here.
    */
   @Override
   public final Object m(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.store.withClient(null, false, this);
   }
}
