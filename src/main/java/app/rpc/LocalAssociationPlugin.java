/*
 * Flutter plugin entry point that forwards every activity lifecycle and activity-result callback
 * to the shared LocalAssociationController singleton. On engine attach it binds one message
 * handler per scenario API method. The controller keeps its state in static fields, so every
 * plugin instance sees the same Activity, scenarios and pending callback.
 */
package app.rpc;

import runtime.MessageChannel;

import android.content.Intent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public final class LocalAssociationPlugin implements FlutterPlugin, ActivityAware, PluginRegistry.ActivityResultListener {
   public final LocalAssociationController controller = LocalAssociationController.INSTANCE;
   /**
    * Refers to the same singleton as controller. Only onActivityResult goes through this field.
    */
   public final LocalAssociationController delegate;

   public LocalAssociationPlugin() {
      this.delegate = this.controller;
   }

   @Override
   public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      // Returns the controller's answer, which tells Flutter whether this plugin consumed request
      // code 1234 or whether other listeners should see the result.
      return this.delegate.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onAttachedToActivity(ActivityPluginBinding binding) {
      this.controller.onAttachedToActivity(binding);
   }

   @Override
   public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
      // Each channel name is bound to a ScenarioMessageHandler with its own kind number, and all
      // of them share ScenarioMessageCodec. The numbers follow no channel order (create is 0,
      // start is 5, deauthorize is 1), so changing a number changes which handler kind serves that
      // channel.
      BinaryMessenger messenger = flutterPluginBinding.getBinaryMessenger();
      ScenarioMessageCodec codec = ScenarioMessageCodec.INSTANCE;
      // A handler receives messages only when the Dart side uses exactly this channel name string.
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
   public final void onDetachedFromActivity() {
      this.controller.onDetachedFromActivity();
   }

   @Override
   public final void onDetachedFromActivityForConfigChanges() {
      this.controller.onDetachedFromActivityForConfigChanges();
   }

   @Override
   public final void onDetachedFromEngine(FlutterPluginBinding binding) {
      // Nothing to release when detached from the engine.
   }

   @Override
   public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
      this.controller.onReattachedToActivityForConfigChanges(binding);
   }
}
