/*
 * Reads nullable Parcelables that were written with a leading presence flag.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {

    /**
     * Reads an optional Parcelable: an int flag (0 means null) followed by the object's fields.
     */
    public static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        // Any nonzero flag means present, and the flag is always consumed first.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
