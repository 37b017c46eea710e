package runtime;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Semaphore;

// The mutex that the store and the channels take; a caller that has to wait blocks its thread.
public final class BlockingMutex implements Mutex {
   private final Semaphore permit = new Semaphore(1);

   @Override
   public Object lock(Object owner, Continuation continuation) {
      permit.acquireUninterruptibly();
      return Unit.INSTANCE;
   }

   @Override
   public void unlock(Object owner) {
      permit.release();
   }
}
