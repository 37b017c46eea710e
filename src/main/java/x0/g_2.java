package x0;

import android.net.Uri;

// An authorize or reauthorize result: token, account public key, account label, wallet URI base.
public final class g_2 {
   public final String a;
   public final byte[] b;
   public final String c;
   public final Uri d;

   public g_2(String a, byte[] b, String c, Uri d) {
      this.a = a;
      this.b = b;
      this.c = c;
      this.d = d;
   }
}
