/*
 * A one-slot future: complete, fail and cancel compete under the object's monitor, and only the
 * first to find the latch still at 1 stores its outcome and releases the latch, so every later
 * call returns false. get waits on the latch, then outcome returns the stored value or throws the
 * stored failure.
 */
package app.future;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed once, with a value or a failure. get() declares no checked exception: a
 * failure comes out as ExecutionException with it as the cause, and an interrupt as
 * InterruptedException, both unchecked by the compiler.
 */
public final class ResultFuture implements PendingResult {
   private final CountDownLatch done = new CountDownLatch(1);
   private Object value;
   private Throwable failure;
   private boolean cancelled;

   public boolean complete(Object value) {
      synchronized (this) {
         if (done.getCount() == 0) return false;
         this.value = value;
         done.countDown();
         return true;
      }
   }

   public boolean fail(Throwable failure) {
      synchronized (this) {
         if (done.getCount() == 0) return false;
         this.failure = failure;
         done.countDown();
         return true;
      }
   }

   @Override
   public boolean cancel(boolean mayInterruptIfRunning) {
      synchronized (this) {
         // cancelled is set only if this fail call won, so cancelling an already completed future
         // returns false and isCancelled stays false.
         cancelled = fail(new java.util.concurrent.CancellationException());
         return cancelled;
      }
   }

   @Override
   public boolean isCancelled() {
      synchronized (this) {
         return cancelled;
      }
   }

   @Override
   public boolean isDone() {
      // isDone reads the latch without locking, so it turns true as soon as the winning call
      // counts down.
      return done.getCount() == 0;
   }

   @Override
   public Object get() {
      try {
         done.await();
      } catch (InterruptedException e) {
         throw sneakyThrow(e);
      }
      return outcome();
   }

   @Override
   public Object get(long timeout, TimeUnit unit) {
      try {
         // A timed-out wait throws TimeoutException through the same unchecked path as an
         // interrupt.
         if (!done.await(timeout, unit)) throw new TimeoutException();
      } catch (InterruptedException | TimeoutException e) {
         throw sneakyThrow(e);
      }
      return outcome();
   }

   private synchronized Object outcome() {
      if (failure == null) return value;
      // A cancelled future rethrows its CancellationException directly rather than wrapping it in
      // ExecutionException.
      if (cancelled) throw (RuntimeException) failure;
      throw sneakyThrow(new ExecutionException(failure));
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
