/*
 * Builds FlagValue objects for a package's flags. Each create method wraps the name and default in
 * a new FlagValue. createFlag and getBoolean just forward to createBoolean.
 */
package app.analytics.service;

/**
 * Creates the flags of one package, each with its default value.
 */
public final class FlagFactory {
    public final FlagUri uri;

    public FlagFactory(FlagUri uri) {
        this.uri = uri;
    }

    /**
     * Each call returns a new object, so calling twice with one name gives two distinct FlagValue
     * instances, each holding its own default.
     */
    public FlagValue<Boolean> createBoolean(String name, boolean defaultValue) {
        return new FlagValue<>(name, defaultValue);
    }

    public FlagValue<Boolean> createFlag(String name, boolean defaultValue) {
        return createBoolean(name, defaultValue);
    }

    public FlagValue<Boolean> getBoolean(String name, boolean defaultValue) {
        return createBoolean(name, defaultValue);
    }

    public FlagValue<Double> createDouble(String name, double defaultValue) {
        return new FlagValue<>(name, defaultValue);
    }

    public FlagValue<Long> createLong(String name, long defaultValue) {
        return new FlagValue<>(name, defaultValue);
    }

    public FlagValue<String> createString(String name, String defaultValue) {
        return new FlagValue<>(name, defaultValue);
    }
}
