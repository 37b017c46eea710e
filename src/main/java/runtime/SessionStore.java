package runtime;

public final class SessionStore implements Stepper {
   public final StateFlow stateFlow = new StateFlow();

   public static final class StateFlow {
      public Object n() {
         throw new UnsupportedOperationException("data store issue");
      }
   }

   @Override
   public s1.d_2 asFlow() {
      throw new UnsupportedOperationException("data store issue");
   }

   @Override
   public Object step(j1.p_2 transform, e1.h_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }

   public static Object execute(SessionStore store, boolean force, c1.c_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }

   public static Object exchange(SessionStore store, boolean force, c1.c_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }

   public static Object connect(SessionStore store, c1.c_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }

   public static Object close(SessionStore store, c1.c_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }

   public static Object runSession(SessionStore store, Object scope, c1.c_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }

   public Object withClient(Object client, boolean force, c1.c_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }
}
