/* Stand-in for the tun2socks native library: empty, so that System.loadLibrary("tun2socks") succeeds. */
