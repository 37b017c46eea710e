package runtime;

// Suspended state of SessionStore.execute.
public final class ExecuteContinuation extends e1.c_2 {
   public boolean force;
   public StoreState state;
   public Object result;
   public int label;
   public final SessionStore store;

   public ExecuteContinuation(SessionStore store, c1.c_2 completion) {
      super(completion);
      this.store = store;
   }

   /**
    * Saves the result, sets the label sign bit to mark a resume, and re-enters execute with force
    * false; the saved state lives in this object.
    */
   @Override
   public final Object m(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SessionStore.execute(this.store, false, this);
   }
}
