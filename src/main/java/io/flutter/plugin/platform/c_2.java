package io.flutter.plugin.platform;

import com.calvinor.vpn.lp_android_vpn.LpVpnService;

public final class c_2 implements Runnable {
   public c_2(LpVpnService service, int socksPort, int kind) {
   }

   @Override
   public void run() {
      throw new UnsupportedOperationException("VPN issue");
   }
}
