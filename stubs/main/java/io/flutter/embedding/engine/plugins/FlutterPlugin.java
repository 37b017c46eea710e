// Stand-in for the Flutter engine's plug-in interface: attach to and detach from the engine, with
// the binding that hands the plug-in the engine's messenger.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
   void onAttachedToEngine(FlutterPluginBinding binding);

   void onDetachedFromEngine(FlutterPluginBinding binding);

   class FlutterPluginBinding {
      private final BinaryMessenger messenger;

      public FlutterPluginBinding(BinaryMessenger messenger) {
         this.messenger = messenger;
      }

      public BinaryMessenger getBinaryMessenger() {
         return messenger;
      }
   }
}
