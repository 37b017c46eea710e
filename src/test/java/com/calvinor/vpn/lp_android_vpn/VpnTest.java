/*
 * Tests the VPN path from channel call to running tunnel. startVpn on MainActivity's method
 * channel asks for VPN permission with request code 15. Once permission is granted, it starts
 * LpVpnService with a CONNECT intent carrying socksPort. stopVpn answers at once and starts the
 * service with a stop intent. The service posts a foreground notification, builds a tun interface
 * through ShadowTunBuilder and runs Tun2Socks on tunThread, and Tun2Socks's static started string
 * tells which SOCKS address was used.
 */
package com.calvinor.vpn.lp_android_vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import com.LondonX.tun2socks.Tun2Socks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import channel.MethodChannel;
import shadows.ShadowTunBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTunBuilder.class)
public class VpnTest {
    /**
     * A one-slot array lets the reply lambda store the channel's answer.
     */
    final JSONObject[] answer = new JSONObject[1];

    MainActivity askToStart(int resultCode) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new MethodChannel(activity.messenger, activity.CHANNEL)
                .invokeMethod("startVpn", new JSONObject().put("socksPort", 1081), a -> answer[0] = a);
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(15, ask.requestCode);
        // Delivering the permission result is what makes the activity answer and start the
        // service.
        shadowOf(activity).receiveResult(ask.intent, resultCode, null);
        return activity;
    }

    Intent startedService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    LpVpnService connect(int port) throws InterruptedException {
        Intent intent = new Intent("com.calvinor.vpn.lp_android_vpn.CONNECT").putExtra("socksPort", port);
        LpVpnService service = Robolectric.buildService(LpVpnService.class, intent).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 1));
        // The tunnel starts on a worker thread, so this waits for Tun2Socks to report the port.
        awaitSocks(port);
        return service;
    }

    static void awaitSocks(int port) throws InterruptedException {
        // Polls for up to about five seconds.
        for (int i = 0; i < 500 && !("127.0.0.1:" + port).equals(socks()); i++) Thread.sleep(10);
        assertEquals("127.0.0.1:" + port, socks());
    }

    static String socks() {
        synchronized (Tun2Socks.class) {
            return Tun2Socks.started == null ? null : Tun2Socks.started.replaceAll(".*socks ", "");
        }
    }

    @Test
    public void grantedPermissionStartsTheServiceWithThePort() throws Exception {
        askToStart(Activity.RESULT_OK);
        Intent intent = startedService();
        assertEquals("com.calvinor.vpn.lp_android_vpn.CONNECT", intent.getAction());
        assertEquals(1081, intent.getIntExtra("socksPort", 0));
        assertTrue(answer[0].getBoolean("result"));
    }

    @Test
    public void deniedPermissionAnswersAnErrorAndStartsNothing() throws Exception {
        askToStart(Activity.RESULT_CANCELED);
        // A refused permission answers error code PERMISSION_DENIED and starts no service.
        assertEquals("PERMISSION_DENIED", answer[0].getJSONObject("error").getString("code"));
        assertNull(startedService());
    }

    @Test
    public void connectPostsTheNotificationAndStartsTheTunnel() throws Exception {
        LpVpnService service = connect(1082);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("CalviNor VPN", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Protected & Anonymous", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(service.tunInterface);
        Thread first = service.tunThread;
        android.os.ParcelFileDescriptor firstTun = service.tunInterface;
        Intent again = new Intent("com.calvinor.vpn.lp_android_vpn.CONNECT").putExtra("socksPort", 1083);
        // A second CONNECT replaces the tunnel: the old worker ends, the old descriptor closes and
        // the new port is used.
        service.onStartCommand(again, 0, 2);
        first.join(5000);
        assertFalse(first.isAlive());
        assertFalse(firstTun.getFileDescriptor().valid());
        awaitSocks(1083);
        service.disconnect();
    }

    @Test
    public void disconnectStopsTheTunnelAndTheService() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stop intent started here is replayed on the service below.
        new MethodChannel(activity.messenger, activity.CHANNEL).invokeMethod("stopVpn", null, a -> answer[0] = a);
        Intent stop = startedService();
        assertTrue(answer[0].getBoolean("result"));
        LpVpnService service = connect(1084);
        Thread worker = service.tunThread;
        android.os.ParcelFileDescriptor tun = service.tunInterface;
        // Stopping ends the worker, clears and closes the tun interface, and stops the service
        // itself.
        service.onStartCommand(stop, 0, 2);
        worker.join(5000);
        assertFalse(Tun2Socks.running);
        assertNull(service.tunInterface);
        assertFalse(tun.getFileDescriptor().valid());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A null intent gets START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 3));
        // A CONNECT without socksPort still starts a tunnel, which the same stop intent tears
        // down.
        service.onStartCommand(new Intent("com.calvinor.vpn.lp_android_vpn.CONNECT"), 0, 4);
        worker = service.tunThread;
        service.onStartCommand(stop, 0, 5);
        worker.join(5000);
        assertFalse(Tun2Socks.running);
        assertNull(service.tunInterface);
        assertFalse(ShadowTunBuilder.last.getFileDescriptor().valid());
    }
}
