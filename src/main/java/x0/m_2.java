package x0;

// A sign_and_send_transactions result: the signatures.
public final class m_2 {
   public final byte[][] a;

   public m_2(byte[][] a) {
      this.a = a;
   }
}
