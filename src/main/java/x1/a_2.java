package x1;

// A mutex.
public interface a_2 {
}
