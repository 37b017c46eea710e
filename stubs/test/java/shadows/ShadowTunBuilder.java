// Stand-in for the TUN device under Robolectric: establish() hands back one end of a pipe.
package shadows;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VpnService.Builder.class)
public class ShadowTunBuilder {
   @Implementation
   protected ParcelFileDescriptor establish() throws IOException {
      return ParcelFileDescriptor.createPipe()[0];
   }
}
