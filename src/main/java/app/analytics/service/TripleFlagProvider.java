package app.analytics.service;

/**
 * Provider that wraps a {@link TripleFlag}.
 * <p/>
 * Contains static shortcuts for reading the flags from the shared instance.
 */
public final class TripleFlagProvider implements ValueProvider<TripleFlag> {
    /**
     * instance is a mutable static; the shortcuts read it on every call, so reassigning it
     * redirects them at once.
     */
    public static TripleFlagProvider instance = new TripleFlagProvider();

    public final ValueProvider<TripleFlag> delegate;

    /**
     * The default source is a new TripleFlagImpl passed through ProviderHelper.cache.
     */
    public TripleFlagProvider() {
        this(ProviderHelper.cache(new TripleFlagImpl()));
    }

    public TripleFlagProvider(ValueProvider<TripleFlag> delegate) {
        this.delegate = ProviderHelper.wrap(delegate);
    }

    public static boolean isFirstEnabled() {
        return instance.get().isFirstEnabled();
    }

    public static boolean isSecondEnabled() {
        return instance.get().isSecondEnabled();
    }

    public static boolean isThirdEnabled() {
        return instance.get().isThirdEnabled();
    }

    @Override
    public final TripleFlag get() {
        return delegate.get();
    }
}
