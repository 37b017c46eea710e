/*
 * Turns Java-WebSocket client callbacks into event handler calls: open becomes connected, text and
 * binary frames both arrive as byte arrays, close becomes disconnected, and errors arrive wrapped
 * in a WebSocketException.
 */
package transport;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import net.elvilio.WebSocketEventHandler;

/**
 * The socket (Java-WebSocket's client); its callbacks go to the event handler. close() is the
 * client's.
 */
public class WebSocketSession extends WebSocketClient {
   public final WebSocketEventHandler events;

   public WebSocketSession(URI uri, WebSocketEventHandler events) {
      super(uri);
      this.events = events;
   }

   @Override
   public void onOpen(ServerHandshake handshake) {
      this.events.handleConnected();
   }

   @Override
   public void onMessage(String message) {
      this.events.handleTextMessage(message.getBytes(StandardCharsets.UTF_8));
   }

   @Override
   public void onMessage(ByteBuffer message) {
      // Copies only the bytes between the buffer's position and limit; get moves the position up
      // to the limit.
      byte[] bytes = new byte[message.remaining()];
      message.get(bytes);
      this.events.handleBinaryMessage(bytes);
   }

   @Override
   public void onClose(int code, String reason, boolean remote) {
      // The close code, reason and remote flag are dropped; the handler learns only that the
      // socket closed.
      this.events.handleDisconnected();
   }

   @Override
   public void onError(Exception exception) {
      this.events.handleError(new WebSocketException(exception.getMessage(), exception));
   }
}
