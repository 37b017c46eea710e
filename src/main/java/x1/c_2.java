package x1;

import java.util.concurrent.Semaphore;

// The mutex that the store and the channels take; a caller that has to wait blocks its thread.
public final class c_2 implements a_2 {
   private final Semaphore permit = new Semaphore(1);

   @Override
   public Object a(Object owner, c1.c_2 continuation) {
      permit.acquireUninterruptibly();
      return a1.g_2.a;
   }

   @Override
   public void b(Object owner) {
      permit.release();
   }
}
