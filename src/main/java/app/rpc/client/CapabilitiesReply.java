/*
 * Immutable get_capabilities result that ReplyReader fills from the reply's JSON; the flags are
 * boxed Booleans and the slot bounds plain ints.
 */
package app.rpc.client;

// A get_capabilities result.
public final class CapabilitiesReply {
   public final Boolean supportsTransactions;
   public final Boolean supportsMessages;
   public final int minContextSlot;
   public final int maxContextSlot;

   public CapabilitiesReply(Boolean supportsTransactions, Boolean supportsMessages, int minContextSlot, int maxContextSlot) {
      this.supportsTransactions = supportsTransactions;
      this.supportsMessages = supportsMessages;
      this.minContextSlot = minContextSlot;
      this.maxContextSlot = maxContextSlot;
   }
}
