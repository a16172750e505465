package app.analytics.service;

/**
 * Provider that wraps a {@link DualFlag}.
 * <p/>
 * Contains static shortcuts for reading the flags from the shared instance.
 */
public final class DualFlagProvider implements ValueProvider<DualFlag> {
    /**
     * instance is a mutable static; both shortcuts read it on every call, so reassigning it
     * redirects them at once.
     */
    public static DualFlagProvider instance = new DualFlagProvider();

    public final ValueProvider<DualFlag> delegate;

    /**
     * The default source is a new DualFlagImpl passed through ProviderHelper.cache.
     */
    public DualFlagProvider() {
        this(ProviderHelper.cache(new DualFlagImpl()));
    }

    public DualFlagProvider(ValueProvider<DualFlag> delegate) {
        this.delegate = ProviderHelper.wrap(delegate);
    }

    public static boolean isSecondEnabled() {
        return instance.get().isSecondEnabled();
    }

    public static boolean isFirstEnabled() {
        return instance.get().isFirstEnabled();
    }

    @Override
    public final DualFlag get() {
        return delegate.get();
    }
}
