/*
 * Holds the SignedMessage list built from a sign_messages reply.
 */
package app.rpc;

import java.util.List;

public final class SignMessagesResult {
    public List signedMessages;
}
