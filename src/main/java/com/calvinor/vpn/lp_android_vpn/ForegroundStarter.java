package com.calvinor.vpn.lp_android_vpn;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public abstract class ForegroundStarter {
   // API 34 and later: the foreground start names the type that the manifest declares.
   public static void start(Service service, Notification notification) {
      service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
   }
}
