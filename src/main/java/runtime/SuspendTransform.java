package runtime;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// A suspending lambda: a two-argument function that is its own continuation.
public abstract class SuspendTransform extends SuspendLambda implements Function2<Object, Object, Object> {
   public SuspendTransform(Continuation completion) {
      super(2, completion);
   }
}
