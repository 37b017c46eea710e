package x0;

import app.future.ResultFuture;

public final class n_2 {
   public n_2(ResultFuture future, byte[][] messages, byte[][] addresses) {
      throw new UnsupportedOperationException("wallet issue");
   }

   public Object get() {
      throw new UnsupportedOperationException("wallet issue");
   }
}
