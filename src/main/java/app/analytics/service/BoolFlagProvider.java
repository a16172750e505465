package app.analytics.service;

/**
 * Provider that wraps a {@link BoolFlag}.
 * <p/>
 * Contains a static shortcut for reading the flag from the shared instance.
 */
public final class BoolFlagProvider implements ValueProvider<BoolFlag> {
    /**
     * instance is a mutable static, so reassigning it changes what isEnabled reads on its next
     * call.
     */
    public static BoolFlagProvider instance = new BoolFlagProvider();

    public final ValueProvider<BoolFlag> delegate;

    /**
     * The default source is a new BoolFlagImpl passed through ProviderHelper.cache.
     */
    public BoolFlagProvider() {
        this(ProviderHelper.cache(new BoolFlagImpl()));
    }

    public BoolFlagProvider(ValueProvider<BoolFlag> delegate) {
        this.delegate = ProviderHelper.wrap(delegate);
    }

    public static boolean isEnabled() {
        return instance.get().isEnabled();
    }

    @Override
    public final BoolFlag get() {
        return delegate.get();
    }
}
