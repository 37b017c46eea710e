/*
 * get waits for the request's future, then builds the reply object that kind selects from the JSON
 * result.
 */
package app.rpc.client;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import app.future.ResultFuture;

// Reads a reply: kind 0 an authorize or reauthorize result (AuthorizationReply), kind 1 a
// get_capabilities result (CapabilitiesReply). A field the wallet leaves out of an authorize result
// reads as null.
public final class ReplyReader {
   public final ResultFuture future;
   public final int kind;

   public ReplyReader(ResultFuture future, int kind) {
      this.future = future;
      this.kind = kind;
   }

   public Object get() {
      // A failed future throws here, before the try, so a transport or JSON-RPC error reaches the
      // caller as its ExecutionException instead of being wrapped as an invalid reply.
      JSONObject result = (JSONObject) future.get();
      try {
         switch (kind) {
         case 0: {
            String publicKey = string(result, "public_key");
            String walletUriBase = string(result, "wallet_uri_base");
            // public_key is base64 without line breaks; a missing key leaves the byte array null.
            return new AuthorizationReply(string(result, "auth_token"), publicKey != null ? Base64.decode(publicKey, Base64.NO_WRAP) : null,
                  string(result, "account_label"), walletUriBase != null ? Uri.parse(walletUriBase) : null);
         }
         default:
            // Unlike the authorize fields, every capabilities field is required, and any kind
            // other than 0 lands here.
            return new CapabilitiesReply(result.getBoolean("supports_transactions"), result.getBoolean("supports_messages"),
                  result.getInt("min_context_slot"), result.getInt("max_context_slot"));
         }
      } catch (JSONException e) {
         throw new IllegalStateException("Invalid " + (kind == 0 ? "authorize" : "get_capabilities") + " reply", e);
      }
   }

   private static String string(JSONObject result, String name) throws JSONException {
      // isNull is true both for a missing key and for JSON null.
      return result.isNull(name) ? null : result.getString(name);
   }
}
