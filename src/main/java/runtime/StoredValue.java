package runtime;

// The store's value as read or written at a version.
public class StoredValue extends StoreState {
   public final Object value;

   public StoredValue(Object value, int version) {
      super(version);
      this.value = value;
   }
}
