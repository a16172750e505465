package app.analytics.service;

import com.google.android.gms.internal.measurement.zzdp;

import java.util.List;

/**
 * A list of strings whose elements may still be held as bytes ({@link zzdp} or byte[]) and are
 * converted on access.
 */
public interface RawStringList extends List {
    /** The element as stored: a String, a zzdp or a byte[]. */
    Object getRaw(int index);

    void addByteString(zzdp element);

    /** The raw elements, unmodifiable. */
    List<?> asUnmodifiableList();

    RawStringList getUnmodifiableView();
}
