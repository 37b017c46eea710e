package runtime;

import java.io.Serializable;
import java.util.Iterator;

public final class IteratorContinuation extends e1.c_2 {
   public Serializable payload;
   public Iterator iterator;
   public Object result;
   public int label;

   public IteratorContinuation(c1.c_2 completion) {
      super(completion);
   }

   /**
    * Saves the result, sets the label sign bit to mark a resume, and re-enters a.a_2.c; the
    * iterator position is saved here.
    */
   @Override
   public final Object m(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return a.a_2.c(null, null, this);
   }
}
