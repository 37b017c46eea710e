/*
 * Round-trips saved state through Parcels: written serializes a Parcelable and rewinds, and
 * SavedStateCreator rebuilds ParcelState objects whose class depends on the kind passed to its
 * constructor.
 */
package app.parcel;

import static org.junit.Assert.*;

import android.os.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    private static Parcel written(Parcelable p) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(p, 0);
        // Without rewinding, the next read would start past the written data.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test public void savedStatesRoundTrip() {
        ClassLoader cl = getClass().getClassLoader();
        Bundle b = new Bundle();
        b.putString("k", "v");
        for (int kind = 1; kind < 4; kind++) {
            SavedStateCreator c = new SavedStateCreator(kind);
            // Each of kinds 1 to 3 must survive a second write and read as the class newArray
            // declares, keeping the Bundle as its super state.
            ParcelState back = written((ParcelState) c.createFromParcel(written(b), cl)).readParcelable(cl);
            assertEquals(c.newArray(1).getClass().getComponentType(), back.getClass());
            assertEquals("v", ((Bundle) back.superState).getString("k"));
            // A null super state comes back as the shared EMPTY_STATE sentinel.
            assertSame(ParcelState.EMPTY_STATE, ((ParcelState) c.createFromParcel(written(null), cl)).superState);
        }
        SavedStateCreator c = new SavedStateCreator(0);
        // Kind 0 returns EMPTY_STATE itself for null, rejects a real super state, and makes plain
        // ParcelState arrays.
        assertSame(ParcelState.EMPTY_STATE, c.createFromParcel(written(null), cl));
        assertSame(ParcelState.EMPTY_STATE, written(ParcelState.EMPTY_STATE).readParcelable(cl));
        assertThrows(IllegalStateException.class, () -> c.createFromParcel(written(b), cl));
        assertEquals(ParcelState[].class, c.newArray(1).getClass());
    }
}
