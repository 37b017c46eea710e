/*
 * Keeps one static notification channel, made lazily by createChannel and shared by every caller;
 * builder ties new notifications to it by id, and startForegroundService passes the intent
 * straight to the context.
 */
package com.calvinor.vpn.lp_android_vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

// The VPN's notification channel and its foreground start.
public abstract class VpnNotification {
   public static NotificationChannel channel;

   // Makes the channel once.
   public static void createChannel() {
      if (channel == null) {
         channel = new NotificationChannel("lp_vpn", "VPN", NotificationManager.IMPORTANCE_LOW);
      }
   }

   public static NotificationChannel getChannel() {
      return channel;
   }

   public static Notification.Builder builder(Context context) {
      // Reads the channel's id, so createChannel must run first; while channel is null this throws
      // NullPointerException.
      return new Notification.Builder(context, channel.getId());
   }

   public static void startForegroundService(Context context, Intent intent) {
      context.startForegroundService(intent);
   }
}
