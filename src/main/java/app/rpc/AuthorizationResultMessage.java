/*
 * Mutable holder of an auth token, public key bytes, account label and wallet URI base string.
 */
package app.rpc;

public final class AuthorizationResultMessage {
    public String authToken;
    public byte[] publicKey;
    public String accountLabel;
    public String walletUriBase;
}
