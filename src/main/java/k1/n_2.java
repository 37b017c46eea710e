package k1;

// Mutable int holder.
public final class n_2 {
   public int e;
}
