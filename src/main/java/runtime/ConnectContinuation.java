package runtime;

// Suspended state of SessionStore.connect.
public final class ConnectContinuation extends e1.c_2 {
   public x1.c_2 lock;
   public Object result;
   public int label;
   public final SessionStore store;

   public ConnectContinuation(SessionStore store, e1.c_2 completion) {
      super(completion);
      this.store = store;
   }

   /**
    * Saves the result, sets the label sign bit to mark a resume, and re-enters connect with this
    * object.
    */
   @Override
   public final Object m(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SessionStore.connect(this.store, this);
   }
}
