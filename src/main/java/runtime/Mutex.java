package runtime;

import kotlin.coroutines.Continuation;

// A mutex: lock takes it for owner (returns the unit value, or COROUTINE_SUSPENDED while it waits),
// unlock gives it back.
public interface Mutex {
   Object lock(Object owner, Continuation continuation);

   void unlock(Object owner);
}
