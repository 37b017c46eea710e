/*
 * Android VPN service that starts a tunnel on a CONNECT intent and tears it down on DISCONNECT or
 * when the service is destroyed. On CONNECT it posts a foreground notification (API 26 and up) and
 * starts a TunnelWorker thread for the requested SOCKS port. onStartCommand and disconnect share
 * the tunThread and tunInterface fields. disconnect undoes the setup in a fixed order and then
 * stops the service. loadNativeLibrary loads the native tun2socks library and keeps a process-wide
 * flag so it loads only once.
 */
package com.calvinor.vpn.lp_android_vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.LondonX.tun2socks.Tun2Socks;

public final class LpVpnService extends VpnService {
    private static final String TAG = "LpVpnService";
    private static final String ACTION_CONNECT = "com.calvinor.vpn.lp_android_vpn.CONNECT";
    private static final String ACTION_DISCONNECT = "com.calvinor.vpn.lp_android_vpn.DISCONNECT";

    /**
     * Closed and reset to null by disconnect whenever it is non-null at that point.
     */
    public ParcelFileDescriptor tunInterface;
    /**
     * The current tunnel worker; a new CONNECT interrupts the old one before replacing it, and
     * disconnect interrupts and clears it.
     */
    public Thread tunThread;

    public static final int UNSET = 0;

    /**
     * Loads the native library at most once per process, with Tun2Socks.initialized as the loaded
     * flag. Returns false only when loading throws.
     */
    public static boolean loadNativeLibrary()
    {
        try {
            if (Tun2Socks.initialized)
            {
                Log.w("tun2socks", "initialization before done");
                return true;
            }
            System.loadLibrary("tun2socks");
            // Set only after loadLibrary returns, so a failed load leaves the flag false and a
            // later call tries again.
            Tun2Socks.initialized = true;
            return true;
        } catch (UnsatisfiedLinkError e) {
                // UnsatisfiedLinkError is caught before the general Throwable handler; both paths
                // fall through to return false.
                Log.e(TAG, "FATAL: Failed to load Tun2Socks native library. Architecture mismatch?", e);
        } catch (Throwable e) {
                Log.e(TAG, "FATAL: Unknown error initializing Tun2Socks", e);
        }
        return false;
    }

    /**
     * Each native or close step catches its own exception, so a failure in one still lets the
     * later steps and stopSelf run. A second call finds both fields null and only repeats the
     * native stop and stopSelf.
     */
    public final void disconnect() {
        // 1. Stop the tunnel thread first
        if (tunThread != null) {
            // interrupt only signals the thread; disconnect does not wait for it to finish before
            // stopping the native loop.
            tunThread.interrupt();
            tunThread = null;
        }

        // 2. Stop the tun2socks native loop
        try {
            Log.i(TAG, "Calling Tun2Socks.stopTun2Socks()...");
            Tun2Socks.stopTun2Socks();
        } catch (Exception e) {
            Log.e(TAG, "Error stopping Tun2Socks", e);
        }

        // 3. Close the VPN interface
        try {
            if (tunInterface != null) {
                tunInterface.close();
                tunInterface = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error closing VPN interface in disconnect", e);
        }
        stopSelf();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destruction by the system or by stopSelf still runs the full teardown; this calls
        // stopSelf again on an already stopping service.
        disconnect();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system passes when it restarts a sticky service, returns
        // START_NOT_STICKY without reconnecting.
        if (intent == null) return START_NOT_STICKY;

        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case ACTION_CONNECT:
                    // A CONNECT intent without the extra uses port 9050.
                    int socksPort = intent.getIntExtra("socksPort", 9050);
                    Log.i(TAG, "Starting VPN service with SOCKS port: " + socksPort);

                    // The notification and startForeground happen only on API 26 and up; on older
                    // versions the service runs without a foreground notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        VpnNotification.createChannel();
                        NotificationChannel channel = VpnNotification.getChannel();
                        NotificationManager nm = getSystemService(NotificationManager.class);
                        if (nm != null) nm.createNotificationChannel(channel);

                        Notification notification = VpnNotification.builder(LpVpnService.this)
                                .setContentTitle("CalviNor VPN")
                                .setContentText("Protected & Anonymous")
                                .setSmallIcon(R.drawable.ic_notification)
                                .build();

                        // Android 14+ (API 34) Check
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            // On API 34 and up the foreground start goes through ForegroundStarter
                            // rather than startForeground(1, ...).
                            ForegroundStarter.start(this, notification);
                        } else {
                            startForeground(1, notification);
                        }
                    }
                    // The previous worker is only interrupted, not joined, before the new one
                    // starts.
                    if (tunThread != null) tunThread.interrupt(); // Kill existing loop
                    // Tunnel worker for the given SOCKS port
                    tunThread = new Thread(new TunnelWorker(this, socksPort, 1));
                    tunThread.start();
                    return START_STICKY;
                case ACTION_DISCONNECT:
                    Log.i(TAG, "Stopping VPN service");
                    disconnect();
                    break;
            }
        }
        // DISCONNECT and unknown actions also return START_STICKY.
        return START_STICKY;
    }
}
