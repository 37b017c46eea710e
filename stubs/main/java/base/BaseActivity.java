// Stand-in for the Flutter engine host activity (the engine is not served): it owns the binary
// messenger that the Dart side would call, attaches the app's plug-ins, lets the app configure
// its own channels, and hands activity results on to the plug-ins.
package base;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.rpc.LocalAssociationPlugin;

public class BaseActivity extends Activity {
   public final BinaryMessenger messenger = new BinaryMessenger();
   public final List<Object> plugins = new ArrayList<>();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LocalAssociationPlugin plugin = new LocalAssociationPlugin();
      plugins.add(plugin);
      plugin.onAttachedToEngine(new FlutterPluginBinding(messenger));
      plugin.onAttachedToActivity(new ActivityPluginBinding(this));
      configureFlutterEngine(messenger);
   }

   /** Where the app registers its own channels on the messenger. */
   public void configureFlutterEngine(BinaryMessenger messenger) {
   }

   @Override
   protected void onDestroy() {
      for (Object plugin : plugins) {
         if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
         if (plugin instanceof FlutterPlugin) ((FlutterPlugin) plugin).onDetachedFromEngine(new FlutterPluginBinding(messenger));
      }
      super.onDestroy();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      for (Object plugin : plugins) {
         if (plugin instanceof PluginRegistry.ActivityResultListener && ((PluginRegistry.ActivityResultListener) plugin).onActivityResult(requestCode, resultCode, data)) return;
      }
   }
}
