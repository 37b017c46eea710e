package k1;

// Mutable object holder.
public final class o_2 {
   public Object e;
}
