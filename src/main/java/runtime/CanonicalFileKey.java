package runtime;

public final class CanonicalFileKey {
   public final String path;

   public CanonicalFileKey(String path) {
      this.path = path;
   }
}
