package app.rpc.client;

// A sign_transactions result: the signed payloads.
public final class SignedPayloadsReply {
   public final byte[][] signedPayloads;

   public SignedPayloadsReply(byte[][] signedPayloads) {
      this.signedPayloads = signedPayloads;
   }
}
