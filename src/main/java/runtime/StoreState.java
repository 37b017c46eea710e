package runtime;

// A state of the store; a plain StoreState(-1) is the state before the file was read.
public class StoreState {
   public final int version;

   public StoreState(int version) {
      this.version = version;
   }
}
