package app.association.localws;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import android.util.Log;

import app.future.ResultFuture;
import connection.WebSocketConnection;

/**
 * One local association scenario: its P-256 association key pair, the local port the wallet
 * listens on, and its state (1 not started, 2 connecting, 3 socket open and session being
 * established, 4 session up, 5 closing, 6 closed), all changed under lock.
 */
public final class CallbackNotifier {
   // Delays (ms) of the connect attempts, the first scheduled by start.
   public static final long[] connectDelays = {150, 150, 200, 500, 500, 750, 750, 1000};

   public final Object lock = new Object();
   public int state = 1;
   public ScheduledExecutorService connectTimeoutExecutor;
   public ResultFuture clientFuture;
   public WebSocketConnection server;
   public int localWebSocketPort;
   public AssociationKeys associationKeys = new AssociationKeys();
   // Index in connectDelays of the attempt under way.
   public int connectAttempt;

   public static final class AssociationKeys {
      public KeyPair keyPair;
   }

   public CallbackNotifier() {
      try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
         KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
         generator.initialize(new ECGenParameterSpec("secp256r1"));
         this.associationKeys.keyPair = generator.generateKeyPair();
         this.localWebSocketPort = socket.getLocalPort();
      } catch (GeneralSecurityException | IOException e) {
         throw new IllegalStateException("Unable to create the association", e);
      }
   }

   // Called under the lock once the socket has closed.
   public static void handleWebSocketClosed(CallbackNotifier scenario) {
      Log.d("c", "WebSocket closed");
      scenario.state = 6;
      scenario.completeAssociation();
   }

   // Called under the lock when a connect attempt failed: the next attempt, or none is left.
   public static void handleConnectFailure(CallbackNotifier scenario) {
      if (scenario.state != 2) {
         return;
      }
      if (++scenario.connectAttempt < connectDelays.length) {
         Log.d("c", "Connect attempt failed, retrying");
         scenario.connectTimeoutExecutor.schedule(new ConnectAttempt(5, scenario), connectDelays[scenario.connectAttempt], TimeUnit.MILLISECONDS);
      } else {
         scenario.state = 6;
         scenario.notifySessionFailed("Unable to connect to the wallet's WebSocket server");
      }
   }

   // Ends the session by closing its socket; the socket's close completes the scenario.
   public void close() {
      if (this.server != null) {
         this.server.stop();
      }
   }

   public void coroutineFailure(String message) {
      stopConnecting();
      if (this.clientFuture != null) {
         this.clientFuture.fail(new CancellationException(message));
      }
   }

   public void completeAssociation() {
      stopConnecting();
   }

   public void notifySessionFailed(String message) {
      Log.w("c", message);
      stopConnecting();
      this.clientFuture.fail(new IOException(message));
   }

   private void stopConnecting() {
      if (this.connectTimeoutExecutor != null) {
         this.connectTimeoutExecutor.shutdownNow();
         this.connectTimeoutExecutor = null;
      }
   }
}
