package k1;

public abstract class h_2 {
   // Throws NullPointerException for a null value.
   public static void b(Object value) {
      if (value == null) {
         throw new NullPointerException();
      }
   }
}
