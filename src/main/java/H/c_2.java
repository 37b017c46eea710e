package H;

// A preference key: a, its name.
public final class c_2 {
   public final String a;

   public c_2(String a) {
      this.a = a;
   }
}
