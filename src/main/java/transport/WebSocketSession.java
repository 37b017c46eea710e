package transport;

public class WebSocketSession {
   public void close() {
      throw new UnsupportedOperationException("wallet issue");
   }
}
