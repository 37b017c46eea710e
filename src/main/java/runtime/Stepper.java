/*
 * Exposes a Flow view and a step call that takes a transform and a SuspendTransform.
 */
package runtime;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface Stepper {
   Flow asFlow();

   Object step(Function2 transform, SuspendTransform continuation);
}
