/*
 * Holds the signatures returned by a sign_and_send_transactions call.
 */
package app.rpc;

import java.util.List;

public final class SignAndSendResult {
    public List signatures;
}
