package runtime;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// A state flow: getValue() is its current value, setValue sets it. Collecting hands over the current
// value and then each new one, the collecting thread waiting in between; it ends when the collector
// throws (an interrupted wait throws AbortFlowException with this flow as owner).
public final class BlockingStateFlow implements Flow {
   private Object value;

   public BlockingStateFlow(Object value) {
      this.value = value;
   }

   public synchronized Object getValue() {
      return value;
   }

   public synchronized void setValue(Object value) {
      this.value = value;
      notifyAll();
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      Object last = null;
      while (true) {
         Object next;
         synchronized (this) {
            while ((next = value) == last) {
               try {
                  wait();
               } catch (InterruptedException e) {
                  throw new AbortFlowException(this);
               }
            }
         }
         last = next;
         collector.emit(next, continuation);
      }
   }
}
