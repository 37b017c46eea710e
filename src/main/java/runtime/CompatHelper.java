/*
 * Static one-line wrappers that call platform methods on ViewConfiguration, MenuItem and a
 * WebViewActivity directly, plus a file move that reports failure as false instead of throwing.
 */
package runtime;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import io.flutter.plugins.urllauncher.WebViewActivity;
import io.flutter.plugins.urllauncher.WebViewCloseReceiver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class CompatHelper {
   /**
    * Returns the platform's scaled factor that converts a horizontal scroll event amount into
    * pixels.
    */
   public static final float getHorizontalScrollFactor(ViewConfiguration config) {
      return config.getScaledHorizontalScrollFactor();
   }

   public static final float getVerticalScrollFactor(ViewConfiguration config) {
      return config.getScaledVerticalScrollFactor();
   }

   /**
    * Overwrites dst if it exists. Any IOException, such as a missing src, yields false, while
    * unchecked exceptions still propagate.
    */
   public static final boolean moveFile(File src, File dst) {
      try {
         Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
         return true;
      } catch (IOException e) {
         return false;
      }
   }

   public static final Intent registerReceiverWithoutFlags(WebViewActivity activity, WebViewCloseReceiver receiver, IntentFilter filter) {
      // Passes 0 as flags with a null permission and a null handler, so no export flag is set and
      // delivery happens on the main thread.
      return activity.registerReceiver(receiver, filter, null, null, 0);
   }

   public static final void setAlphabeticShortcutCompat(MenuItem item, char alphaChar, int modifiers) {
      item.setAlphabeticShortcut(alphaChar, modifiers);
   }

   public static final void setContentDescriptionCompat(MenuItem item, CharSequence description) {
      item.setContentDescription(description);
   }

   public static final void setIconTintListCompat(MenuItem item, ColorStateList tint) {
      item.setIconTintList(tint);
   }

   public static final void setIconTintModeCompat(MenuItem item, PorterDuff.Mode mode) {
      item.setIconTintMode(mode);
   }

   public static final void setNumericShortcutCompat(MenuItem item, char numericChar, int modifiers) {
      item.setNumericShortcut(numericChar, modifiers);
   }

   public static final void setTooltipTextCompat(MenuItem item, CharSequence tooltip) {
      item.setTooltipText(tooltip);
   }

   public static final Intent registerReceiverExported(WebViewActivity activity, WebViewCloseReceiver receiver, IntentFilter filter) {
      // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver. Otherwise this
      // matches registerReceiverWithoutFlags.
      return activity.registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED);
   }
}
