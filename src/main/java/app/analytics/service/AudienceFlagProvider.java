package app.analytics.service;

/**
 * Provider that wraps an {@link AudienceFlag}.
 * <p/>
 * Contains a static shortcut for reading the flag from the shared instance.
 */
public final class AudienceFlagProvider implements ValueProvider<AudienceFlag> {
    /**
     * instance is a mutable static; the isEnabled shortcut reads it on every call, so reassigning
     * it redirects reads.
     */
    public static AudienceFlagProvider instance = new AudienceFlagProvider();

    public final ValueProvider<AudienceFlag> delegate;

    /**
     * The default source is AudienceDynamicFiltersFlag passed through ProviderHelper.cache.
     */
    public AudienceFlagProvider() {
        this(ProviderHelper.cache(new AudienceDynamicFiltersFlag()));
    }

    public AudienceFlagProvider(ValueProvider<AudienceFlag> delegate) {
        this.delegate = ProviderHelper.wrap(delegate);
    }

    public static boolean isEnabled() {
        return instance.get().isEnabled();
    }

    @Override
    public final AudienceFlag get() {
        return delegate.get();
    }
}
