/*
 * Checks whether Google Play services and the Play Store are installed, enabled, pass
 * SignatureChecker and are recent enough, and returns or throws ConnectionResult codes for the
 * outcome. getAvailabilityStatus first validates the app's manifest meta-data version, then
 * getGmsAvailabilityCode queries PackageManager and SignatureChecker in a fixed order and stops at
 * the first failure. Process-wide static flags hold shared state: notificationCancelled and
 * metaDataCheckSkipped are atomic, while the signature cache in isGooglePlayServicesValid uses
 * plain booleans. Several methods are thin delegates to ApiAvailability, ResolutionUtils,
 * DeviceUtils or PackageUtils.
 */
package app.availability;

import app.play.services.common.availability.util.DeviceUtils;
import lib.play.services.core.common.util.PackageUtils;
import app.play.services.common.availability.util.ResolutionUtils;
import app.play.services.common.availability.util.VersionCodeUtils;
import lib.play.services.core.common.util.VersionUtils;
import app.play.services.common.availability.internal.MetadataVersionReader;
import app.common.rpc.Preconditions;
import app.permission.PermissionCheckerHolder;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.UserManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.R;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.HideFirstParty;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p> Provides helper methods to check that all required client side services are available on the
 * device.
 */
@KeepForSdk
@ShowFirstParty
public class PlayServicesUtil {
    /**
     * <p> The version the manifest meta-data must declare; also the default minimum version.
     */
    @Deprecated
    @KeepForSdk
    public static final int googlePlayServicesVersion = 12451000;
    @KeepForSdk
    public static final int clientVersion = 39789;
    @KeepForSdk
    public static final String PLAY_STORE_PACKAGE = "com.android.vending";
    @Deprecated
    @KeepForSdk
    public static final String GMS_PACKAGE = "com.google.android.gms";
    @KeepForSdk
    public static final String PLAY_GAMES_PACKAGE = "com.google.android.play.games";
    /**
     * The notification id that cancelGmsNotification removes through NotificationManager.
     */
    @KeepForSdk
    public static final int GMS_NOTIFICATION_ID = 10436;
    /**
     * getAndSet in cancelGmsNotification lets only the first caller through, even when several
     * callers race.
     */
    @KeepForSdk
    @VisibleForTesting
    public static final AtomicBoolean notificationCancelled = new AtomicBoolean();
    /**
     * Once skipMetaDataCheck sets this flag, it stays true for the whole process because nothing
     * here clears it, so getAvailabilityStatus skips the manifest version check from then on.
     */
    public static final AtomicBoolean metaDataCheckSkipped = new AtomicBoolean();
    /**
     * signatureChecked and signatureValid form the cache read by isGooglePlayServicesValid. The
     * checked flag flips to true after the first attempt, even a failed lookup, and the valid flag
     * keeps its last computed value.
     */
    @VisibleForTesting
    public static boolean signatureChecked = false;
    public static boolean signatureValid = false;
    @VisibleForTesting
    public static boolean forceSignatureValid = false;
    @VisibleForTesting
    public static boolean forceSignatureInvalid = false;

    @KeepForSdk
    public PlayServicesUtil() {
    }

    /**
     * <p> Creates a {@code Context} for the GMS package.
     */
    @KeepForSdk
    public static Context createGmsPackageContext(Context context) {
        try {
            // CONTEXT_INCLUDE_CODE loads the package's classes into the new context, and
            // CONTEXT_IGNORE_SECURITY allows that for a package from another signer. A missing
            // package gives null instead of an exception.
            return context.createPackageContext(GMS_PACKAGE, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    /**
     * <p> Cancels the Google Play services notification, at most once per process.
     */
    @Deprecated
    @KeepForSdk
    public static void cancelGmsNotification(Context context) {
        // The flag is set before the cancel is tried. A SecurityException or a missing
        // NotificationManager therefore still uses up the one attempt, and later calls return at
        // once.
        if (PlayServicesUtil.notificationCancelled.getAndSet(true)) {
            return;
        }
        try {
            NotificationManager notifMgr;
            notifMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notifMgr) {
                notifMgr.cancel(GMS_NOTIFICATION_ID);
            }
        } catch (SecurityException ex) {
            // If client does not have correct permission, just exit. Quietly swallow
            return;
        }
    }

    @KeepForSdk
    @ShowFirstParty
    public static void skipMetaDataCheck() {
        PlayServicesUtil.metaDataCheckSkipped.set(true);
    }

    /**
     * <p> Verifies that Google Play Services is available in at least the given version.
     *
     * @throws GooglePlayServicesRepairableException  with the failure code if a resolution intent
     *                                                exists for it.
     * @throws GooglePlayServicesNotAvailableException with the failure code if no resolution intent
     *                                                 exists for it.
     */
    @Deprecated
    @KeepForSdk
    public static void checkGooglePlayServices(Context context, int minPlayVersion)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        int status = ApiAvailability.getInstance().isGooglePlayServicesAvailable(context,
                minPlayVersion);
        if (status != ConnectionResult.SUCCESS) {
            // The returned intent, if any, is attached to the repairable exception so callers can
            // start it. The string passed with the status is a fixed literal.
            Intent dlgIntent = ApiAvailability.getInstance().getErrorResolutionIntent(context,
                    status, "e");
            String errorMsg = "GooglePlayServices not available due to error " +
                    status;

            Log.e("GooglePlayServicesUtil", errorMsg);
            if (dlgIntent == null) {
                throw new GooglePlayServicesNotAvailableException(status);
            }
            throw new GooglePlayServicesRepairableException(status,
                    "Google Play Services not available", dlgIntent);
        }
    }

    /**
     * <p> Retrieves the version of Google Play services installed on the device.
     *
     * @return version of Google Play services installed in its versionCode format, or 0 if it is
     * not installed.
     */
    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    public static int getGmsVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package data, and versionCode is read from the legacy int
            // field.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                    PlayServicesUtil.GMS_PACKAGE, 0);
            return pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            return 0;
        }
    }

    @Deprecated
    @KeepForSdk
    public static PendingIntent getErrorResolutionPendingIntent(int errorCode, Context context,
                                                                int requestCode) {
        // The argument order differs: this method takes errorCode before context, while
        // ApiAvailability takes context first.
        return ApiAvailability.getInstance().getErrorResolutionPendingIntent(context, errorCode, requestCode);
    }

    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    public static int isGooglePlayServicesAvailable(Context context) {
        Preconditions.checkState(true);
        // Returns whatever PackageUtils reads from the calling app's own package meta-data, not a
        // ConnectionResult availability code.
        return PackageUtils.getVersionFromMetadata(context, context.getPackageName());
    }

    @Deprecated
    @KeepForSdk
    @VisibleForTesting
    public static String getErrorString(int errorCode) {
        return ConnectionResult.o0ooOoO(errorCode);
    }

    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    public static Intent getErrorResolutionIntent(int errorCode) {
        // Passes null for both the context and the string argument, so only the error code goes
        // into building the intent.
        return ApiAvailability.getInstance().getErrorResolutionIntent(null, errorCode, null);
    }

    @KeepForSdk
    public static Resources getGmsResources(Context context) {
        try {
            return context.getPackageManager().getResourcesForApplication(GMS_PACKAGE);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @KeepForSdk
    @ShowFirstParty
    public static boolean isGooglePlayServicesValid(Context context) {
        // Only the first call does the package lookup and signature checks, and later calls reuse
        // signatureValid.
        if (!PlayServicesUtil.signatureChecked) {
            try {
                PackageInfo pkgInfo = PermissionCheckerHolder.getInstance(context).getPackageInfo(
                        PlayServicesUtil.GMS_PACKAGE, PackageManager.GET_SIGNATURES);
                SignatureChecker.initialize(context);
                // signatureValid becomes true only when the package info is present, the check
                // with false fails and the check with true passes. For example, a package that
                // passes both checks is marked invalid.
                if (pkgInfo == null || SignatureChecker.isValidSignature(pkgInfo, false) ||
                        !SignatureChecker.isValidSignature(pkgInfo, true)) {

                    PlayServicesUtil.signatureValid = false;
                } else {

                    PlayServicesUtil.signatureValid = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Package manager can't find GMS.
            } finally {
                // Setting the flag in finally caches a missing GMS package too. signatureValid
                // then keeps its prior value, which is false unless set earlier, and the lookup is
                // never retried.
                PlayServicesUtil.signatureChecked = true;
            }
        }

        // The signature result only decides when isLowRam() holds
        return PlayServicesUtil.signatureValid || !DeviceUtils.isLowRam();
    }

    @Deprecated
    @KeepForSdk
    @HideFirstParty
    public static int getDefaultAvailability(Context context) {
        // Uses the meta-data version constant as the minimum, so this call inherits every
        // meta-data check and exception of getAvailabilityStatus.
        return getAvailabilityStatus(context, PlayServicesUtil.googlePlayServicesVersion);
    }

    @Deprecated
    @KeepForSdk
    public static boolean isUserResolvable(Context context, int errorCode) {
        return ResolutionUtils.checkResolvable(context, errorCode);
    }

    /**
     * <p> Returns the availability of Google Play Services on this client device.
     *
     * @param context    the requesting context.
     * @param minVersion the minimum version to check.
     * @return a ConnectionResult status code.
     * @throws IllegalStateException if the manifest meta-data version is missing or does not match.
     */
    @Deprecated
    @KeepForSdk
    public static int getAvailabilityStatus(Context context, int minVersion) {
        // Looking up a known string fails when the library's resources were not packaged. That
        // failure is only logged, and the check goes on.
        try {
            // touch the resources to ensure they are properly configured.
            context.getResources().getString(
                    R.string.common_google_play_services_unknown_issue);
        } catch (Throwable t) {
            Log.e("GooglePlayServicesUtil",
                    "The Google Play services resources were not found. Check your project " + "configuration to ensure that the resources are included." );
        }

        // The meta-data check is skipped inside the GMS package itself or when disabled.
        if (!PlayServicesUtil.GMS_PACKAGE.equals(context.getPackageName())
                && !PlayServicesUtil.metaDataCheckSkipped.get()) {
            // A result of 0 means no tag was found. Any other value must equal
            // googlePlayServicesVersion exactly, so both older and newer values throw.
            int manifestVersion = MetadataVersionReader.readVersion(context);
            if (manifestVersion == 0) {
                throw new IllegalStateException("A required meta-data tag in your app's " +
                        "AndroidManifest.xml does not exist.  You must have the following " +
                        "declaration within the <application> element:     <meta-data " +
                        "android:name=\"com.google.android.gms.version\" " +
                        "android:value=\"@integer/google_play_services_version\" />");
            }
            if (manifestVersion != PlayServicesUtil.googlePlayServicesVersion) {
                throw new IllegalStateException(new StringBuilder(320)
                        .append("The meta-data tag in your app's AndroidManifest.xml does not have the " + "right value.  Expected ")
                        .append(PlayServicesUtil.googlePlayServicesVersion)
                        .append(" but found ")
                        .append(manifestVersion)
                        .append(".  You must have the following declaration within the <application> " +
                                "element:     <meta-data " + "android:name=\"com.google.android.gms.version\" "
                                + "android:value=\"@integer/google_play_services_version\" " + "/>")
                        .toString());
            }
        }
        // Television and wearable devices pass false here, which makes getGmsAvailabilityCode skip
        // every Play Store lookup and check only the GMS package.
        boolean isMainline = (!DeviceUtils.isTelevision(context)) &&
                !DeviceUtils.isWearable(context);
        return getGmsAvailabilityCode(context, isMainline, minVersion);
    }

    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    public static boolean isGmsUpdating(Context context, int errorCode) {
        // SERVICE_UPDATING always counts as updating. SERVICE_MISSING counts only while
        // isPackageInstalled still reports GMS, for example through an active install session.
        if (ConnectionResult.SERVICE_UPDATING == errorCode) {
            return true;
        }
        if (ConnectionResult.SERVICE_MISSING == errorCode) {
            return isPackageInstalled(context, GMS_PACKAGE);
        }
        return false;
    }

    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    public static boolean isPlayStoreUpdating(Context context, int errorCode) {
        // An invalid service while the Play Store is installed or mid-install is read as the store
        // updating. Every other code returns false.
        if (ConnectionResult.SERVICE_INVALID == errorCode) {
            return isPackageInstalled(context, PLAY_STORE_PACKAGE);
        }
        return false;
    }

    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    @VisibleForTesting
    public static boolean isSpecialDevice(Context context) {
        return DeviceUtils.checkSpecialDevice(context);
    }

    @TargetApi(18)
    @KeepForSdk
    public static boolean isRestrictedProfile(Context context) {
        // Application restrictions exist from API 18 on. Below that, or when the bundle lacks the
        // exact string "true" under restricted_profile, the profile counts as unrestricted.
        if (VersionUtils.isAtLeastJellyBeanMr2()) {
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            Bundle bundle = userManager.getApplicationRestrictions(context.getPackageName());
            if (bundle != null && "true".equals(bundle.getString("restricted_profile"))) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(21)
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Computed up front because the restricted-profile rule below applies to every package
        // except GMS.
        boolean isGmsPackage = packageName.equals(PlayServicesUtil.GMS_PACKAGE);

        // PackageInstaller exists from API 21 on. On older releases only the PackageManager lookup
        // below decides.
        if (VersionUtils.isAtLeastLollipop()) {
            // A package with an active install session counts as installed.
            List<PackageInstaller.SessionInfo> sessions;
            try {
                PackageInstaller installer = context.getPackageManager().getPackageInstaller();
                sessions = installer.getAllSessions();
            } catch (Exception e) {
                // A failing installer query counts as not installed.
                return false;
            }
            for (PackageInstaller.SessionInfo sessionInfo : sessions) {
                if (packageName.equals(sessionInfo.getAppPackageName())) {
                    return true;
                }
            }
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept their
            // data.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            // A non-GMS package also counts as not installed inside a restricted profile, while
            // GMS is judged by its enabled flag alone.
            if (!isGmsPackage) {
                return appInfo.enabled && !isRestrictedProfile(context);
            }
            return appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Deprecated
    @TargetApi(19)
    @KeepForSdk
    public static boolean hasPermission(Context context, int uid, String permission) {
        return ResolutionUtils.checkPermission(context, uid, permission);
    }

    @VisibleForTesting
    public static int getGmsAvailabilityCode(Context context, boolean checkVending, int minVersion) {
        // A negative minimum throws before any package lookup.
        Preconditions.checkArgument(minVersion >= 0);

        PackageManager packageManager =  context.getPackageManager();
        PackageInfo finskyPackageInfo = null;
        // When checkVending is false, finskyPackageInfo stays null and is never read, because both
        // later uses sit under the same flag.
        if (checkVending) {
            try {
                // A missing Play Store returns SERVICE_INVALID rather than SERVICE_MISSING, and it
                // is reported before the GMS package is looked up at all.
                finskyPackageInfo = packageManager.getPackageInfo(PlayServicesUtil.PLAY_STORE_PACKAGE,
                        PackageManager.GET_SIGNATURES | PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (PackageManager.NameNotFoundException ex) {
                // Play Store is missing.
                return ConnectionResult.SERVICE_INVALID;
            }
        }
        PackageInfo gmsPackageInfo;
        try {
            gmsPackageInfo = packageManager.getPackageInfo(PlayServicesUtil.GMS_PACKAGE,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            // GMS Core is missing.
            return ConnectionResult.SERVICE_MISSING;
        }
        // initialize runs before any isValidSignature call, in the same order as in
        // isGooglePlayServicesValid.
        SignatureChecker.initialize(context);
        if (!SignatureChecker.isValidSignature(gmsPackageInfo, true)) {
            // Google signed package check failed
            return ConnectionResult.SERVICE_INVALID;
        }
        // Only the first entry of each signatures array is compared, so extra signers on either
        // package are not looked at.
        if (checkVending) {
            if (!SignatureChecker.isValidSignature(finskyPackageInfo, true)) {
                // Google signed package check failed
                return ConnectionResult.SERVICE_INVALID;
            }

            // compare signatures between the two packages
            if (!finskyPackageInfo.signatures[0].equals(gmsPackageInfo.signatures[0])) {
                return ConnectionResult.SERVICE_INVALID;
            }
        }

        // first, compare the long version codes.
        if (VersionCodeUtils.toLong(gmsPackageInfo.versionCode) >=
                VersionCodeUtils.toLong(minVersion)) {
            // The version is high enough, so the result now rests on the enabled flag alone: an
            // installed but disabled GMS gives SERVICE_DISABLED.
            ApplicationInfo appInfo = gmsPackageInfo.applicationInfo;
            if (appInfo == null) {
                // Fall back to querying the application info directly.
                try {
                    // getPackageInfo may leave applicationInfo null. If this second lookup fails,
                    // GMS disappeared between the two queries, so it logs at wtf level and reports
                    // SERVICE_MISSING.
                    appInfo = packageManager.getApplicationInfo(PlayServicesUtil.GMS_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException nnfe) {
                    Log.wtf("GooglePlayServicesUtil",
                            "Google Play services missing when getting application info.", nnfe);
                    return ConnectionResult.SERVICE_MISSING;
                }
            }
            return appInfo.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
        } else {
            int gmsVersion = gmsPackageInfo.versionCode;
            String errorMsg = new StringBuilder(77)
                    .append("Google Play services out of date.  Requires ")
                    .append(minVersion)
                    .append(" but found ")
                    .append(gmsVersion)
                    .toString();
            // Any version below the minimum, compared after VersionCodeUtils.toLong on both sides,
            // gives this code.
            return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        }
    }

    @Deprecated
    @KeepForSdk
    public static boolean isUserRecoverableErrorCode(int errorCode) {
        // Exactly these four codes count as recoverable. SUCCESS, SERVICE_UPDATING and every other
        // code return false.
        if (errorCode == ConnectionResult.SERVICE_MISSING ||
                errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                errorCode == ConnectionResult.SERVICE_DISABLED ||
                errorCode == ConnectionResult.SERVICE_INVALID) {
            return true;
        }
        return false;
    }
}
