package x0;

// A sign_transactions result: the signed payloads.
public final class p_2 {
   public final byte[][] a;

   public p_2(byte[][] a) {
      this.a = a;
   }
}
