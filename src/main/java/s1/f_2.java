package s1;

// A state flow: n() is its current value, o sets it. Collecting hands over the current value and
// then each new one, the collecting thread waiting in between; it ends when the collector throws
// (an interrupted wait throws t1.a_2 with this flow as owner).
public final class f_2 implements d_2 {
   private Object value;

   public f_2(Object value) {
      this.value = value;
   }

   public synchronized Object n() {
      return value;
   }

   public synchronized void o(Object value) {
      this.value = value;
      notifyAll();
   }

   @Override
   public Object a(e_2 collector, c1.c_2 continuation) {
      Object last = null;
      while (true) {
         Object next;
         synchronized (this) {
            while ((next = value) == last) {
               try {
                  wait();
               } catch (InterruptedException e) {
                  throw new t1.a_2(this);
               }
            }
         }
         last = next;
         collector.b(next, continuation);
      }
   }
}
