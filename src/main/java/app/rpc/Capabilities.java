/*
 * Plain holder of a wallet's capabilities, filled from a get_capabilities reply.
 */
package app.rpc;

public final class Capabilities {
    public Boolean supportsTransactions;
    public Boolean supportsMessages;
    public Long minContextSlot;
    public Long maxContextSlot;
}
