// Stand-in for the Flutter engine's plug-in registry: its activity-result listener.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
   interface ActivityResultListener {
      boolean onActivityResult(int requestCode, int resultCode, Intent data);
   }
}
