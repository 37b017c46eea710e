package h;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelState;
import app.parcel.SavedStateCreator;

// A saved state read from a parcel, with its super state.
public class o0_2 extends ParcelState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator(3);

    public o0_2(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
