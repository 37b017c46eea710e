package G;

public abstract class i_2 {
   // Index of a scenario state (1 to 6) from 0.
   public static int a(int state) {
      return state - 1;
   }
}
