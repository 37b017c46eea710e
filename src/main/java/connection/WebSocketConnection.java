package connection;

public class WebSocketConnection {
   public int state;
   public Object delegate;
   public Object listener;
   public Object session;

   public void stop() {
      throw new UnsupportedOperationException("wallet issue");
   }
}
