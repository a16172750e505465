package network.request.impl;

import android.os.Parcel;
import android.os.Parcelable;

import network.request.aidl.BodyHandler;

import anetwork.channel.entity.BodyHandlerEntry;

/**
 * Rebuilds a BodyHandlerEntry from a parcel by reading only one strong binder and wrapping it back
 * into a BodyHandler proxy.
 */
public final class BodyHandlerEntryCreator implements Parcelable.Creator<BodyHandlerEntry> {
    @Override
    public BodyHandlerEntry createFromParcel(Parcel in) {
        BodyHandlerEntry entry = new BodyHandlerEntry((BodyHandlerEntryCreator) null);
        entry.OooOoO = BodyHandler.Stub.asInterface(in.readStrongBinder());
        return entry;
    }

    @Override
    public BodyHandlerEntry[] newArray(int size) {
        return new BodyHandlerEntry[size];
    }
}
