package s1;

// A flow of values: a hands each of them to the collector.
public interface d_2 {
   Object a(e_2 collector, c1.c_2 continuation);
}
