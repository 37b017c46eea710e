package s1;

// A flow of values.
public interface d_2 {
}
