/*
 * List base whose contents can be frozen. Each mutating method calls ensureMutable first, which
 * throws UnsupportedOperationException once makeImmutable has cleared the mutable flag, and
 * nothing here sets the flag back. After that check the mutators defer to AbstractList, so a
 * subclass must still supply get and size, plus the index-based add, set and remove, before the
 * list can change at all. equals and hashCode follow the List contract but use indexed access
 * instead of iterators.
 */
package app.analytics.service;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public abstract class FreezableArrayList<E> extends AbstractList<E> implements Freezable<E> {
    public boolean mutable = true;

    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void makeImmutable() {
        mutable = false;
    }

    @Override
    public boolean isMutable() {
        return mutable;
    }

    /**
     * AbstractList.add(E) forwards to add(size(), e), so an append also passes through the
     * overridden add(int, E) below and checks mutability a second time.
     */
    public boolean add(E e) {
        ensureMutable();
        return super.add(e);
    }

    public boolean addAll(Collection<? extends E> collection) {
        ensureMutable();
        return super.addAll(collection);
    }

    public void clear() {
        ensureMutable();
        super.clear();
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof List)) {
            return false;
        }
        // Lists without random access fall back to AbstractList.equals, which walks both lists
        // with iterators.
        if (!(other instanceof RandomAccess)) {
            return super.equals(other);
        }
        List<?> list = (List<?>) other;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!get(i).equals(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        int size = size();
        int hash = 1;
        // Uses the List.hashCode formula, so elements that hash to 2 and 3 give 31 * (31 * 1 + 2)
        // + 3 = 1026.
        for (int i = 0; i < size; i++) {
            hash = (31 * hash) + get(i).hashCode();
        }
        return hash;
    }

    public E remove(int index) {
        ensureMutable();
        return super.remove(index);
    }

    public boolean remove(Object o) {
        ensureMutable();
        return super.remove(o);
    }

    public boolean removeAll(Collection<?> collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    public boolean retainAll(Collection<?> collection) {
        ensureMutable();
        return super.retainAll(collection);
    }

    public E set(int index, E element) {
        ensureMutable();
        return super.set(index, element);
    }

    public void add(int index, E element) {
        ensureMutable();
        super.add(index, element);
    }

    public boolean addAll(int index, Collection<? extends E> collection) {
        ensureMutable();
        return super.addAll(index, collection);
    }
}
