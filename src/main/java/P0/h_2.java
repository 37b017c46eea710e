package P0;

import android.graphics.Typeface;

// The callback of a font request.
public abstract class h_2 {
   public abstract void b(Typeface typeface);
}
