package runtime;

// Thrown by a collector to end its collection; owner is the collector that ended it.
public final class AbortFlowException extends RuntimeException {
   public final Object owner;

   public AbortFlowException(Object owner) {
      super("Flow was aborted, no more elements needed");
      this.owner = owner;
   }
}
