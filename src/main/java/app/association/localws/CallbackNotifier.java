package app.association.localws;

import java.security.KeyPair;
import java.util.concurrent.ScheduledExecutorService;

import app.future.ResultFuture;
import connection.WebSocketConnection;

public final class CallbackNotifier {
   public static final long[] connectDelays = {150, 150, 200, 500, 500, 750, 750, 1000};

   public final Object lock = new Object();
   public int state = 1;
   public ScheduledExecutorService connectTimeoutExecutor;
   public ResultFuture clientFuture;
   public WebSocketConnection server;
   public int localWebSocketPort;
   public AssociationKeys associationKeys;

   public static final class AssociationKeys {
      public KeyPair keyPair;
   }

   public static void handleWebSocketClosed(CallbackNotifier scenario) {
      throw new UnsupportedOperationException("wallet issue");
   }

   public static void handleConnectFailure(CallbackNotifier scenario) {
      throw new UnsupportedOperationException("wallet issue");
   }

   public void close() {
      throw new UnsupportedOperationException("wallet issue");
   }

   public void coroutineFailure(String message) {
      throw new UnsupportedOperationException("wallet issue");
   }

   public void completeAssociation() {
      throw new UnsupportedOperationException("wallet issue");
   }

   public void notifySessionFailed(String message) {
      throw new UnsupportedOperationException("wallet issue");
   }
}
