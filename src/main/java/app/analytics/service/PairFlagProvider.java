package app.analytics.service;

/**
 * Provider that wraps a {@link PairFlag}.
 * <p/>
 * Contains static shortcuts for reading the flags from the shared instance.
 */
public final class PairFlagProvider implements ValueProvider<PairFlag> {
    /**
     * instance is a mutable static; both shortcuts read it on every call, so reassigning it
     * redirects them at once.
     */
    public static PairFlagProvider instance = new PairFlagProvider();

    public final ValueProvider<PairFlag> delegate;

    /**
     * The default source is a new PairFlagImpl passed through ProviderHelper.cache.
     */
    public PairFlagProvider() {
        this(ProviderHelper.cache(new PairFlagImpl()));
    }

    public PairFlagProvider(ValueProvider<PairFlag> delegate) {
        this.delegate = ProviderHelper.wrap(delegate);
    }

    public static boolean isFirstEnabled() {
        return instance.get().isFirstEnabled();
    }

    public static boolean isSecondEnabled() {
        return instance.get().isSecondEnabled();
    }

    @Override
    public final PairFlag get() {
        return delegate.get();
    }
}
