package app.rpc;

public final class ScenarioMessageHandler {
   public final int kind;

   public ScenarioMessageHandler(int kind) {
      this.kind = kind;
   }
}
