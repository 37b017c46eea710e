/*
 * Rebuilds saved-state objects from a Parcel, with the type chosen by the kind given to the
 * constructor: 0 yields ParcelState.EMPTY_STATE, 1 yields F_2, 2 yields b0, and any other value
 * yields o0_2. Both createFromParcel overloads use the same mapping, and the one without a class
 * loader passes null to the constructors. newArray makes arrays of the matching type.
 */
package app.parcel;

import M.F_2;

import android.os.Parcel;
import android.os.Parcelable;

import h.b0;
import h.o0_2;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {

    /**
     * Selects the type for every create and array call, so values above 2 all share the default
     * branch.
     */
    public final int kind;

    public SavedStateCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                // Kind 0 reads one nested parcelable and accepts only null there, returning the
                // shared empty instance rather than a new object; a non-null value throws.
                if (parcel.readParcelable(classLoader) == null) {
                    return ParcelState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new F_2(parcel, classLoader);
            case 2:
                return new b0(parcel, classLoader);
            default:
                return new o0_2(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new ParcelState[i];
            case 1:
                return new F_2[i];

            case 2:
                return new b0[i];
            default:
                return new o0_2[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                if (parcel.readParcelable(null) == null) {
                    return ParcelState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new F_2(parcel, null);
            case 2:
                return new b0(parcel, null);
            default:
                return new o0_2(parcel, null);
        }
    }
}
