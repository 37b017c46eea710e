package b1;

import java.util.Collections;
import java.util.Set;

public abstract class m_2 {
   // The empty set.
   public static final Set e = Collections.emptySet();
}
