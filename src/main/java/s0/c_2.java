package s0;

// Holds the callback that MainThreadTask hands a value to.
public final class c_2 {
   public final b_2 b;

   public c_2(b_2 b) {
      this.b = b;
   }
}
