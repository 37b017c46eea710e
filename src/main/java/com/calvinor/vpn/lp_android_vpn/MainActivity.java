package com.calvinor.vpn.lp_android_vpn;

import android.content.Intent;
import android.os.Build;

import base.BaseActivity;
import channel.ResultCallback;

/**
 * Starts LpVpnService after the user grants VPN permission, then answers the pending channel call.
 */
public final class MainActivity extends BaseActivity {
    public static final int UNSET = 0;

    public final String CHANNEL = "com.calvinor.vpn/vpn";
    public final int VPN_REQUEST_CODE = 15;

    public ResultCallback pendingResult;

    public int socksPort = 9050;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only VPN_REQUEST_CODE (15) is handled here. Every result, this one included, still
        // reaches super below.
        if (requestCode == VPN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Without a pending call nothing is started, even when permission was granted.
                if (pendingResult != null) {
                    Intent intent = new Intent(this, LpVpnService.class);
                    intent.setAction("com.calvinor.vpn.lp_android_vpn.CONNECT");
                    intent.putExtra("socksPort", socksPort);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        io.flutter.view.l_2.h(this, intent);
                    } else {
                        startService(intent);
                    }
                    pendingResult.success(Boolean.TRUE);
                    // Cleared after answering so one call is never answered twice.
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
