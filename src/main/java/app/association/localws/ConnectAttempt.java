package app.association.localws;

import java.net.URI;

import app.association.localws.CallbackNotifier;
import app.association.localws.WebSocketStateListener;
import connection.WebSocketConnection;
import delegate.WebSocketDelegate;

/**
 * Kind 5: one connect attempt of a scenario to the wallet's server on its local port.
 */
public final class ConnectAttempt implements Runnable {
   public final int kind;
   public final Object target;

   public ConnectAttempt(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void run() {
      switch (this.kind) {
         case 5: {
            CallbackNotifier scenario = (CallbackNotifier) this.target;
            synchronized (scenario.lock) {
               // A scenario closed meanwhile is not connected.
               if (scenario.state != 2) {
                  return;
               }
               scenario.server = new WebSocketConnection(URI.create("ws://127.0.0.1:" + scenario.localWebSocketPort),
                     new WebSocketDelegate(scenario), new WebSocketStateListener(scenario));
               scenario.server.connect();
            }
            return;
         }
      }
   }
}
