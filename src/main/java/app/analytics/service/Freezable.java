package app.analytics.service;

import java.util.List;

/**
 * A list that can be made immutable once; afterwards its mutators throw.
 */
public interface Freezable<E> extends List<E> {
    void makeImmutable();

    boolean isMutable();

    /** A mutable copy of this list with room for the given number of elements. */
    Freezable<E> mutableCopyWithCapacity(int capacity);
}
