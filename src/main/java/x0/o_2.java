package x0;

// A sign_messages result.
public final class o_2 {
   public final F0.b_2[] a;

   public o_2(F0.b_2[] a) {
      this.a = a;
   }
}
