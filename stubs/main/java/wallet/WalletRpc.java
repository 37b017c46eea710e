// Stand-in for the wallet app's request handling (the wallet is another program): it answers the
// client's JSON-RPC 2.0 requests with real work. authorize makes an Ed25519 account key (JDK) and
// a token for the identity; reauthorize takes only a token it issued and has not revoked;
// deauthorize revokes one; the signing calls sign with the session's authorized account (a signed
// transaction is signature || payload). Byte fields are base64 (NO_WRAP); failures are JSON-RPC
// error objects.
package wallet;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletRpc {
   // The limits that get_capabilities answers; a sign_and_send_transactions min_context_slot above
   // MAX_SLOT is refused.
   static final int MIN_SLOT = 0;
   static final int MAX_SLOT = 1_000_000;
   static final String WALLET_URI_BASE = "https://wallet.example";
   // Tokens issued and not revoked, with their account; kept across sessions, like a wallet's store.
   static final Map<String, KeyPair> TOKENS = new ConcurrentHashMap<>();
   // The account this session is authorized for (null before authorize and after deauthorize).
   private KeyPair account;

   // One request's bytes in, the reply's bytes out.
   public synchronized byte[] handle(byte[] request) {
      Object id = JSONObject.NULL;
      JSONObject reply = new JSONObject();
      try {
         JSONObject call;
         try {
            call = new JSONObject(new String(request, StandardCharsets.UTF_8));
         } catch (JSONException e) {
            throw new Failure(-32700, "Parse error");
         }
         id = call.opt("id");
         JSONObject params = call.optJSONObject("params");
         reply.put("result", call(call.optString("method"), params != null ? params : new JSONObject()));
      } catch (Exception e) {
         int code = e instanceof Failure ? ((Failure) e).code
               : e instanceof JSONException || e instanceof IllegalArgumentException ? -32602 : -32603;
         try {
            reply.remove("result");
            reply.put("error", new JSONObject().put("code", code).put("message", e.getMessage()));
         } catch (JSONException never) {
            throw new IllegalStateException(never);
         }
      }
      try {
         reply.put("jsonrpc", "2.0").put("id", id);
      } catch (JSONException never) {
         throw new IllegalStateException(never);
      }
      return reply.toString().getBytes(StandardCharsets.UTF_8);
   }

   private JSONObject call(String method, JSONObject params) throws Exception {
      switch (method) {
      case "authorize": {
         KeyPair keys = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
         String token = UUID.randomUUID().toString();
         TOKENS.put(token, keys);
         account = keys;
         return authorization(token, keys);
      }
      case "reauthorize": {
         String token = params.getString("auth_token");
         account = live(token);
         return authorization(token, account);
      }
      case "deauthorize": {
         String token = params.getString("auth_token");
         KeyPair keys = live(token);
         TOKENS.remove(token);
         if (keys == account) {
            account = null;
         }
         return new JSONObject();
      }
      case "get_capabilities":
         return new JSONObject().put("supports_transactions", true).put("supports_messages", true)
               .put("min_context_slot", MIN_SLOT).put("max_context_slot", MAX_SLOT);
      case "sign_transactions": {
         JSONArray signed = new JSONArray();
         for (byte[] payload : payloads(params)) {
            byte[] signature = sign(payload);
            byte[] out = Arrays.copyOf(signature, signature.length + payload.length);
            System.arraycopy(payload, 0, out, signature.length, payload.length);
            signed.put(b64(out));
         }
         return new JSONObject().put("signed_transactions", signed);
      }
      case "sign_messages": {
         JSONArray addresses = params.getJSONArray("addresses");
         for (int i = 0; i < addresses.length(); i++) {
            if (account == null || !Arrays.equals(Base64.decode(addresses.getString(i), Base64.NO_WRAP), publicKey(account))) {
               throw new Failure(-1, "Address " + addresses.getString(i) + " is not authorized");
            }
         }
         JSONArray signed = new JSONArray();
         for (byte[] message : payloads(params)) {
            signed.put(new JSONObject().put("message", b64(message))
                  .put("signatures", new JSONArray().put(b64(sign(message))))
                  .put("addresses", new JSONArray().put(b64(publicKey(account)))));
         }
         return new JSONObject().put("signed_messages", signed);
      }
      case "sign_and_send_transactions": {
         JSONObject options = params.optJSONObject("options");
         if (options != null && options.optInt("min_context_slot", MIN_SLOT) > MAX_SLOT) {
            throw new Failure(-32602, "min_context_slot above " + MAX_SLOT);
         }
         JSONArray signatures = new JSONArray();
         for (byte[] payload : payloads(params)) {
            signatures.put(b64(sign(payload)));
         }
         return new JSONObject().put("signatures", signatures);
      }
      default:
         throw new Failure(-32601, "Method not found: " + method);
      }
   }

   private static KeyPair live(String token) throws Failure {
      KeyPair keys = TOKENS.get(token);
      if (keys == null) {
         throw new Failure(-1, "Unknown or revoked auth_token");
      }
      return keys;
   }

   private static JSONObject authorization(String token, KeyPair keys) throws JSONException {
      byte[] key = publicKey(keys);
      return new JSONObject().put("auth_token", token).put("public_key", b64(key))
            .put("account_label", String.format("Account %02x%02x%02x%02x", key[0], key[1], key[2], key[3]))
            .put("wallet_uri_base", WALLET_URI_BASE);
   }

   // The payloads, each non-empty; signing needs an authorized session.
   private byte[][] payloads(JSONObject params) throws JSONException, Failure {
      if (account == null) {
         throw new Failure(-1, "Not authorized");
      }
      JSONArray array = params.getJSONArray("payloads");
      byte[][] out = new byte[array.length()][];
      for (int i = 0; i < out.length; i++) {
         out[i] = Base64.decode(array.getString(i), Base64.NO_WRAP);
         if (out[i].length == 0) {
            throw new Failure(-32602, "Empty payload at index " + i);
         }
      }
      return out;
   }

   private byte[] sign(byte[] data) throws Exception {
      Signature signer = Signature.getInstance("Ed25519");
      signer.initSign(account.getPrivate());
      signer.update(data);
      return signer.sign();
   }

   // The raw 32-byte Ed25519 key: the tail of its X.509 encoding.
   private static byte[] publicKey(KeyPair keys) {
      byte[] encoded = keys.getPublic().getEncoded();
      return Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length);
   }

   private static String b64(byte[] bytes) {
      return Base64.encodeToString(bytes, Base64.NO_WRAP);
   }

   static final class Failure extends Exception {
      final int code;

      Failure(int code, String message) {
         super(message);
         this.code = code;
      }
   }
}
