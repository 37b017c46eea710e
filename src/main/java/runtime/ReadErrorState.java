/*
 * StoreState that records a read exception together with the version given by the caller.
 */
package runtime;

public final class ReadErrorState extends StoreState {
   public final Throwable exception;

   public ReadErrorState(Throwable readException, int version) {
      super(version);
      this.exception = readException;
   }
}
