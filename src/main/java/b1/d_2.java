package b1;

import java.util.Arrays;
import java.util.List;

public abstract class d_2 {
   // A fixed-size list view of the array.
   public static List s0(Object[] array) {
      return Arrays.asList(array);
   }
}
