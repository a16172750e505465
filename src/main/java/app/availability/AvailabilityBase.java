package app.availability;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.play.services.common.availability.util.DeviceUtils;

/**
 * The availability checks without any UI: whether Play services can be used, and the intent that
 * resolves an error (install or update from the store, or enable in the settings).
 */
public class AvailabilityBase {
    public static final int VERSION_CODE = PlayServicesUtil.googlePlayServicesVersion;
    public static final String GMS_PACKAGE = PlayServicesUtil.GMS_PACKAGE;

    public int getApkVersion(Context context) {
        return PlayServicesUtil.getGmsVersionCode(context);
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return isGooglePlayServicesAvailable(context, VERSION_CODE);
    }

    /** A ConnectionResult code: 0 when services of at least minVersion can be used. */
    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return PlayServicesUtil.getAvailabilityStatus(context, minVersion);
    }

    /** Same as {@link #isGooglePlayServicesAvailable(Context, int)}. */
    public int checkAvailability(Context context, int minVersion) {
        return isGooglePlayServicesAvailable(context, minVersion);
    }

    public boolean isPackageInstalled(Context context, String packageName) {
        return PlayServicesUtil.isPackageInstalled(context, packageName);
    }

    public boolean isUserRecoverableError(int errorCode) {
        return PlayServicesUtil.isUserRecoverableErrorCode(errorCode);
    }

    public String getErrorString(int errorCode) {
        return PlayServicesUtil.getErrorString(errorCode);
    }

    /**
     * The intent that resolves the error: the store page of Play services for a missing (1) or
     * outdated (2) service, its settings page for a disabled one (3); null for any other code.
     */
    @Nullable
    public Intent getErrorResolutionIntent(@Nullable Context context, int errorCode, @Nullable String trackingSource) {
        switch (errorCode) {
            case 1:
            case 2:
                if (context != null && DeviceUtils.isWearable(context)) {
                    return new Intent("com.google.android.clockwork.home.UPDATE_ANDROID_WEAR_ACTION")
                            .setPackage("com.google.android.wearable.app");
                }
                StringBuilder campaign = new StringBuilder("gcore_").append(VERSION_CODE).append('-');
                if (!TextUtils.isEmpty(trackingSource)) {
                    campaign.append(trackingSource);
                }
                campaign.append('-');
                if (context != null) {
                    campaign.append(context.getPackageName());
                }
                Uri uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", GMS_PACKAGE)
                        .appendQueryParameter("pcampaignid", campaign.toString()).build();
                return new Intent(Intent.ACTION_VIEW, uri).setPackage(PlayServicesUtil.PLAY_STORE_PACKAGE)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            case 3:
                return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", GMS_PACKAGE, null));
            default:
                return null;
        }
    }

    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
        return getPendingIntent(context, errorCode, requestCode, null);
    }

    /** The resolution intent as a PendingIntent, tagged with where it is shown ("d" dialog, "n" notification). */
    @Nullable
    public PendingIntent getPendingIntent(Context context, int errorCode, int requestCode, @Nullable String trackingSource) {
        Intent intent = getErrorResolutionIntent(context, errorCode, trackingSource);
        if (intent == null) {
            return null;
        }
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
