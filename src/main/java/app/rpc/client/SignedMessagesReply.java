/*
 * Holds one SignedPayload per signed message, in the order the reply lists them.
 */
package app.rpc.client;

// A sign_messages result.
public final class SignedMessagesReply {
   public final SignedPayload[] signedMessages;

   public SignedMessagesReply(SignedPayload[] signedMessages) {
      this.signedMessages = signedMessages;
   }
}
