package runtime;

public final class MessageChannel {
   public MessageChannel(Q0.f_2 messenger, String name, Object codec, Object taskQueue) {
   }

   public void setMessageHandler(Object handler) {
      throw new UnsupportedOperationException("wallet issue");
   }

   public Object call(c1.c_2 continuation) {
      throw new UnsupportedOperationException("wallet issue");
   }
}
