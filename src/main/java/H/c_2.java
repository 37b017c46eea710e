package H;

// A preference key: a, its name.
public final class c_2 {
   public final String a;

   public c_2(String a) {
      this.a = a;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof c_2 && a.equals(((c_2) other).a);
   }

   @Override
   public int hashCode() {
      return a.hashCode();
   }

   @Override
   public String toString() {
      return a;
   }
}
