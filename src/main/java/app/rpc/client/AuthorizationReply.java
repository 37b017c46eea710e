package app.rpc.client;

import android.net.Uri;

// An authorize or reauthorize result: token, account public key, account label, wallet URI base.
public final class AuthorizationReply {
   public final String authToken;
   public final byte[] publicKey;
   public final String accountLabel;
   public final Uri walletUriBase;

   public AuthorizationReply(String authToken, byte[] publicKey, String accountLabel, Uri walletUriBase) {
      this.authToken = authToken;
      this.publicKey = publicKey;
      this.accountLabel = accountLabel;
      this.walletUriBase = walletUriBase;
   }
}
