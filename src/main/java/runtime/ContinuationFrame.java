package runtime;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// The frame of a suspended method: its completion's context, or the empty one for a call that
// was handed no continuation.
public abstract class ContinuationFrame extends ContinuationImpl {
   public ContinuationFrame(Continuation completion) {
      super(completion, completion == null ? EmptyCoroutineContext.INSTANCE : completion.getContext());
   }
}
