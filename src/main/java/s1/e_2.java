package s1;

// A flow collector.
public interface e_2 {
   Object b(Object value, c1.c_2 continuation);
}
