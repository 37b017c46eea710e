// Stand-in for the wallet app's side of local association (the wallet is another program): a
// WebSocket server on 127.0.0.1 at the association URI's port. The session's opening message must
// be the association public key that the URI carries; the wallet answers it with its own P-256
// public key, then hands each later message to WalletRpc and sends back the reply.
package wallet;

import util.Helpers;

import android.net.Uri;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Base64;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class WalletServer extends WebSocketServer {
   public final byte[] associationKey;
   public final WalletRpc rpc = new WalletRpc();

   public WalletServer(Uri associationUri) {
      super(new InetSocketAddress("127.0.0.1", Integer.parseInt(associationUri.getQueryParameter("port"))));
      this.associationKey = Base64.getUrlDecoder().decode(associationUri.getQueryParameter("association"));
      setReuseAddr(true);
   }

   @Override
   public void onOpen(WebSocket conn, ClientHandshake handshake) {
   }

   @Override
   public void onMessage(WebSocket conn, ByteBuffer message) {
      byte[] bytes = new byte[message.remaining()];
      message.get(bytes);
      if (conn.getAttachment() != null) {
         conn.send(this.rpc.handle(bytes));
      } else if (!Arrays.equals(bytes, this.associationKey)) {
         conn.close(1008, "Not the association key");
      } else {
         try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            conn.setAttachment(generator.generateKeyPair());
         } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
         }
         conn.send(Helpers.uncompressedPoint((ECPublicKey) ((java.security.KeyPair) conn.getAttachment()).getPublic()));
      }
   }

   @Override
   public void onMessage(WebSocket conn, String message) {
      onMessage(conn, ByteBuffer.wrap(message.getBytes(StandardCharsets.UTF_8)));
   }

   @Override
   public void onClose(WebSocket conn, int code, String reason, boolean remote) {
   }

   @Override
   public void onError(WebSocket conn, Exception ex) {
   }

   @Override
   public void onStart() {
   }
}
