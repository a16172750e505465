package app.analytics.service;

/**
 * Static accessor for measurement.upload.disable_is_uploader, read through UploadIsUploaderFlag.
 */
public final class UploaderFlags {
    public static final BoolFlagSource SOURCE = new UploadIsUploaderFlag();

    public static boolean isEnabled() {
        return SOURCE.isEnabled();
    }
}
