package app.rpc.client;

// A sign_and_send_transactions result: the signatures.
public final class SignaturesReply {
   public final byte[][] signatures;

   public SignaturesReply(byte[][] signatures) {
      this.signatures = signatures;
   }
}
