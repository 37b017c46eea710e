package io.flutter.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;

public abstract class l_2 {
   public static void e() {
      throw new UnsupportedOperationException("VPN issue");
   }

   public static NotificationChannel b() {
      throw new UnsupportedOperationException("VPN issue");
   }

   public static Notification.Builder a(Context context) {
      throw new UnsupportedOperationException("VPN issue");
   }

   public static void h(Context context, Intent intent) {
      throw new UnsupportedOperationException("VPN issue");
   }
}
