// Stand-in for the Flutter engine's activity binding: the activity the plug-in is attached to.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public class ActivityPluginBinding {
   private final Activity activity;

   public ActivityPluginBinding(Activity activity) {
      this.activity = activity;
   }

   public Activity getActivity() {
      return activity;
   }
}
