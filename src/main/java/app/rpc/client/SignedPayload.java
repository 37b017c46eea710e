package app.rpc.client;

// One signed message: the message, its signatures and the signing addresses.
public final class SignedPayload {
   public final byte[] message;
   public final byte[][] signatures;
   public final byte[][] addresses;

   public SignedPayload(byte[] message, byte[][] signatures, byte[][] addresses) {
      this.message = message;
      this.signatures = signatures;
      this.addresses = addresses;
   }
}
