/*
 * Static accessors for four configuration switches, each reading the ConfigFlagSource held by the
 * shared DEFAULT instance and asking it for one value. DEFAULT wraps a new ConfigFlagValues
 * through ProviderHelper.ofInstance, and every constructor passes its provider through
 * ProviderHelper.memoize, so get returns whatever that wrapped provider yields.
 */
package app.analytics.service;

public final class ConfigFlags implements ValueProvider {
    /**
     * DEFAULT is public, static and not final, so assigning a new instance changes what all four
     * static accessors read.
     */
    public static ConfigFlags DEFAULT = new ConfigFlags();

    public final ValueProvider<ConfigFlagSource> provider;

    public ConfigFlags() {
        this(ProviderHelper.ofInstance(new ConfigFlagValues()));
    }

    public ConfigFlags(ValueProvider<ConfigFlagSource> provider) {
        this.provider = ProviderHelper.memoize(provider);
    }

    public static boolean isCollectionEnabled() {
        // The cast is needed because ConfigFlags implements the raw ValueProvider type, so get
        // returns Object.
        ConfigFlagSource source = (ConfigFlagSource) DEFAULT.get();

        return source.isCollectionEnabled();
    }

    public static boolean isLoggingEnabled() {
        ConfigFlagSource source = (ConfigFlagSource) DEFAULT.get();

        return source.isLoggingEnabled();
    }

    public static boolean isValidationEnabled() {
        ConfigFlagSource source = (ConfigFlagSource) DEFAULT.get();

        return source.isValidationEnabled();
    }

    public static boolean isDebugEnabled() {
        ConfigFlagSource source = (ConfigFlagSource) DEFAULT.get();

        return source.isDebugEnabled();
    }

    @Override
    public Object get() {
        return provider.get();
    }
}
