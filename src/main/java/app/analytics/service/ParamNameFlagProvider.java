/*
 * Serves a process-wide BoolFlagReader, by default a ParamNameFlag wrapped by ofInstance and then
 * memoize. isEnabled reads INSTANCE.get, casts the Object result back and returns getValue;
 * replacing the non-final INSTANCE changes what isEnabled reports.
 */
package app.analytics.service;

public final class ParamNameFlagProvider implements ValueProvider {
    public static ParamNameFlagProvider INSTANCE = new ParamNameFlagProvider();
    public final ValueProvider<BoolFlagReader> delegate;

    public ParamNameFlagProvider() {
        this(ProviderHelper.ofInstance(new ParamNameFlag()));
    }

    public static boolean isEnabled() {
        return ((BoolFlagReader) INSTANCE.get()).getValue();
    }

    @Override
    public final Object get() {
        return (BoolFlagReader) this.delegate.get();
    }
    
    public ParamNameFlagProvider(ValueProvider<BoolFlagReader> provider) {
        this.delegate = ProviderHelper.memoize(provider);
    }
}
