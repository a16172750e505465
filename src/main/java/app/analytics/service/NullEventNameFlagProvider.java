package app.analytics.service;

/**
 * Provider that wraps a {@link NullEventNameFlagBase}.
 * <p/>
 * Contains a static shortcut for reading the flag from the shared instance.
 */
public final class NullEventNameFlagProvider implements ValueProvider<NullEventNameFlagBase> {
    /**
     * instance is a mutable static; the isEnabled shortcut reads it on every call, so reassigning
     * it redirects reads at once.
     */
    public static NullEventNameFlagProvider instance = new NullEventNameFlagProvider();

    public final ValueProvider<NullEventNameFlagBase> delegate;

    /**
     * The default source is NullEventNameFlag passed through ProviderHelper.cache.
     */
    public NullEventNameFlagProvider() {
        this(ProviderHelper.cache(new NullEventNameFlag()));
    }

    public NullEventNameFlagProvider(ValueProvider<NullEventNameFlagBase> delegate) {
        this.delegate = ProviderHelper.wrap(delegate);
    }

    public static boolean isEnabled() {
        return instance.get().isEnabled();
    }

    @Override
    public final NullEventNameFlagBase get() {
        return delegate.get();
    }
}
