/*
 * Keeps the suspended locals of StoreReader.read, including two values and a ReadScope.
 * invokeSuspend saves the result, sets the label's sign bit to mark a resume, and re-enters read
 * passing null and this frame.
 */
package runtime;

import kotlin.coroutines.Continuation;

// Suspended state of StoreReader.read.
public final class ReadContinuation extends ContinuationFrame {
   public Object first;
   public Object second;
   public ReadScope scope;
   public Object result;
   public int label;
   public final StoreReader reader;

   public ReadContinuation(StoreReader reader, Continuation completion) {
      super(completion);
      this.reader = reader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.reader.read(null, this);
   }
}
