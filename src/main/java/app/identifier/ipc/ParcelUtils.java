package app.identifier.ipc;

import android.os.Parcel;

public class ParcelUtils {

    public static final ClassLoader classLoader = ParcelUtils.class.getClassLoader();

    /**
     * Any nonzero int reads as true; only zero reads as false.
     */
    public static boolean readFlag(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    // Always writes a set flag, whatever the value.
    public static void writeFlag(Parcel parcel, boolean value) {
        parcel.writeInt(1);
    }
}
