package j1;

// A function of one argument.
public interface l_2 {
   Object h(Object value);
}
