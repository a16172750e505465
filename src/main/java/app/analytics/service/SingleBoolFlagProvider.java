/*
 * Serves a process-wide SingleBoolFlag, by default a SingleBoolFlagImpl wrapped by ofInstance and
 * then memoize. isEnabled reads INSTANCE.get on every call, casts the Object result back and
 * returns getValue.
 */
package app.analytics.service;

public final class SingleBoolFlagProvider implements ValueProvider {
    public static SingleBoolFlagProvider INSTANCE = new SingleBoolFlagProvider();
    public final ValueProvider<SingleBoolFlag> provider;

    public SingleBoolFlagProvider() {
        this(ProviderHelper.ofInstance(new SingleBoolFlagImpl()));
    }

    public static boolean isEnabled() {
        return ((SingleBoolFlag) INSTANCE.get()).getValue();
    }

    @Override
    public final Object get() {
        return (SingleBoolFlag) this.provider.get();
    }

    public SingleBoolFlagProvider(ValueProvider<SingleBoolFlag> provider) {
        this.provider = ProviderHelper.memoize(provider);
    }
}
