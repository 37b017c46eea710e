package runtime;

// A file keyed by its canonical path: equal paths give equal keys.
public final class CanonicalFileKey {
   public final String path;

   public CanonicalFileKey(String path) {
      this.path = path;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof CanonicalFileKey && path.equals(((CanonicalFileKey) other).path);
   }

   @Override
   public int hashCode() {
      return path.hashCode();
   }
}
