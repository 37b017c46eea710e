package t1;

// Thrown by a collector to end its collection; owner is the collector that ended it.
public final class a_2 extends RuntimeException {
   public final Object owner;

   public a_2(Object owner) {
      super("Flow was aborted, no more elements needed");
      this.owner = owner;
   }
}
