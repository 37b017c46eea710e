package c1;

// A coroutine context.
public interface h_2 {
}
