/*
 * Keeps the suspended locals of StoreReader.readResult, a force flag and a StoredValue.
 * invokeSuspend saves the result, sets the label's sign bit, and re-enters readResult passing null
 * and this frame.
 */
package runtime;

import kotlin.coroutines.Continuation;

// Suspended state of StoreReader.readResult.
public final class ResultContinuation extends ContinuationFrame {
   public boolean force;
   public StoredValue value;
   public Object result;
   public int label;
   public final StoreReader reader;

   public ResultContinuation(StoreReader reader, Continuation completion) {
      super(completion);
      this.reader = reader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.reader.readResult(null, this);
   }
}
