package p1;

// A deferred value: a job that completes with a result.
public interface l_2 extends p_2 {
}
