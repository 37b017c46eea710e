package delegate;

import connection.WebSocketConnection;

public class WebSocketDelegate {
   public void deliverMessage(byte[] message) {
      throw new UnsupportedOperationException("wallet issue");
   }

   public void notifyOpened(WebSocketConnection connection) {
      throw new UnsupportedOperationException("wallet issue");
   }

   public void notifyClosed() {
      throw new UnsupportedOperationException("wallet issue");
   }
}
