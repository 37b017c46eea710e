package delegate;

import app.rpc.client.WalletClient;
import util.Helpers;

import java.security.interfaces.ECPublicKey;

import app.association.localws.CallbackNotifier;
import app.association.localws.WebSocketStateListener;
import connection.WebSocketConnection;
import transport.WebSocketSession;

/**
 * The session over a scenario's socket. It speaks first: the association public key (the
 * uncompressed point). The wallet's answer establishes the session (scenario state 4) and hands
 * the scenario its client; every later message is a reply for that client.
 */
public class WebSocketDelegate {
   public final CallbackNotifier scenario;
   public WebSocketConnection connection;
   public WalletClient client;

   public WebSocketDelegate(CallbackNotifier scenario) {
      this.scenario = scenario;
   }

   public void deliverMessage(byte[] message) {
      if (this.client != null) {
         this.client.onMessage(message);
         return;
      }
      synchronized (this.scenario.lock) {
         if (this.scenario.state != 3) {
            return;
         }
         WebSocketSession socket = (WebSocketSession) this.connection.session;
         this.client = new WalletClient(request -> socket.send((byte[]) request));
         this.scenario.state = 4;
         this.scenario.completeAssociation();
         this.scenario.clientFuture.complete(this.client);
      }
   }

   public void notifyOpened(WebSocketConnection connection) {
      this.connection = connection;
      ((WebSocketSession) connection.session).send(Helpers.uncompressedPoint((ECPublicKey) this.scenario.associationKeys.keyPair.getPublic()));
   }

   public void notifyClosed() {
      if (this.client != null) {
         this.client.onClosed();
      }
      WebSocketStateListener listener = (WebSocketStateListener) this.connection.listener;
      if (listener != null) {
         listener.onSessionTerminated();
      }
   }
}
