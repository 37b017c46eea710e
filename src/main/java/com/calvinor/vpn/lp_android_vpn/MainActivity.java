/*
 * Flutter activity that connects the Dart method channel to LpVpnService. For "startVpn" it saves
 * the port and the pending result, then asks for VPN consent. onActivityResult then either sends
 * CONNECT to the service and reports success, or reports PERMISSION_DENIED. "stopVpn" sends
 * DISCONNECT and reports success right away.
 */
package com.calvinor.vpn.lp_android_vpn;

import io.flutter.plugin.common.BinaryMessenger;

import android.content.Intent;
import android.net.VpnService;
import android.os.Build;

import base.BaseActivity;
import channel.MethodChannel;
import channel.ResultCallback;

public final class MainActivity extends BaseActivity {
    public static final int UNSET = 0;

    public final String CHANNEL = "com.calvinor.vpn/vpn";
    public final int VPN_REQUEST_CODE = 15;

    /**
     * Held across the consent round trip and cleared once it is answered; a second startVpn before
     * the answer replaces it, and the earlier result is never completed.
     */
    public ResultCallback pendingResult;

    /**
     * Keeps the last requested port, so a startVpn with no socksPort argument reuses it; the first
     * such call gives 9050.
     */
    public int socksPort = 9050;

    /**
     * The Dart side's calls on CHANNEL: "startVpn" {socksPort} asks for VPN permission and starts
     * the service once it is granted; "stopVpn" sends DISCONNECT to the service.
     */
    @Override
    public final void configureFlutterEngine(BinaryMessenger messenger) {
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler((method, arguments, result) -> {
            switch (method) {
                case "startVpn":
                    socksPort = arguments != null ? arguments.optInt("socksPort", socksPort) : socksPort;
                    pendingResult = result;
                    // prepare returns null when consent is already granted, so the grant path is
                    // run directly with RESULT_OK.
                    Intent prepare = VpnService.prepare(this);
                    if (prepare != null) {
                        startActivityForResult(prepare, VPN_REQUEST_CODE);
                    } else {
                        onActivityResult(VPN_REQUEST_CODE, RESULT_OK, null);
                    }
                    return;
                case "stopVpn":
                    startService(new Intent(this, LpVpnService.class).setAction("com.calvinor.vpn.lp_android_vpn.DISCONNECT"));
                    result.success(Boolean.TRUE);
                    return;
                default:
                    // Any other method name is reported as an UNIMPLEMENTED error, with the method
                    // name as the message.
                    result.error("UNIMPLEMENTED", method, null);
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == VPN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // With no pending result, a grant starts no service.
                if (pendingResult != null) {
                    Intent intent = new Intent(this, LpVpnService.class);
                    intent.setAction("com.calvinor.vpn.lp_android_vpn.CONNECT");
                    intent.putExtra("socksPort", socksPort);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // LpVpnService calls startForeground on API 26 and up, which a service
                        // started this way must do.
                        VpnNotification.startForegroundService(this, intent);
                    } else {
                        startService(intent);
                    }
                    // Success means the CONNECT intent was sent, not that the tunnel is up.
                    pendingResult.success(Boolean.TRUE);
                    pendingResult = null;
                }
            } else {
                if (pendingResult != null) {
                    pendingResult.error("PERMISSION_DENIED", "User denied VPN permission", null);
                    pendingResult = null;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
