package com.calvinor.vpn.lp_android_vpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.LondonX.tun2socks.Tun2Socks;
import com.calvinor.vpn.lp_android_vpn.LpVpnService;

import java.net.InetAddress;

// Runnable chosen by kind; kind 1 is the tunnel worker, which runs until it is interrupted or
// tun2socks is stopped.
public final class TunnelWorker implements Runnable {
   public final int kind;
   public final Object target;
   public final int socksPort;

   public TunnelWorker(Object target, int socksPort, int kind) {
      this.kind = kind;
      this.target = target;
      this.socksPort = socksPort;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 1: {
            LpVpnService service = (LpVpnService) this.target;
            if (!LpVpnService.loadNativeLibrary()) {
               return;
            }
            try {
               VpnService.Builder builder = service.new Builder()
                     .addAddress(InetAddress.getByName("10.8.0.2"), 32)
                     .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                     .addDnsServer(InetAddress.getByName("1.1.1.1"))
                     .setMtu(1500)
                     .setSession("CalviNor VPN");
               ParcelFileDescriptor tun = builder.establish();
               // Interrupted (a disconnect or a newer CONNECT) before tun2socks has the TUN: close
               // it and start nothing; interrupted while tun2socks runs: close it when that returns.
               if (Thread.currentThread().isInterrupted()) {
                  tun.close();
                  return;
               }
               service.tunInterface = tun;
               Tun2Socks.startTun2Socks(tun.getFd(), 1500, "127.0.0.1:" + this.socksPort);
               if (Thread.currentThread().isInterrupted()) {
                  tun.close();
               }
            } catch (Exception e) {
               Log.e("LpVpnService", "Tunnel worker failed", e);
            }
            return;
         }
         default:
      }
   }
}
