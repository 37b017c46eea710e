package a1;

// The unit value.
public final class g_2 {
   public static final g_2 a = new g_2();

   @Override
   public String toString() {
      return "Unit";
   }
}
