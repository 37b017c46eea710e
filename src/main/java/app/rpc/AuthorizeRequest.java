/*
 * Sends an authorize or reauthorize request for one scenario and turns the reply into an
 * AuthorizationResultMessage when invoked. The constructor only stores its arguments, and invoke
 * does all the work. Both branches follow one path. They look up the WalletClient registered for
 * scenarioId in LocalAssociationController, parse and check the two optional URIs, build the JSON
 * params, send the request, read the reply as an AuthorizationReply and copy its fields into the
 * message. They differ only in the method name and in whether the last string goes out as
 * auth_token or as cluster.
 */
package app.rpc;

import android.net.Uri;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

import app.rpc.client.AuthorizationReply;
import app.rpc.client.ReplyReader;
import app.rpc.client.WalletClient;

public final class AuthorizeRequest implements Function0 {
   // Auth token when reauthorizing (mode 0), cluster when authorizing.
   public final String clusterOrAuthToken;
   public final String iconRelativeUri;
   public final String identityName;
   public final String identityUri;
   public final int mode;
   public final long scenarioId;

   public AuthorizeRequest(long scenarioId, String identityUri, String iconRelativeUri, String identityName, String clusterOrAuthToken, int mode) {
      this.mode = mode;
      this.scenarioId = scenarioId;
      this.identityUri = identityUri;
      this.iconRelativeUri = iconRelativeUri;
      this.identityName = identityName;
      this.clusterOrAuthToken = clusterOrAuthToken;
   }

   @Override
   public final Object invoke() {
      // Mode 0 selects reauthorize. Every other value, for example 1 or 7, falls to the default
      // branch and sends authorize.
      switch (this.mode) {
      case 0: {
         // Fails with IllegalStateException before any URI check if no client is registered under
         // scenarioId.
         WalletClient client = LocalAssociationController.getClient(this.scenarioId);
         Uri identity;
         if (this.identityUri != null) {
            identity = Uri.parse(this.identityUri);
         } else {
            identity = null;
         }
         Uri icon;
         if (this.iconRelativeUri != null) {
            icon = Uri.parse(this.iconRelativeUri);
         } else {
            icon = null;
         }
         // An identity URI needs a scheme and a hierarchical form. A bare path fails isAbsolute,
         // and an opaque URI fails isHierarchical.
         if (identity != null && (!identity.isAbsolute() || !identity.isHierarchical())) {
            throw new IllegalArgumentException("If non-null, identityUri must be an absolute, hierarchical Uri");
         }
         // The icon must have no scheme, so any absolute URI is rejected here.
         if (icon != null && !icon.isRelative()) {
            throw new IllegalArgumentException("If non-null, iconRelativeUri must be a relative Uri");
         }
         JSONObject params;
         try {
            // JSONObject.put with a null value removes the key, so a null identity URI, icon or
            // name is left out of the identity object rather than sent as null.
            JSONObject identityJson = new JSONObject();
            identityJson.put("uri", identity);
            identityJson.put("icon", icon);
            identityJson.put("name", this.identityName);
            params = new JSONObject();
            params.put("identity", identityJson);
            // In mode 0, clusterOrAuthToken is read as the previously issued token.
            params.put("auth_token", this.clusterOrAuthToken);
         } catch (JSONException e) {
            throw new UnsupportedOperationException("Failed to create reauthorize JSON params", e);
         }
         // The ReplyReader result is cast to AuthorizationReply, so a reply of another type raises
         // ClassCastException here.
         AuthorizationReply result = (AuthorizationReply) new ReplyReader(client.request("reauthorize", params), 0).get();
         String authToken = result.authToken;
         byte[] publicKey = result.publicKey;
         String accountLabel = result.accountLabel;
         Uri walletUriBase = result.walletUriBase;
         // The wallet base URI is copied as its string form, or as null when the reply had none.
         String walletUri = walletUriBase != null ? walletUriBase.toString() : null;
         AuthorizationResultMessage message = new AuthorizationResultMessage();
         // A reply without authToken or publicKey fails with IllegalStateException instead of
         // returning a partly filled message. accountLabel and walletUriBase may stay null.
         if (authToken == null) {
            throw new IllegalStateException("Nonnull field \"authToken\" is null.");
         }
         message.authToken = authToken;
         if (publicKey == null) {
            throw new IllegalStateException("Nonnull field \"publicKey\" is null.");
         }
         message.publicKey = publicKey;
         message.accountLabel = accountLabel;
         message.walletUriBase = walletUri;
         return message;
      }
      default: {
         // Uses the same lookup, checks and reply handling as mode 0. Only the params key and the
         // method name differ.
         WalletClient client = LocalAssociationController.getClient(this.scenarioId);
         Uri identity;
         if (this.identityUri != null) {
            identity = Uri.parse(this.identityUri);
         } else {
            identity = null;
         }
         Uri icon;
         if (this.iconRelativeUri != null) {
            icon = Uri.parse(this.iconRelativeUri);
         } else {
            icon = null;
         }
         if (identity != null && (!identity.isAbsolute() || !identity.isHierarchical())) {
            throw new IllegalArgumentException("If non-null, identityUri must be an absolute, hierarchical Uri");
         }
         if (icon != null && !icon.isRelative()) {
            throw new IllegalArgumentException("If non-null, iconRelativeUri must be a relative Uri");
         }
         JSONObject params;
         try {
            JSONObject identityJson = new JSONObject();
            identityJson.put("uri", identity);
            identityJson.put("icon", icon);
            identityJson.put("name", this.identityName);
            params = new JSONObject();
            params.put("identity", identityJson);
            // Authorize sends the last constructor string under cluster instead of auth_token.
            params.put("cluster", this.clusterOrAuthToken);
         } catch (JSONException e) {
            throw new UnsupportedOperationException("Failed to create authorize JSON params", e);
         }
         AuthorizationReply result = (AuthorizationReply) new ReplyReader(client.request("authorize", params), 0).get();
         String authToken = result.authToken;
         byte[] publicKey = result.publicKey;
         String accountLabel = result.accountLabel;
         Uri walletUriBase = result.walletUriBase;
         String walletUri = walletUriBase != null ? walletUriBase.toString() : null;
         AuthorizationResultMessage message = new AuthorizationResultMessage();
         if (authToken == null) {
            throw new IllegalStateException("Nonnull field \"authToken\" is null.");
         }
         message.authToken = authToken;
         if (publicKey == null) {
            throw new IllegalStateException("Nonnull field \"publicKey\" is null.");
         }
         message.publicKey = publicKey;
         message.accountLabel = accountLabel;
         message.walletUriBase = walletUri;
         return message;
      }
      }
   }
}
