package app.fragment.lifecycle;

import android.os.IBinder;

/**
 * Wraps a local object as an {@link ObjectWrapper} binder, so it can be passed through a binder
 * interface within this process, and unwraps it again on the other side.
 */
public final class ValueWrapper<T> extends ObjectWrapper.Stub {
    private final T value;

    private ValueWrapper(T value) {
        this.value = value;
    }

    public static <T> ObjectWrapper wrap(T value) {
        return new ValueWrapper<>(value);
    }

    /** The wrapped object; only wrappers made in this process can be unwrapped. */
    public static <T> T unwrap(ObjectWrapper wrapper) {
        if (wrapper instanceof ValueWrapper) {
            return ((ValueWrapper<T>) wrapper).value;
        }
        IBinder binder = wrapper == null ? null : wrapper.asBinder();
        if (binder instanceof ValueWrapper) {
            return ((ValueWrapper<T>) binder).value;
        }
        throw new IllegalArgumentException("Could not unwrap a wrapper that was not made in this process: " + wrapper);
    }
}
