/*
 * Serves a process-wide AdmobAppIdFlag through the static INSTANCE: isEnabled calls INSTANCE.get,
 * casts the Object result back to the flag type and reads getValue. INSTANCE is not final, so
 * assigning one built with the second constructor changes what isEnabled reports.
 */
package app.analytics.service;

public final class AdmobAppIdFlagProvider implements ValueProvider {
    public static AdmobAppIdFlagProvider INSTANCE = new AdmobAppIdFlagProvider();
    public final ValueProvider<AdmobAppIdFlag> provider;

    public AdmobAppIdFlagProvider() {
        this(ProviderHelper.ofInstance(new AdmobAppIdFlagImpl()));
    }

    public static boolean isEnabled() {
        return ((AdmobAppIdFlag) INSTANCE.get()).getValue();
    }

    @Override
    public final Object get() {
        return (AdmobAppIdFlag) this.provider.get();
    }

    public AdmobAppIdFlagProvider(ValueProvider<AdmobAppIdFlag> provider) {
        // get reads this memoize-wrapped provider, never the argument itself.
        this.provider = ProviderHelper.memoize(provider);
    }
}
