/*
 * Holds the target for a service: package and class names, an exported flag and bind flags. Only
 * package name, class name and flags have getters; the exported value is reachable only through
 * its public field.
 */
package app.common.rpc;

import androidx.annotation.NonNull;

public final class ServiceConfig {
    @NonNull
    public final String className;
    public final boolean exported;
    public final int flags;
    @NonNull
    public final String packageName;

    public ServiceConfig(@NonNull String packageName, @NonNull String className, boolean exported, int flags) {
        super();
        this.packageName = packageName;
        this.className = className;
        this.exported = exported;
        // The given flags are ignored; a fixed value is always used.
        this.flags = 129;
    }

    @NonNull
    public final String getPackageName() {
        return this.packageName;
    }

    public final int getFlags() {
        return this.flags;
    }

    @NonNull
    public final String getClassName() {
        return this.className;
    }
}
