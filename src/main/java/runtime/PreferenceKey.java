package runtime;

// A preference key: its name.
public final class PreferenceKey {
   public final String name;

   public PreferenceKey(String name) {
      this.name = name;
   }
}
