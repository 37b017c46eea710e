package j1;

// A function of two arguments.
public interface p_2 {
   Object i(Object first, Object second);
}
