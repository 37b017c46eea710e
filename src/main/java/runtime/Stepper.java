package runtime;

public interface Stepper {
   s1.d_2 asFlow();

   /**
    * Takes a continuation, so an implementation may suspend before the transform is applied.
    */
   Object step(j1.p_2 transform, e1.h_2 continuation);
}
