package app.rpc;

public final class ScenarioMessageCodec {
   public static final ScenarioMessageCodec INSTANCE = new ScenarioMessageCodec();
}
