// Plays the Dart side of the wallet plug-in's channels: a call's arguments go out encoded with the
// app's codec, and its reply comes back on the main looper.
package start;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import app.rpc.ScenarioMessageCodec;
import io.flutter.plugin.common.BinaryMessenger;

public final class DartSide {
   public final BinaryMessenger messenger;

   public DartSide(BinaryMessenger messenger) {
      this.messenger = messenger;
   }

   public List<?>[] post(String method, Object... args) {
      List<?>[] out = new List<?>[1];
      messenger.send("dev.flutter.pigeon.ApiLocalAssociationScenario." + method,
            ScenarioMessageCodec.INSTANCE.encodeMessage(Arrays.asList(args)),
            r -> out[0] = (List<?>) ScenarioMessageCodec.INSTANCE.decodeMessage(r));
      return out;
   }

   public static List<?> await(List<?>[] out) throws InterruptedException {
      for (int i = 0; out[0] == null && i < 3000; i++) {
         shadowOf(getMainLooper()).idle();
         if (out[0] == null) Thread.sleep(10);
      }
      return out[0];
   }

   public List<?> call(String method, Object... args) throws InterruptedException {
      return await(post(method, args));
   }
}
