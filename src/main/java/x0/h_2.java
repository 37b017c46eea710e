package x0;

// A get_capabilities result.
public final class h_2 {
   public final Boolean a;
   public final Boolean b;
   public final int c;
   public final int d;

   public h_2(Boolean a, Boolean b, int c, int d) {
      this.a = a;
      this.b = b;
      this.c = c;
      this.d = d;
   }
}
