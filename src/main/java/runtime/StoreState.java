package runtime;

public class StoreState {
   public final int version;

   public StoreState(int version) {
      this.version = version;
   }
}
