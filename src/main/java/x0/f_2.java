package x0;

import app.future.ResultFuture;

public final class f_2 {
   public f_2(ResultFuture future, int count) {
      throw new UnsupportedOperationException("wallet issue");
   }

   public Object get() {
      throw new UnsupportedOperationException("wallet issue");
   }
}
