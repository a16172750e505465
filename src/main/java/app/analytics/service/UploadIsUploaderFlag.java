/*
 * Implements BoolFlagSource with one boolean flag that defaults to true. It is built once at class
 * load, and isEnabled unboxes its current value.
 */
package app.analytics.service;

public final class UploadIsUploaderFlag implements BoolFlagSource {
    public static final FlagValue<Boolean> uploadIsUploaderFlag;

    static {
        uploadIsUploaderFlag = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement")).createFlag(
                "measurement.upload.disable_is_uploader", true);
    }

    @Override
    public final boolean isEnabled() {
        return uploadIsUploaderFlag.get().booleanValue();
    }
}
