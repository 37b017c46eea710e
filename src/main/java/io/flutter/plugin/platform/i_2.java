package io.flutter.plugin.platform;

import android.app.Notification;
import android.app.Service;

public abstract class i_2 {
   public static void q(Service service, Notification notification) {
      throw new UnsupportedOperationException("VPN issue");
   }
}
