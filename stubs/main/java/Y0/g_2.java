// Stand-in for url_launcher's broadcast receiver that closes its WebViewActivity.
package Y0;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class g_2 extends BroadcastReceiver {
   public final Activity a;

   public g_2(Activity a) {
      this.a = a;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      a.finish();
   }
}
