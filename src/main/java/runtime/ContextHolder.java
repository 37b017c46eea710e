package runtime;

public final class ContextHolder {
   public final e1.h_2 context;
   public final p1.l_2 stage;
   public final StoreState state;
   public final c1.h_2 callerContext;

   /**
    * transform must be an e1.h_2, or the cast throws ClassCastException.
    */
   public ContextHolder(j1.p_2 transform, p1.l_2 stage, StoreState state, c1.h_2 callerContext) {
      this.context = (e1.h_2) transform;
      this.stage = stage;
      this.state = state;
      this.callerContext = callerContext;
   }
}
