package app.rpc;

// Holds the callback that MainThreadTask hands a value to.
public final class CallbackHolder {
   public final ValueCallback callback;

   public CallbackHolder(ValueCallback callback) {
      this.callback = callback;
   }
}
