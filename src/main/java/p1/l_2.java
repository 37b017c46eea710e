package p1;

// A deferred value: a job that completes (a) with a result or an error, which b gives back or throws.
public class l_2 implements p_2 {
   private Object value;
   private Throwable error;

   public void a(Object value, Throwable error) {
      this.value = value;
      this.error = error;
   }

   public Object b() {
      if (error != null) {
         throw d(error);
      }
      return value;
   }

   // Throws the throwable as it is, checked or not.
   @SuppressWarnings("unchecked")
   public static <T extends Throwable> RuntimeException d(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
