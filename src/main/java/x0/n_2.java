package x0;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reads a sign_messages reply: one entry ("signed_messages") a message, each with the message,
// its signatures and the signing addresses. A reply whose count differs from the request's fails.
public final class n_2 {
   public final app.future.ResultFuture future;
   public final byte[][] messages;
   public final byte[][] addresses;

   public n_2(app.future.ResultFuture future, byte[][] messages, byte[][] addresses) {
      this.future = future;
      this.messages = messages;
      this.addresses = addresses;
   }

   public Object get() {
      JSONObject result = (JSONObject) future.get();
      try {
         JSONArray entries = result.getJSONArray("signed_messages");
         if (entries.length() != messages.length) {
            throw new JSONException("Expected " + messages.length + " entries, got " + entries.length());
         }
         F0.b_2[] signed = new F0.b_2[entries.length()];
         for (int i = 0; i < signed.length; i++) {
            JSONObject entry = entries.getJSONObject(i);
            signed[i] = new F0.b_2(Base64.decode(entry.getString("message"), Base64.NO_WRAP),
                  l_2.a(entry.getJSONArray("signatures"), -1), l_2.a(entry.getJSONArray("addresses"), -1));
         }
         return new o_2(signed);
      } catch (JSONException e) {
         throw new IllegalStateException("Invalid sign_messages reply", e);
      }
   }
}
