// Stand-in for the Flutter engine's activity-aware plug-in interface.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
   void onAttachedToActivity(ActivityPluginBinding binding);

   void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

   void onDetachedFromActivity();

   void onDetachedFromActivityForConfigChanges();
}
