package runtime;

import kotlin.coroutines.Continuation;
import util.Helpers;

import java.io.File;

public final class FileContinuation extends ContinuationFrame {
   public File file;
   public Object result;
   public int label;

   public FileContinuation(Continuation completion) {
      super(completion);
   }

   /**
    * Saves the result, sets the label sign bit to mark a resume, and re-enters
    * Helpers.writeThroughScratchFile with this object.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return Helpers.writeThroughScratchFile(null, null, this);
   }
}
