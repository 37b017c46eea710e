package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved state that carries its super state. EMPTY_STATE stands for "no super state" and is
 * written with a null one; a state read back with a null super state holds EMPTY_STATE.
 */
public class ParcelState implements Parcelable {
    public static final ParcelState EMPTY_STATE = new ParcelState();
    public static final Parcelable.Creator CREATOR = new SavedStateCreator(0);

    public final Parcelable superState;

    private ParcelState() {
        this.superState = null;
    }

    protected ParcelState(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState == EMPTY_STATE ? null : superState, flags);
    }
}
