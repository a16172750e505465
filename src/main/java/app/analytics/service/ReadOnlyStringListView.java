/*
 * Wraps a RawStringList and forwards reads to it, so get, size and getRaw reflect later changes
 * made through the wrapped list. addByteString throws. AbstractList's inherited add, set and
 * remove throw UnsupportedOperationException as well, because they are not overridden.
 */
package app.analytics.service;

import com.google.android.gms.internal.measurement.zzdp;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * Read-only view of a {@link RawStringList}; it follows changes of the underlying list.
 */
public final class ReadOnlyStringListView extends AbstractList implements RawStringList, RandomAccess {
    private final RawStringList list;

    public ReadOnlyStringListView(RawStringList list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Object getRaw(int index) {
        return list.getRaw(index);
    }

    @Override
    public void addByteString(zzdp element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<?> asUnmodifiableList() {
        return list.asUnmodifiableList();
    }

    @Override
    public RawStringList getUnmodifiableView() {
        // The view is already read-only, so it returns itself rather than wrapping again.
        return this;
    }
}
