package app.rpc.client;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.future.ResultFuture;

// Reads a reply with one entry a transaction: kind 0 a sign_and_send_transactions result
// (SignaturesReply, "signatures"), kind 1 a sign_transactions result (SignedPayloadsReply,
// "signed_transactions"). A reply whose count differs from the request's fails.
public final class PayloadsReplyReader {
   public final ResultFuture future;
   public final int count;
   public final int kind;

   public PayloadsReplyReader(ResultFuture future, int count, int kind) {
      this.future = future;
      this.count = count;
      this.kind = kind;
   }

   public Object get() {
      JSONObject result = (JSONObject) future.get();
      try {
         switch (kind) {
         case 0:
            return new SignaturesReply(decodeEntries(result.getJSONArray("signatures"), count));
         default:
            return new SignedPayloadsReply(decodeEntries(result.getJSONArray("signed_transactions"), count));
         }
      } catch (JSONException e) {
         throw new IllegalStateException("Invalid " + (kind == 0 ? "sign_and_send_transactions" : "sign_transactions") + " reply", e);
      }
   }

   // The base64 entries of array, which must hold count of them (any count when count < 0).
   static byte[][] decodeEntries(JSONArray array, int count) throws JSONException {
      if (count >= 0 && array.length() != count) {
         throw new JSONException("Expected " + count + " entries, got " + array.length());
      }
      byte[][] out = new byte[array.length()][];
      for (int i = 0; i < out.length; i++) {
         out[i] = Base64.decode(array.getString(i), Base64.NO_WRAP);
      }
      return out;
   }
}
