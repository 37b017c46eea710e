package s0;

// Takes one value.
public interface b_2 {
   void c(Object value);
}
