package p1;

// The job element of a coroutine context.
public interface p_2 extends c1.f_2 {
}
