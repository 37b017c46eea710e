package F0;

// One signed message: f the message, g its signatures, h the signing addresses.
public final class b_2 {
   public final Object f;
   public final Object g;
   public final Object h;

   public b_2(byte[] f, byte[][] g, byte[][] h) {
      this.f = f;
      this.g = g;
      this.h = h;
   }
}
