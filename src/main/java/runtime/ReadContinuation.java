package runtime;

// Suspended state of StoreReader.read.
public final class ReadContinuation extends e1.c_2 {
   public Object first;
   public Object second;
   public ReadScope scope;
   public Object result;
   public int label;
   public final StoreReader reader;

   public ReadContinuation(StoreReader reader, e1.c_2 completion) {
      super(completion);
      this.reader = reader;
   }

   @Override
   public final Object m(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.reader.read(null, this);
   }
}
