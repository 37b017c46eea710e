// Stand-in for the Flutter engine host activity (the engine is not served): it owns the binary
// messenger that the Dart side would call, attaches the app's plug-ins, lets the app configure
// its own channels, and hands activity results on to the plug-ins.
package base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.rpc.LocalAssociationPlugin;
import h.s0_2;

public class BaseActivity extends Activity {
   public final Q0.f_2 messenger = new Q0.f_2();
   public final List<Object> plugins = new ArrayList<>();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LocalAssociationPlugin plugin = new LocalAssociationPlugin();
      plugins.add(plugin);
      plugin.a(new E0.a_2(messenger, null));
      plugin.e(new s0_2(this));
      configureFlutterEngine(messenger);
   }

   /** Where the app registers its own channels on the messenger. */
   public void configureFlutterEngine(Q0.f_2 messenger) {
   }

   @Override
   protected void onDestroy() {
      for (Object plugin : plugins) {
         if (plugin instanceof N0.a_2) ((N0.a_2) plugin).c();
         if (plugin instanceof M0.a_2) ((M0.a_2) plugin).j(new E0.a_2(messenger, null));
      }
      super.onDestroy();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      for (Object plugin : plugins) {
         if (plugin instanceof Q0.p_2 && ((Q0.p_2) plugin).b(requestCode, resultCode, data)) return;
      }
   }
}
