package io.flutter.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

// The VPN's notification channel and its foreground start.
public abstract class l_2 {
   public static NotificationChannel channel;

   // Makes the channel once.
   public static void e() {
      if (channel == null) {
         channel = new NotificationChannel("lp_vpn", "VPN", NotificationManager.IMPORTANCE_LOW);
      }
   }

   public static NotificationChannel b() {
      return channel;
   }

   public static Notification.Builder a(Context context) {
      return new Notification.Builder(context, channel.getId());
   }

   public static void h(Context context, Intent intent) {
      context.startForegroundService(intent);
   }
}
