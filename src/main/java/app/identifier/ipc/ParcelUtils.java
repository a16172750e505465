/*
 * Encodes booleans in parcels as ints; reading treats any nonzero int as true, so a 2 from the
 * peer reads as true.
 */
package app.identifier.ipc;

import android.os.Parcel;

public class ParcelUtils {

    public static final ClassLoader classLoader = ParcelUtils.class.getClassLoader();

    public static boolean readFlag(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    // Writes 1 for a set flag and 0 otherwise.
    public static void writeFlag(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
