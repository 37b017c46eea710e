package runtime;

import java.io.File;

public final class FileContinuation extends e1.c_2 {
   public File file;
   public Object result;
   public int label;

   public FileContinuation(c1.c_2 completion) {
      super(completion);
   }

   /**
    * Saves the result, sets the label sign bit to mark a resume, and re-enters a.a_2.b with this
    * object.
    */
   @Override
   public final Object m(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return a.a_2.b(null, null, this);
   }
}
