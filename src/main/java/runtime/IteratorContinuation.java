package runtime;

import kotlin.coroutines.Continuation;
import util.Helpers;

import java.io.Serializable;
import java.util.Iterator;

public final class IteratorContinuation extends ContinuationFrame {
   public Serializable payload;
   public Iterator iterator;
   public Object result;
   public int label;

   public IteratorContinuation(Continuation completion) {
      super(completion);
   }

   /**
    * Saves the result, sets the label sign bit to mark a resume, and re-enters Helpers.runAll; the
    * iterator position is saved here.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return Helpers.runAll(null, null, this);
   }
}
