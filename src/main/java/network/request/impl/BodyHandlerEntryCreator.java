package network.request.impl;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.entity.BodyHandlerEntry;

/**
 * Rebuilds a BodyHandlerEntry from a parcel by reading only one strong binder and wrapping it back
 * into a BodyHandler proxy.
 */
public final class BodyHandlerEntryCreator implements Parcelable.Creator<BodyHandlerEntry> {
    @Override
    public BodyHandlerEntry createFromParcel(Parcel in) {
        // The entry's constructor and handler field are package-private in the served anet build;
        // its own creator reads the binder and wraps it in the ParcelableBodyHandler proxy.
        return BodyHandlerEntry.CREATOR.createFromParcel(in);
    }

    @Override
    public BodyHandlerEntry[] newArray(int size) {
        return new BodyHandlerEntry[size];
    }
}
