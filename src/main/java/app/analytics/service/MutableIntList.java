/*
 * Stores ints in a primitive array that grows by about half when full, and shows them as boxed
 * Integers through the List interface. Only addInt adds, because AbstractList's inherited add
 * throws UnsupportedOperationException. After makeImmutable, addInt throws too, while
 * mutableCopyWithCapacity still returns a new mutable list holding the first size values.
 */
package app.analytics.service;

import java.util.AbstractList;
import java.util.Arrays;

/**
 * A growable list of ints that is read into without boxing; it can be frozen.
 */
public final class MutableIntList extends AbstractList<Integer> implements Freezable<Integer> {
    private int[] values;
    private int size;
    private boolean mutable = true;

    public MutableIntList() {
        this(10);
    }

    public MutableIntList(int capacity) {
        // A zero or negative capacity becomes 1, so a negative request does not make the array
        // allocation throw.
        values = new int[Math.max(capacity, 1)];
    }

    public void addInt(int value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        if (size == values.length) {
            // The new length is size*3/2+1, so 10 grows to 16 and 1 grows to 2.
            values = Arrays.copyOf(values, size * 3 / 2 + 1);
        }
        values[size++] = value;
        // Bumping modCount lets AbstractList's iterators detect an addInt made during iteration.
        modCount++;
    }

    public int getInt(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        return values[index];
    }

    @Override
    public Integer get(int index) {
        return getInt(index);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void makeImmutable() {
        mutable = false;
    }

    @Override
    public boolean isMutable() {
        return mutable;
    }

    @Override
    public MutableIntList mutableCopyWithCapacity(int capacity) {
        // A capacity below size could not hold the copied values; one equal to size gives a full
        // copy with no spare slot.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        MutableIntList copy = new MutableIntList(capacity);
        System.arraycopy(values, 0, copy.values, 0, size);
        copy.size = size;
        return copy;
    }
}
