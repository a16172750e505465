package app.data.buffer;

/**
 * Items built over buffer data; freeze them to keep values after the buffer closes.
 */
public abstract interface Freezable<T> {
    /**
     * Returns an immutable version of this object.
     */
    public abstract T freeze();

    /**
     * Determines whether the information contained within this object points to valid memory that
     * can be accessed.
     */
    public abstract boolean isDataValid();
}
