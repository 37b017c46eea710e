package d1;

public enum a_2 {
   // Returned by a suspending call that has not finished yet.
   COROUTINE_SUSPENDED
}
