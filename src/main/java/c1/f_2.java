package c1;

// An element of a coroutine context.
public interface f_2 {
}
