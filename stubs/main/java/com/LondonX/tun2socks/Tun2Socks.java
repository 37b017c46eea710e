// Stand-in for the tun2socks library (its native loop cannot be built here).
package com.LondonX.tun2socks;

public class Tun2Socks {
   public static boolean a;

   public static void stopTun2Socks() {
      throw new UnsupportedOperationException("VPN issue");
   }
}
