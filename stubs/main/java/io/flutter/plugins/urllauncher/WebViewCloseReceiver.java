// Stand-in for url_launcher's broadcast receiver that closes its WebViewActivity.
package io.flutter.plugins.urllauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WebViewCloseReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
   }
}
