// Stand-in for the Flutter engine's activity-result listener.
package Q0;

import android.content.Intent;

public interface p_2 {
   boolean b(int requestCode, int resultCode, Intent data);
}
