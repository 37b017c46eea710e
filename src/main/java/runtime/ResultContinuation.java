package runtime;

// Suspended state of StoreReader.readResult.
public final class ResultContinuation extends e1.c_2 {
   public boolean force;
   public StoredValue value;
   public Object result;
   public int label;
   public final StoreReader reader;

   public ResultContinuation(StoreReader reader, e1.c_2 completion) {
      super(completion);
      this.reader = reader;
   }

   @Override
   public final Object m(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.reader.readResult(null, this);
   }
}
