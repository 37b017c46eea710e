// Stand-in for tor-android's TorService (its native tor and dependencies cannot run or resolve
// here): an Android service that does no work.
package org.torproject.jni;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TorService extends Service {
   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }
}
