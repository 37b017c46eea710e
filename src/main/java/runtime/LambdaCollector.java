/*
 * Kind 0 ignores the emitted value and runs SessionStore.execute with force true, but only while
 * the store's state is not a FinalExceptionState. Kind 1 hands each value to a Consumer. Any other
 * kind stores the value in an ObjectRef and ends collection by throwing AbortFlowException, so
 * only the first value is kept.
 */
package runtime;

import java.util.function.Consumer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;

// Flow collector whose behaviour is chosen by kind.
public final class LambdaCollector implements FlowCollector {
   public final int kind;
   public final Object target;

   public LambdaCollector(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      switch (this.kind) {
      case 0:
         SessionStore store = (SessionStore) this.target;
         if (!(store.stateFlow.getValue() instanceof FinalExceptionState)) {
            Object outcome = SessionStore.execute(store, true, continuation);
            // When execute suspends, its suspension marker is passed through. Otherwise the
            // emission completes with Unit.
            return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : Unit.INSTANCE;
         }

         return Unit.INSTANCE;
      case 1:
         ((Consumer) this.target).accept(value);
         return Unit.INSTANCE;
      default:
      }

      ((Ref.ObjectRef) this.target).element = value;
      throw new AbortFlowException(this);
   }
}
