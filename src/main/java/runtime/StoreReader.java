package runtime;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

// The store's reads of its file.
public final class StoreReader {
   public final SessionStore store;

   public StoreReader(SessionStore store) {
      this.store = store;
   }

   // The file's value as the scope reads it.
   public Object read(Object scope, Continuation continuation) {
      ReadContinuation frame = new ReadContinuation(this, continuation);
      frame.scope = (ReadScope) scope;
      return frame.scope.read();
   }

   // Reads the file in a new scope; the value is kept with the store's version. locked: whether
   // the reader holds the store's lock.
   public Object readResult(Object locked, Continuation continuation) {
      ResultContinuation frame;
      Object value;
      if (continuation instanceof ResultContinuation && (((ResultContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         frame = (ResultContinuation) continuation;
         frame.label -= Integer.MIN_VALUE;
         value = frame.result;
      } else {
         frame = new ResultContinuation(this, continuation);
         frame.force = (Boolean) locked;
         frame.label = 1;
         if ((value = read(new ReadScope(store.source), frame)) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return value;
         }
      }
      return frame.value = new StoredValue(value, store.version);
   }
}
