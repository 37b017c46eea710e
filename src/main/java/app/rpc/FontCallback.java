package app.rpc;

import android.graphics.Typeface;

// The callback of a font request.
public abstract class FontCallback {
   public abstract void onFontRetrieved(Typeface typeface);
}
