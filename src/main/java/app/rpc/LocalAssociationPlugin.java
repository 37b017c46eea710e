package app.rpc;

import runtime.MessageChannel;

import android.content.Intent;

import h.s0_2;

/**
 * Forwards activity lifecycle and activity results to the shared controller, and registers one
 * message handler per channel.
 */
public final class LocalAssociationPlugin implements M0.a_2, N0.a_2, Q0.p_2 {
   /**
    * controller and delegate always refer to the same shared instance.
    */
   public final LocalAssociationController controller = LocalAssociationController.INSTANCE;
   public final LocalAssociationController delegate;

   public LocalAssociationPlugin() {
      this.delegate = this.controller;
   }

   @Override
   public final boolean b(int requestCode, int resultCode, Intent data) {
      return this.delegate.b(requestCode, resultCode, data);
   }

   @Override
   public final void e(s0_2 binding) {
      this.controller.e(binding);
   }

   @Override
   public final void a(E0.a_2 flutterPluginBinding) {
      // Channel names must match the Dart side exactly. The handler kinds do not follow channel
      // order (create 0, deauthorize 1, sign calls 2 to 4, start 5, close 6, and on to reauthorize
      // 11), so change them only together with ScenarioMessageHandler.
      Q0.f_2 messenger = (Q0.f_2) flutterPluginBinding.g;
      ScenarioMessageCodec codec = ScenarioMessageCodec.INSTANCE;
      MessageChannel channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.create", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(0));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.start", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(5));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.close", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(6));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.startActivityForResult", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(7));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.isWalletEndpointAvailable", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(8));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.getCapabilities", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(9));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.authorize", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(10));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.reauthorize", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(11));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.deauthorize", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(1));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.signTransactions", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(2));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.signMessages", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(3));
      channel = new MessageChannel(messenger, "dev.flutter.pigeon.ApiLocalAssociationScenario.signAndSendTransactions", codec, null);
      channel.setMessageHandler(new ScenarioMessageHandler(4));
   }

   @Override
   public final void c() {
      this.controller.c();
   }

   @Override
   public final void g() {
      this.controller.g();
   }

   @Override
   public final void j(E0.a_2 binding) {
      // Nothing to release when detached from the engine.
   }

   @Override
   public final void f(s0_2 binding) {
      this.controller.f(binding);
   }
}
