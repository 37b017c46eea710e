package h;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelState;
import app.parcel.SavedStateCreator;

// A saved state read from a parcel, with its super state.
public class b0 extends ParcelState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator(2);

    public b0(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
