package runtime;

// Flow collector whose behaviour is chosen by kind.
public final class LambdaCollector implements s1.e_2 {
   public final int kind;
   public final Object target;

   public LambdaCollector(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object b(Object value, c1.c_2 continuation) {
      // Kind 0 reruns execute unless the store is already final. Kind 1 passes the value to a
      // consumer. Any other kind stores the value in the target, then throws to end collection.
      switch (this.kind) {
      case 0:
         SessionStore store = (SessionStore) this.target;
         if (!(store.stateFlow.n() instanceof FinalExceptionState)) {
            Object outcome = SessionStore.execute(store, true, continuation);
            // COROUTINE_SUSPENDED is passed through unchanged so the caller suspends too.
            return outcome == d1.a_2.COROUTINE_SUSPENDED ? outcome : a1.g_2.a;
         }

         return a1.g_2.a;
      case 1:
         ((x.a_2) this.target).accept(value);
         return a1.g_2.a;
      default:
      }

      ((k1.o_2) this.target).e = value;
      throw new t1.a_2(this);
   }
}
