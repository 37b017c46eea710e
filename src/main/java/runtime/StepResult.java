package runtime;

// A deferred value: completed with a result or an error, which get gives back or throws.
public class StepResult {
   private Object value;
   private Throwable error;

   public void complete(Object value, Throwable error) {
      this.value = value;
      this.error = error;
   }

   public Object get() {
      if (error != null) {
         throw rethrow(error);
      }
      return value;
   }

   // Throws the throwable as it is, checked or not.
   @SuppressWarnings("unchecked")
   public static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
