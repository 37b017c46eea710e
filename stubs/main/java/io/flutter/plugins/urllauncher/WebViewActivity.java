// Stand-in for url_launcher's WebViewActivity (the Flutter plug-in is not served): the activity
// that CompatHelper registers its receiver on.
package io.flutter.plugins.urllauncher;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
