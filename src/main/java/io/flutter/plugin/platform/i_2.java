package io.flutter.plugin.platform;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public abstract class i_2 {
   // API 34 and later: the foreground start names the type that the manifest declares.
   public static void q(Service service, Notification notification) {
      service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
   }
}
