/*
 * Bundles a transform, a StepResult stage, the StoreState and the caller's CoroutineContext into
 * one immutable value. The transform is held as a SuspendTransform.
 */
package runtime;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextHolder {
   public final SuspendTransform transform;
   public final StepResult stage;
   public final StoreState state;
   public final CoroutineContext callerContext;

   /**
    * transform must be a SuspendTransform, or the cast throws ClassCastException.
    */
   public ContextHolder(Function2 transform, StepResult stage, StoreState state, CoroutineContext callerContext) {
      this.transform = (SuspendTransform) transform;
      this.stage = stage;
      this.state = state;
      this.callerContext = callerContext;
   }
}
