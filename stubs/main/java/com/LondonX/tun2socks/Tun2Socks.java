// Stand-in for the tun2socks library (its native loop cannot be built here): start blocks, as
// the native loop does, until stopTun2Socks() or an interrupt, and keeps what it was started with.
package com.LondonX.tun2socks;

public class Tun2Socks {
   public static boolean initialized;

   public static volatile boolean running;
   public static volatile String started;

   public static void startTun2Socks(int tunFd, int mtu, String socksAddress) {
      synchronized (Tun2Socks.class) {
         started = "fd " + tunFd + ", mtu " + mtu + ", socks " + socksAddress;
         running = true;
         Tun2Socks.class.notifyAll();
         try {
            while (running) {
               Tun2Socks.class.wait();
            }
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
      }
   }

   public static void stopTun2Socks() {
      synchronized (Tun2Socks.class) {
         running = false;
         Tun2Socks.class.notifyAll();
      }
   }
}
