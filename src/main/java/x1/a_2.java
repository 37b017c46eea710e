package x1;

// A mutex: a takes it for owner (returns the unit value, or COROUTINE_SUSPENDED while it waits),
// b gives it back.
public interface a_2 {
   Object a(Object owner, c1.c_2 continuation);

   void b(Object owner);
}
