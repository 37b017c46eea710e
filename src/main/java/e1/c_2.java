package e1;

// The frame of a suspended method: its completion, and m, which resumes it with a result.
public abstract class c_2 implements c1.c_2 {
   public final c1.c_2 completion;

   public c_2(c1.c_2 completion) {
      this.completion = completion;
   }

   public abstract Object m(Object result);
}
