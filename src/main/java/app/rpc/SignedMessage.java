/*
 * One signed message with its signing addresses and signatures from sign_messages.
 */
package app.rpc;

import java.util.List;

public final class SignedMessage {
    public byte[] message;
    public List addresses;
    public List signatures;
}
