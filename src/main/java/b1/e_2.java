package b1;

import java.util.ArrayList;
import java.util.List;

public abstract class e_2 {
   // A copy of the list.
   public static List v0(List list) {
      return new ArrayList(list);
   }
}
