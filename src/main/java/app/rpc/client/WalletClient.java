package app.rpc.client;

import java.util.function.Consumer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.future.ResultFuture;

// The wallet client: JSON-RPC 2.0 requests sent through send, replies taken by onMessage.
public class WalletClient {
   public final Consumer send;
   // Requests awaiting their reply, by id.
   private final HashMap pending = new HashMap<>();
   private int nextId;

   public WalletClient(Consumer send) {
      this.send = send;
   }

   // The future is registered before sending, so a reply that comes back at once still finds it.
   public ResultFuture request(String method, JSONObject params) {
      ResultFuture future = new ResultFuture();
      int id;
      synchronized (pending) {
         id = ++nextId;
         pending.put(id, future);
      }
      JSONObject request;
      try {
         request = new JSONObject().put("jsonrpc", "2.0").put("id", id).put("method", method).put("params", params);
      } catch (JSONException e) {
         throw new UnsupportedOperationException("Failed to create JSON-RPC request", e);
      }
      send.accept(request.toString().getBytes(StandardCharsets.UTF_8));
      return future;
   }

   // Completes the future of the reply's id with its result, or fails it with its error (or with
   // the JSONException of a reply that has neither). A reply that is not JSON or names no pending
   // id is dropped.
   public void onMessage(byte[] message) {
      ResultFuture future = null;
      try {
         JSONObject reply = new JSONObject(new String(message, StandardCharsets.UTF_8));
         synchronized (pending) {
            future = (ResultFuture) pending.remove(reply.optInt("id", -1));
         }
         if (future == null) {
            return;
         }
         JSONObject error = reply.optJSONObject("error");
         if (error != null) {
            future.fail(new JsonRpcError(error.optInt("code"), error.optString("message")));
         } else {
            future.complete(reply.getJSONObject("result"));
         }
      } catch (JSONException e) {
         if (future != null) {
            future.fail(e);
         }
      }
   }

   // The session's socket closed: each request still awaiting its reply fails.
   public void onClosed() {
      synchronized (pending) {
         for (Object future : pending.values()) {
            ((ResultFuture) future).fail(new java.io.IOException("The session closed"));
         }
         pending.clear();
      }
   }

   // A JSON-RPC error reply: its code and message.
   public static final class JsonRpcError extends Exception {
      public final int code;

      public JsonRpcError(int code, String message) {
         super(message + " (code " + code + ")");
         this.code = code;
      }
   }
}
