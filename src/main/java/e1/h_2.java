package e1;

// A suspending lambda: a two-argument function that is its own continuation.
public abstract class h_2 extends c_2 implements j1.p_2 {
   public h_2(c1.c_2 completion) {
      super(completion);
   }
}
