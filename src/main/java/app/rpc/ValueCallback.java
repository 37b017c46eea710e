package app.rpc;

// Takes one value.
public interface ValueCallback {
   void onValue(Object value);
}
