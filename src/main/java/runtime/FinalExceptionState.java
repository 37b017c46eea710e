/*
 * Terminal StoreState carrying an exception, with its version fixed at Integer.MAX_VALUE.
 */
package runtime;

public final class FinalExceptionState extends StoreState {
   public final Throwable exception;

   public FinalExceptionState(Throwable finalException) {
      super(Integer.MAX_VALUE);
      this.exception = finalException;
   }
}
