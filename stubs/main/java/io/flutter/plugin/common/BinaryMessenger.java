// Stand-in for the Flutter engine's binary messenger (the engine is not served): a handler for
// each channel name, and send(), which hands a message to that handler and its answer back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
   public interface Handler {
      void onMessage(ByteBuffer message, Reply reply);
   }

   public interface Reply {
      void reply(ByteBuffer reply);
   }

   public final Map<String, Handler> handlers = new HashMap<>();

   public void setMessageHandler(String channel, Handler handler) {
      if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
   }

   /** Delivers message to the channel's handler; with none, the reply is null at once. */
   public void send(String channel, ByteBuffer message, Reply reply) {
      Handler handler = handlers.get(channel);
      if (handler == null) {
         if (reply != null) reply.reply(null);
         return;
      }
      handler.onMessage(message, reply == null ? r -> { } : reply);
   }
}
