package K0;

public final class c_2 implements Runnable {
   public c_2(int kind, Object target) {
   }

   @Override
   public void run() {
      throw new UnsupportedOperationException("wallet issue");
   }
}
