// Stand-in for url_launcher's broadcast receiver that closes its WebViewActivity.
package Y0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class g_2 extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
   }
}
