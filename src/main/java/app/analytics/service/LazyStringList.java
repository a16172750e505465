/*
 * Stores list entries in a backing list in whatever raw form they arrived, then converts them to
 * String on read, writing the converted value back only when the source passes its validity check.
 * Every mutator calls ensureMutable before touching the backing list and, except set, increments
 * modCount afterwards. Single inserts through add and set accept only Strings; zzdp values enter
 * through addByteString, and bulk copies through addAll keep other lists' raw elements.
 */
package app.analytics.service;

import com.google.android.gms.internal.measurement.zzdp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * An implementation of {@link RawStringList} that wraps an {@link java.util.ArrayList}. Each
 * element is a {@link String}, a {@link zzdp} or a {@code byte[]}. The purpose of this class
 * is to lazily convert {@link zzdp}s and byte arrays to {@link String}s when accessed through
 * {@link #get(int)}.
 */
public final class LazyStringList extends FreezableArrayList implements RawStringList, RandomAccess {

    /**
     * An instance of {@link LazyStringList} that cannot be modified.
     */
    public static final RawStringList UNMODIFIABLE_INSTANCE;

    public static final LazyStringList DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new LazyStringList();
        // The shared empty instance is frozen right after creation, and the unmodifiable constant
        // is that same object.
        DEFAULT_INSTANCE.makeImmutable();
        UNMODIFIABLE_INSTANCE = DEFAULT_INSTANCE;
    }

    public final List<Object> list;

    public LazyStringList() {
        this(10);
    }

    public LazyStringList(int initialCapacity) {
        this(new ArrayList<Object>(initialCapacity));
    }

    /**
     * The given list is kept without copying, so changes made through another reference to it show
     * up here.
     */
    public LazyStringList(ArrayList<Object> list) {
        this.list = list;
    }

    @Override
    public Object getRaw(int index) {
        return list.get(index);
    }

    @Override
    public boolean isMutable() {
        return super.isMutable();
    }

    @Override
    public List<?> asUnmodifiableList() {
        return Collections.unmodifiableList(list);
    }

    @Override
    public RawStringList getUnmodifiableView() {
        // A mutable list is wrapped in a read-only view; a frozen one already serves as its own.
        return isMutable()
                ? new ReadOnlyStringListView(this)
                : this;
    }

    @Override
    public void addByteString(zzdp element) {
        ensureMutable();
        list.add(element);
        modCount++;
    }

    @Override
    public void add(int index, Object element) {
        // The cast runs before ensureMutable, so a non-String element throws ClassCastException
        // even on a frozen list.
        String s = (String) element;
        ensureMutable();
        list.add(index, s);
        modCount++;
    }

    @Override
    public boolean addAll(Collection collection) {
        // Appending means inserting at the current end: with three elements, addAll(c) becomes
        // addAll(3, c).
        return addAll(size(), collection);
    }

    @Override
    public void clear() {
        ensureMutable();
        list.clear();
        modCount++;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public Object get(int index) {
        Object o = list.get(index);
        String s;
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof zzdp) {
            zzdp bs = (zzdp) o;
            s = bs.zzsa();
            // The decoded String replaces the zzdp only when zzsb reports true; otherwise the next
            // get decodes it again. The write-back leaves modCount unchanged.
            if (bs.zzsb()) {
                list.set(index, s);
            }
            return s;
        } else {
            byte[] ba = (byte[]) o;
            s = Charsets.toStringUtf8(ba);
            // Invalid UTF-8 still yields a decoded String, but it is not stored, so the raw bytes
            // remain and are decoded again on each read.
            if (Charsets.isValidUtf8(ba)) {
                list.set(index, s);
            }
            return s;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Freezable mutableCopyWithCapacity(int capacity) {
        // The capacity must hold every current element; with five elements, capacity 4 throws.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }

        // The copy gets its own backing list holding the same raw elements, so entries not yet
        // converted stay unconverted there.
        ArrayList<Object> newList = new ArrayList<>(capacity);
        newList.addAll(list);
        return new LazyStringList(newList);
    }

    @Override
    public boolean remove(Object o) {
        return super.remove(o);
    }

    @Override
    public boolean removeAll(Collection collection) {
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        return super.retainAll(collection);
    }

    @Override
    public Object set(int index, Object element) {
        String s = (String) element;
        ensureMutable();
        Object o = list.set(index, s);
        // The replaced element is returned as a String without being cached, and set leaves
        // modCount unchanged.
        return asString(o);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        ensureMutable();

        // Another RawStringList is read through its unmodifiable raw list, so for a LazyStringList
        // its stored objects are added rather than Strings from its get.
        if (collection instanceof RawStringList) {
            collection = ((RawStringList) collection).asUnmodifiableList();
        }

        boolean ret = list.addAll(index, collection);
        // modCount is incremented even when the collection is empty and nothing was added.
        modCount++;
        return ret;
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        Object o = list.remove(index);
        modCount++;
        return asString(o);
    }

    /**
     * Converts a removed or replaced element for return; unlike get it stores nothing and skips
     * the UTF-8 validity check, passing bytes straight to toStringUtf8.
     */
    public static String asString(Object o) {
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof zzdp) {
            zzdp bs = (zzdp) o;
            return bs.zzsa();
        } else {
            return Charsets.toStringUtf8((byte[]) o);
        }
    }
}
