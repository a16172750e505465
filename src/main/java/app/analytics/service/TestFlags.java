/*
 * Defines five test flags in the measurement package's flag store, one per value type, and serves
 * their current values through the TestFlagSource getters. All five come from a single FlagFactory
 * built in the static initializer, with defaults of false, -3.0, -2, -1 and three dashes.
 */
package app.analytics.service;

public final class TestFlags implements TestFlagSource {
    public static final FlagValue<Boolean> BOOLEAN_FLAG;
    public static final FlagValue<Double> DOUBLE_FLAG;
    public static final FlagValue<Long> INT_FLAG;
    public static final FlagValue<Long> LONG_FLAG;
    public static final FlagValue<String> STRING_FLAG;

    static {
        FlagFactory flagFactory
                = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));

        BOOLEAN_FLAG = flagFactory.createBoolean("measurement.test.boolean_flag", false);
        DOUBLE_FLAG = flagFactory.createDouble("measurement.test.double_flag", -3.0);
        // The int flag is created as a long flag, which is why getIntValue returns a long.
        INT_FLAG = flagFactory.createLong("measurement.test.int_flag", -2L);
        LONG_FLAG = flagFactory.createLong("measurement.test.long_flag", -1L);
        STRING_FLAG = flagFactory.createString("measurement.test.string_flag", "---");
    }

    @Override
    public double getDoubleValue() {
        Double d = DOUBLE_FLAG.get();

        return (double) d;
    }

    @Override
    public boolean getBooleanValue() {
        Boolean b = BOOLEAN_FLAG.get();

        return b;
    }

    @Override
    public String getStringValue() {
        String s = STRING_FLAG.get();

        return s;
    }

    @Override
    public long getLongValue() {
        Long l = LONG_FLAG.get();

        // Unboxing throws NullPointerException if the flag yields null.
        return (long) l;
    }

    @Override
    public long getIntValue() {
        Long l = INT_FLAG.get();

        return (long) l;
    }
}
