/*
 * Hands out a QuadFlag through a delegate, with static shortcuts that read each of its four flags
 * through the shared instance. The no-argument constructor supplies a cached QuadFlagImpl. Both
 * constructors pass the delegate through ProviderHelper.wrap before storing it, and get forwards
 * to it.
 */
package app.analytics.service;

/**
 * Provider that wraps a {@link QuadFlag}.
 * <p/>
 * Contains static shortcuts for reading the flags from the shared instance.
 */
public final class QuadFlagProvider implements ValueProvider<QuadFlag> {
    public static QuadFlagProvider instance = new QuadFlagProvider();

    public final ValueProvider<QuadFlag> delegate;

    public QuadFlagProvider() {
        this(ProviderHelper.cache(new QuadFlagImpl()));
    }

    public QuadFlagProvider(ValueProvider<QuadFlag> delegate) {
        this.delegate = ProviderHelper.wrap(delegate);
    }

    public static boolean isSecondEnabled() {
        return instance.get().isSecondEnabled();
    }

    public static boolean isThirdEnabled() {
        return instance.get().isThirdEnabled();
    }

    public static boolean isFourthEnabled() {
        return instance.get().isFourthEnabled();
    }

    public static boolean isFirstEnabled() {
        return instance.get().isFirstEnabled();
    }

    @Override
    public final QuadFlag get() {
        return delegate.get();
    }
}
