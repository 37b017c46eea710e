package x0;

import app.future.ResultFuture;

public final class l_2 {
   public l_2(ResultFuture future, int count, int kind) {
      throw new UnsupportedOperationException("wallet issue");
   }

   public Object get() {
      throw new UnsupportedOperationException("wallet issue");
   }
}
