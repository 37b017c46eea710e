package runtime;

// The store's reads of its file.
public final class StoreReader {
   public final SessionStore store;

   public StoreReader(SessionStore store) {
      this.store = store;
   }

   // The file's value as the scope reads it.
   public Object read(Object scope, c1.c_2 continuation) {
      ReadContinuation frame = new ReadContinuation(this, (e1.c_2) continuation);
      frame.scope = (ReadScope) scope;
      return frame.scope.a();
   }

   // Reads the file in a new scope; the value is kept with the store's version. locked: whether
   // the reader holds the store's lock.
   public Object readResult(Object locked, c1.c_2 continuation) {
      ResultContinuation frame;
      Object value;
      if (continuation instanceof ResultContinuation && (((ResultContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         frame = (ResultContinuation) continuation;
         frame.label -= Integer.MIN_VALUE;
         value = frame.result;
      } else {
         frame = new ResultContinuation(this, (e1.c_2) continuation);
         frame.force = (Boolean) locked;
         frame.label = 1;
         if ((value = read(new ReadScope(store.source), frame)) == d1.a_2.COROUTINE_SUSPENDED) {
            return value;
         }
      }
      return frame.value = new StoredValue(value, store.version);
   }
}
