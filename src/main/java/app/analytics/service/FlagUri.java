/*
 * Holds a package name. forPackage, create and of all build an equal new FlagUri, and the private
 * constructor leaves these factories as the only way to make one.
 */
package app.analytics.service;

/**
 * Names the package whose flags a {@link FlagFactory} creates.
 */
public final class FlagUri {
    public final String packageName;

    private FlagUri(String packageName) {
        this.packageName = packageName;
    }

    public static FlagUri forPackage(String packageName) {
        return new FlagUri(packageName);
    }

    public static FlagUri create(String packageName) {
        return forPackage(packageName);
    }

    public static FlagUri of(String packageName) {
        return forPackage(packageName);
    }
}
