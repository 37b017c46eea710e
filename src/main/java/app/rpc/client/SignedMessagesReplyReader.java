/*
 * get waits on the sign_messages request's future and turns each reply entry into a SignedPayload,
 * checking only that the entry count matches the requested messages.
 */
package app.rpc.client;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reads a sign_messages reply: one entry ("signed_messages") a message, each with the message,
// its signatures and the signing addresses. A reply whose count differs from the request's fails.
public final class SignedMessagesReplyReader {
   public final app.future.ResultFuture future;
   public final byte[][] messages;
   public final byte[][] addresses;

   public SignedMessagesReplyReader(app.future.ResultFuture future, byte[][] messages, byte[][] addresses) {
      this.future = future;
      this.messages = messages;
      this.addresses = addresses;
   }

   public Object get() {
      // A failed future throws from get before the try, so it is not reported as an invalid reply.
      JSONObject result = (JSONObject) future.get();
      try {
         JSONArray entries = result.getJSONArray("signed_messages");
         // Only the count is compared: 3 messages against a 2-entry reply throws, rethrown below
         // as IllegalStateException.
         if (entries.length() != messages.length) {
            throw new JSONException("Expected " + messages.length + " entries, got " + entries.length());
         }
         SignedPayload[] signed = new SignedPayload[entries.length()];
         for (int i = 0; i < signed.length; i++) {
            JSONObject entry = entries.getJSONObject(i);
            // Each entry's own signatures and addresses are decoded with count -1, so any number
            // of either is accepted.
            signed[i] = new SignedPayload(Base64.decode(entry.getString("message"), Base64.NO_WRAP),
                  PayloadsReplyReader.decodeEntries(entry.getJSONArray("signatures"), -1),
                  PayloadsReplyReader.decodeEntries(entry.getJSONArray("addresses"), -1));
         }
         return new SignedMessagesReply(signed);
      } catch (JSONException e) {
         throw new IllegalStateException("Invalid sign_messages reply", e);
      }
   }
}
