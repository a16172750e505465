/*
 * Every text goes through the text helper, which looks up a string resource by name in the app's
 * own package at runtime. The title, message and button methods pick the name and fallback by
 * error code. The notification methods reuse them, except for code 6, which has texts of its own.
 */
package app.play.services.sdk.common.rpc;

import android.content.Context;
import android.content.res.Resources;

/**
 * Texts of the availability error dialog and notification. A string resource of the app with the
 * Play services name (common_google_play_services_...) wins; otherwise the English text is used.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    private static String text(Context context, String name, String fallback) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the app package has no string with that name, and that 0
        // selects the fallback. Because the lookup is by name at runtime, an app overrides a text
        // just by defining a string with that name.
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? fallback : resources.getString(id);
    }

    private static String appName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // The package name stands in for the app name when the label comes back null.
        return label == null ? context.getPackageName() : label.toString();
    }

    /** The dialog title, or null when the code has none. */
    public static String getErrorTitle(Context context, int errorCode) {
        // Codes without a case here, such as 9 and 18, return null, and getNotificationTitle
        // relies on that null to switch to its ticker text.
        switch (errorCode) {
            case 1:
                return text(context, "common_google_play_services_install_title", "Get Google Play services");
            case 2:
                return text(context, "common_google_play_services_update_title", "Update Google Play services");
            case 3:
                return text(context, "common_google_play_services_enable_title", "Enable Google Play services");
            case 5:
                return text(context, "common_google_play_services_invalid_account_title", "Invalid account");
            case 7:
                return text(context, "common_google_play_services_network_error_title", "Network error");
            case 17:
                return text(context, "common_google_play_services_sign_in_failed_title", "Sign-in failed");
            default:
                return null;
        }
    }

    public static String getErrorMessage(Context context, int errorCode) {
        String app = appName(context);
        // Codes not listed, such as 0, 6 and 17, fall to the unknown-issue text. The app name is
        // resolved first even for the cases that don't use it.
        switch (errorCode) {
            case 1:
                return text(context, "common_google_play_services_install_text", app + " won't run without Google Play services, which are missing from your device.");
            case 2:
                return text(context, "common_google_play_services_update_text", app + " won't run unless you update Google Play services.");
            case 3:
                return text(context, "common_google_play_services_enable_text", app + " won't work unless you enable Google Play services.");
            case 5:
                return text(context, "common_google_play_services_invalid_account_text", "The specified account does not exist on this device.");
            case 7:
                return text(context, "common_google_play_services_network_error_text", "A data connection is required to connect to Google Play services.");
            case 9:
                return text(context, "common_google_play_services_unsupported_text", app + " won't run without Google Play services, which are not supported by your device.");
            case 18:
                return text(context, "common_google_play_services_updating_text", app + " won't run without Google Play services, which are currently updating.");
            default:
                return text(context, "common_google_play_services_unknown_issue", app + " is having trouble with Google Play services. Please try again.");
        }
    }

    /** The dialog button, which opens the resolution. */
    public static String getErrorButton(Context context, int errorCode) {
        switch (errorCode) {
            case 1:
                return text(context, "common_google_play_services_install_button", "Install");
            case 2:
                return text(context, "common_google_play_services_update_button", "Update");
            case 3:
                return text(context, "common_google_play_services_enable_button", "Enable");
            default:
                // Any code other than 1, 2 or 3 gets the platform's own OK string, which is not
                // looked up by name, so the app cannot replace it the way it replaces the other
                // texts.
                return context.getString(android.R.string.ok);
        }
    }

    public static String getNotificationTitle(Context context, int errorCode) {
        // Code 6 takes its own title; any other code takes the dialog title. When that title is
        // null, as for code 9, the ticker text fills in, so the notification title is never null.
        String title = errorCode == 6 ? text(context, "common_google_play_services_resolution_required_title", "Problem with Google Play services") : getErrorTitle(context, errorCode);
        return title == null ? text(context, "common_google_play_services_notification_ticker", "Google Play services error") : title;
    }

    public static String getNotificationMessage(Context context, int errorCode) {
        // Code 6 alone gets the resolution-required text, so through this method it never reaches
        // getErrorMessage's unknown-issue default.
        return errorCode == 6 ? text(context, "common_google_play_services_resolution_required_text", "Tap to resolve the problem with Google Play services.") : getErrorMessage(context, errorCode);
    }

    public static String getChannelName(Context context) {
        return text(context, "common_google_play_services_notification_channel_name", "Google Play services availability");
    }
}
