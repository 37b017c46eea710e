package crypto;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

// The registered key templates, by id; guarded by the class lock.
public final class Registry {
   public static final AtomicReference reference = new AtomicReference();
   public static final Map keyTemplates = new HashMap();
}
