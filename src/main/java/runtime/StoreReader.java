package runtime;

public final class StoreReader {
   public Object read(Object scope, c1.c_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }

   public Object readResult(Object value, c1.c_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }
}
