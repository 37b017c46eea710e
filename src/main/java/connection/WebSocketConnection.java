package connection;

import java.net.URI;

import net.elvilio.WebSocketEventHandler;
import transport.WebSocketSession;

/**
 * A client socket to uri: state (2 connecting, 3 open, 4 closing, 5 closed), the delegate that
 * speaks over it, the listener told of its state, and session, the socket itself.
 */
public class WebSocketConnection {
   public int state = 2;
   public Object delegate;
   public Object listener;
   public Object session;

   public WebSocketConnection(URI uri, Object delegate, Object listener) {
      this.delegate = delegate;
      this.listener = listener;
      this.session = new WebSocketSession(uri, new WebSocketEventHandler(this));
   }

   public void connect() {
      ((WebSocketSession) this.session).connect();
   }

   // Asks the socket to close; its close callback finishes the move to state 5. The close runs on a
   // thread of its own: callers hold the scenario lock, and the library holds its own lock while its
   // close callback goes on to take the socket and scenario locks.
   public void stop() {
      WebSocketSession session = (WebSocketSession) this.session;
      if (session != null) {
         new Thread(session::close).start();
      }
   }
}
