/*
 * Serves a process-wide TripleBoolFlag, by default a TripleBoolFlagImpl wrapped by ofInstance and
 * then memoize. Each static getter fetches the flag object through INSTANCE.get, casts it back
 * from Object and reads one of its three values.
 */
package app.analytics.service;

public final class TripleBoolFlagProvider implements ValueProvider {
    public static TripleBoolFlagProvider INSTANCE = new TripleBoolFlagProvider();
    public final ValueProvider<TripleBoolFlag> provider;

    public TripleBoolFlagProvider() {
        this(ProviderHelper.ofInstance(new TripleBoolFlagImpl()));
    }

    /**
     * Each getter calls INSTANCE.get on its own, so reading all three values asks the provider
     * three times.
     */
    public static boolean getThirdValue() {
        return ((TripleBoolFlag) INSTANCE.get()).getThirdValue();
    }

    public static boolean getFirstValue() {
        return ((TripleBoolFlag) INSTANCE.get()).getFirstValue();
    }

    public static boolean getSecondValue() {
        return ((TripleBoolFlag) INSTANCE.get()).getSecondValue();
    }

    @Override
    public final Object get() {
        return (TripleBoolFlag) this.provider.get();
    }

    public TripleBoolFlagProvider(ValueProvider<TripleBoolFlag> provider) {
        this.provider = ProviderHelper.memoize(provider);
    }
}
