/*
 * Gives static access to one FlagValues object holding many long and String settings. Every static
 * getter calls INSTANCE.get, which asks the memoize-wrapped provider for the FlagValues object,
 * casts it and forwards to the method of the same name, so all getters share one source. By
 * default that source is a LongFlagImpl passed through ProviderHelper.ofInstance; the second
 * constructor accepts any ValueProvider<FlagValues> instead.
 */
package app.analytics.service;

public final class FlagValuesProvider implements ValueProvider {
    /**
     * INSTANCE is public and not final, so replacing it with a provider from the second
     * constructor redirects every static getter below at its next call, because each getter reads
     * this field afresh rather than keeping the flag object.
     */
    public static FlagValuesProvider INSTANCE = new FlagValuesProvider();
    public final ValueProvider<FlagValues> provider;

    public FlagValuesProvider() {
        // The no-argument form hands its default to the other constructor, so both paths end with
        // the same memoize wrapping.
        this(ProviderHelper.ofInstance(new LongFlagImpl()));
    }

    /**
     * The cast is needed because get is declared to return Object; a getter does nothing but
     * forward, so its result and any failure come from FlagValues.
     */
    public static long getFlagLong01() {
        return ((FlagValues) INSTANCE.get()).getFlagLong01();
    }

    public static long getFlagLong02() {
        return ((FlagValues) INSTANCE.get()).getFlagLong02();
    }

    public static long getFlagLong03() {
        return ((FlagValues) INSTANCE.get()).getFlagLong03();
    }

    public static String getFlagString01() {
        return ((FlagValues) INSTANCE.get()).getFlagString01();
    }

    public static String getFlagString02() {
        return ((FlagValues) INSTANCE.get()).getFlagString02();
    }

    public static long getFlagLong04() {
        return ((FlagValues) INSTANCE.get()).getFlagLong04();
    }

    public static String getFlagString03() {
        return ((FlagValues) INSTANCE.get()).getFlagString03();
    }

    public static long getFlagLong05() {
        return ((FlagValues) INSTANCE.get()).getFlagLong05();
    }

    public static long getFlagLong06() {
        return ((FlagValues) INSTANCE.get()).getFlagLong06();
    }

    public static long getFlagLong07() {
        return ((FlagValues) INSTANCE.get()).getFlagLong07();
    }

    public static long getFlagLong08() {
        return ((FlagValues) INSTANCE.get()).getFlagLong08();
    }

    public static long getFlagLong09() {
        return ((FlagValues) INSTANCE.get()).getFlagLong09();
    }

    public static long getFlagLong10() {
        return ((FlagValues) INSTANCE.get()).getFlagLong10();
    }

    public static long getFlagLong11() {
        return ((FlagValues) INSTANCE.get()).getFlagLong11();
    }

    public static long getFlagLong12() {
        return ((FlagValues) INSTANCE.get()).getFlagLong12();
    }

    public static long getFlagLong13() {
        return ((FlagValues) INSTANCE.get()).getFlagLong13();
    }

    public static String getFlagString04() {
        return ((FlagValues) INSTANCE.get()).getFlagString04();
    }

    public static long getFlagLong14() {
        return ((FlagValues) INSTANCE.get()).getFlagLong14();
    }

    public static long getFlagLong15() {
        return ((FlagValues) INSTANCE.get()).getFlagLong15();
    }

    public static long getFlagLong16() {
        return ((FlagValues) INSTANCE.get()).getFlagLong16();
    }

    public static long getFlagLong17() {
        return ((FlagValues) INSTANCE.get()).getFlagLong17();
    }

    public static long getFlagLong18() {
        return ((FlagValues) INSTANCE.get()).getFlagLong18();
    }

    public static long getFlagLong19() {
        return ((FlagValues) INSTANCE.get()).getFlagLong19();
    }

    public static long getFlagLong20() {
        return ((FlagValues) INSTANCE.get()).getFlagLong20();
    }

    public static long getFlagLong21() {
        return ((FlagValues) INSTANCE.get()).getFlagLong21();
    }

    public static long getFlagLong22() {
        return ((FlagValues) INSTANCE.get()).getFlagLong22();
    }

    public static long getFlagLong23() {
        return ((FlagValues) INSTANCE.get()).getFlagLong23();
    }

    public static long getFlagLong24() {
        return ((FlagValues) INSTANCE.get()).getFlagLong24();
    }

    public static long getFlagLong25() {
        return ((FlagValues) INSTANCE.get()).getFlagLong25();
    }

    public static long getFlagLong26() {
        return ((FlagValues) INSTANCE.get()).getFlagLong26();
    }

    /**
     * Method order carries no meaning here: each getter is an independent static forwarder, so
     * getFlagLong31 behaves like its neighbours.
     */
    public static long getFlagLong31() {
        return ((FlagValues) INSTANCE.get()).getFlagLong31();
    }

    public static String getFlagString05() {
        return ((FlagValues) INSTANCE.get()).getFlagString05();
    }

    public static long getFlagLong27() {
        return ((FlagValues) INSTANCE.get()).getFlagLong27();
    }

    public static long getFlagLong28() {
        return ((FlagValues) INSTANCE.get()).getFlagLong28();
    }

    public static long getFlagLong29() {
        return ((FlagValues) INSTANCE.get()).getFlagLong29();
    }

    public static long getFlagLong30() {
        return ((FlagValues) INSTANCE.get()).getFlagLong30();
    }

    /**
     * get implements the raw ValueProvider interface, hence the Object return type; a provider
     * that yields some other type fails at this cast.
     */
    @Override
    public final Object get() {
        return (FlagValues) this.provider.get();
    }

    /**
     * The field keeps the memoize-wrapped provider, not the argument, so every get reads through
     * that wrapper.
     */
    public FlagValuesProvider(ValueProvider<FlagValues> provider) {
        this.provider = ProviderHelper.memoize(provider);
    }
}
