// Stand-in for the TUN device under Robolectric: establish() hands back the read end of a pipe.
package shadows;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VpnService.Builder.class)
public class ShadowTunBuilder {
   public static ParcelFileDescriptor last;

   @Implementation
   protected ParcelFileDescriptor establish() throws IOException {
      ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
      pipe[1].close();
      return last = pipe[0];
   }
}
