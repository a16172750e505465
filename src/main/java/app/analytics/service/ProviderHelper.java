package app.analytics.service;

/**
 * Factories for {@link ValueProvider}s: a fixed instance, and a provider that asks its delegate
 * once and then keeps the answer.
 */
public final class ProviderHelper {

    private ProviderHelper() {
    }

    /** A provider that always returns the given instance. */
    public static <T> ValueProvider<T> ofInstance(T instance) {
        return () -> instance;
    }

    /** Same as {@link #ofInstance}. */
    public static <T> ValueProvider<T> cache(T instance) {
        return ofInstance(instance);
    }

    /** A provider that asks the delegate on first use and returns that value from then on. */
    public static <T> ValueProvider<T> memoize(ValueProvider<T> delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
        return new ValueProvider<T>() {
            private volatile boolean initialized;
            private T value;

            @Override
            public T get() {
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            value = delegate.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }

    /** Same as {@link #memoize}. */
    public static <T> ValueProvider<T> wrap(ValueProvider<T> delegate) {
        return memoize(delegate);
    }

    /** Same as {@link #memoize}. */
    public static <T> ValueProvider<T> checkedProvider(ValueProvider<T> delegate) {
        return memoize(delegate);
    }
}
