/*
 * Exposes the upload file-lock state check flag; it is created false and FlagValue.get returns
 * that default, so isEnabled is false.
 */
package app.analytics.service;

/**
 * Static accessors for measurement.upload.file_lock_state_check.
 */
public final class FileLockFlags {
    public static final FlagFactory FLAGS = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement"));
    public static final FlagValue<Boolean> flag01 = FLAGS.createBoolean("measurement.upload.file_lock_state_check", false);

    public static boolean isEnabled() {
        return flag01.get();
    }
}
