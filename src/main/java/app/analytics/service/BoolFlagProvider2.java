/*
 * Serves a process-wide BoolFlag2, by default a BoolFlagImpl wrapped by ofInstance and then
 * memoize. isEnabled reads INSTANCE.get on each call, casts the Object result back and calls
 * isEnabled on the flag.
 */
package app.analytics.service;

public final class BoolFlagProvider2 implements ValueProvider {
    public static BoolFlagProvider2 INSTANCE = new BoolFlagProvider2();
    public final ValueProvider<BoolFlag2> provider;

    public BoolFlagProvider2() {
        this(ProviderHelper.ofInstance(new BoolFlagImpl()));
    }

    public static boolean isEnabled() {
        return ((BoolFlag2) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (BoolFlag2) this.provider.get();
    }
    
    public BoolFlagProvider2(ValueProvider<BoolFlag2> provider) {
        this.provider = ProviderHelper.memoize(provider);
    }
}
