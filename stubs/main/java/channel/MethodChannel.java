// Stand-in for Flutter's method channel (the engine is not served): a call over the binary
// messenger is UTF-8 JSON {"method", "arguments"}, answered with {"result"} or
// {"error": {"code", "message", "details"}}. invokeMethod is the Dart side's call.
package channel;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public final class MethodChannel {
   public interface Handler {
      void onMethodCall(String method, JSONObject arguments, ResultCallback result);
   }

   public final BinaryMessenger messenger;
   public final String name;

   public MethodChannel(BinaryMessenger messenger, String name) {
      this.messenger = messenger;
      this.name = name;
   }

   /**
    * Unlike Flutter, a null handler is not removed here: it is registered and fails with a
    * NullPointerException on the first call, and an exception thrown by the handler is not turned
    * into an error reply.
    */
   public void setMethodCallHandler(Handler handler) {
      messenger.setMessageHandler(name, (message, reply) -> {
         JSONObject call = decode(message);
         handler.onMethodCall(call.optString("method"), call.optJSONObject("arguments"), new ResultCallback() {
            @Override
            public void success(Object result) {
               reply.reply(encode(put(new JSONObject(), "result", result)));
            }

            @Override
            public void error(String code, String message, Object details) {
               JSONObject error = put(put(put(new JSONObject(), "code", code), "message", message), "details", details);
               reply.reply(encode(put(new JSONObject(), "error", error)));
            }
         });
      });
   }

   public void invokeMethod(String method, JSONObject arguments, Consumer<JSONObject> answer) {
      JSONObject call = put(put(new JSONObject(), "method", method), "arguments", arguments);
      messenger.send(name, encode(call), reply -> answer.accept(reply == null ? null : decode(reply)));
   }

   private static JSONObject put(JSONObject object, String key, Object value) {
      try {
         return object.put(key, value == null ? JSONObject.NULL : value);
      } catch (JSONException e) {
         throw new IllegalArgumentException(e);
      }
   }

   private static ByteBuffer encode(JSONObject object) {
      return ByteBuffer.wrap(object.toString().getBytes(StandardCharsets.UTF_8));
   }

   private static JSONObject decode(ByteBuffer buffer) {
      try {
         return new JSONObject(StandardCharsets.UTF_8.decode(buffer.duplicate()).toString());
      } catch (JSONException e) {
         throw new IllegalArgumentException(e);
      }
   }
}
