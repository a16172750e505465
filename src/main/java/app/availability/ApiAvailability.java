/*
 * Checks whether Google Play services is usable on the device and, when it isn't, helps the user
 * fix it through error dialogs, notifications or a helper fragment. A shared instance wraps the
 * base class's checks; error dialogs are built by createErrorDialog and shown through showDialog,
 * which picks a support or platform dialog fragment by activity type. Notifications go through
 * showNotification, which builds the notification, picks or creates a channel on Android O and
 * later, and posts it under one of two ids. For SERVICE_UPDATING nothing is posted at once;
 * AvailabilityHandler re-checks after a delay and notifies only if the error is still
 * user-recoverable. The channel id from setDefaultNotificationChannelId is shared state, read and
 * written under the static lock.
 */
package app.availability;

import app.drawable.layer.CallbackHandler;
import api.client.internal.ApiClient;
import app.lifecycle.internal.ApiConnectionManager;
import app.lifecycle.internal.AvailabilityHelperFragment;
import app.lifecycle.internal.ConnectionTask;
import app.lifecycle.internal.LifecycleFragment;
import app.common.rpc.ActivityRequest;
import app.play.services.sdk.common.rpc.ErrorMessages;
import app.common.rpc.Preconditions;
import lib.play.services.core.common.util.VersionUtils;
import app.play.services.sdk.common.util.WearableChecks;
import app.tasks.Task;
import app.tasks.Tasks;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.GuardedBy;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.base.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.HideFirstParty;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main class for handling Google Play services availability.
 */
public class ApiAvailability extends AvailabilityBase {
    /**
     * Shared instance handed out by getInstance; the public constructor still allows separate
     * instances.
     */
    public static final ApiAvailability INSTANCE = new ApiAvailability();
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    /**
     * Minimum version that makeGooglePlayServicesAvailable passes to the availability check, taken
     * from the base class.
     */
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = AvailabilityBase.VERSION_CODE;

    /**
     * Static, so every instance shares one monitor for reads and writes of notificationChannelId.
     */
    public static final Object lock = new Object();

    /**
     * Channel chosen by setDefaultNotificationChannelId; while it is null, showNotification falls
     * back to its own default channel.
     */
    @GuardedBy("mLock")
    public String notificationChannelId;

    /**
     * Handler that re-checks availability after a delay and shows a notification if needed.
     */
    @SuppressLint("HandlerLeak")
    public final class AvailabilityHandler extends CallbackHandler {

        /**
         * The application context is kept rather than the passed one, so a message waiting two
         * minutes does not keep a short-lived context such as an activity referenced.
         */
        public final Context appContext;

        public AvailabilityHandler(Context context) {
            // Uses the calling thread's looper when it has one and the main looper otherwise, so
            // the handler can be built on a thread without a looper.
            super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
            this.appContext = context.getApplicationContext();
        }

        @Override
        public final void handleMessage(Message message) {
            final int flag = message.what;
            // Only message value 1, sent by scheduleDelayedCheck, does work: availability is
            // checked again and a notification is posted only for a user-recoverable error, so a
            // resolved or unrecoverable state ends quietly.
            switch (message.what) {
                case 1:
                    final int resultCode = isGooglePlayServicesAvailable(this.appContext);
                    if (isUserRecoverableError(resultCode)) {
                        showErrorNotification(this.appContext, resultCode);
                        return;
                    }
                    return;
                // Any other message value is ignored.
                default:

                    new StringBuilder(50).append("Don't know how to handle this message: ").append(flag).toString();
                    return;
            }
        }
    }

    @VisibleForTesting
    public ApiAvailability() {
    }

    /**
     * Returns the singleton instance of this class.
     */
    public static ApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Checks that the given APIs are available and returns a task for the result.
     */
    public Task<Void> checkApis(ApiClient<?> apiClient, ApiClient<?>... apiClients) {
        // Every client, the first and each varargs entry, must be non-null; taking the first
        // separately means at least one is always given.
        Preconditions.checkNotNull(apiClient, "Requested API must not be null.");
        for (ApiClient<?> apiClient2 : apiClients) {
            Preconditions.checkNotNull(apiClient2, "Requested API must not be null.");
        }
        // Sized for the first client plus the varargs, e.g. two extra clients give capacity three,
        // with the first client kept at the front.
        List arrayList = new ArrayList(apiClients.length + 1);
        arrayList.add(apiClient);
        arrayList.addAll(Arrays.asList(apiClients));
        // The connection manager reports the clients' statuses, and the result is mapped through a
        // CompletionCallback bound to this instance.
        return ApiConnectionManager.getInstance().getKeyStatuses(arrayList).continueWith(new CompletionCallback(this));
    }

    /**
     * Returns a Dialog that can be used to resolve an API error.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return getErrorDialog(activity, errorCode, requestCode, null);
    }

    @Override
    @KeepForSdk
    @ShowFirstParty
    public int getApkVersion(Context context) {
        return super.getApkVersion(context);
    }

    @Override
    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
        return super.getErrorResolutionPendingIntent(context, errorCode, requestCode);
    }

    @Override
    @Nullable
    @KeepForSdk
    @ShowFirstParty
    public Intent getErrorResolutionIntent(Context context, int errorCode, @Nullable String message) {
        return super.getErrorResolutionIntent(context, errorCode, message);
    }

    @Override
    public final String getErrorString(int errorCode) {
        return super.getErrorString(errorCode);
    }

    /**
     * Sets the channel ID used for the notifications shown by this class.
     */
    @TargetApi(26)
    public void setDefaultNotificationChannelId(@NonNull Context context, @NonNull String channelId) {
        // On Android O and later the channel must already exist in the notification manager or the
        // null check fails; on older versions the id is stored without a check.
        if (VersionUtils.isAtLeastO()) {
            Preconditions.checkNotNull(((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelId));
        }
        // Written under the shared lock so getNotificationChannelId, which reads under the same
        // lock, sees the latest id.
        synchronized (lock) {
            this.notificationChannelId = channelId;
        }
    }

    /**
     * Returns the appropriate result code for this package manager.
     */
    @Override
    @HideFirstParty
    public int isGooglePlayServicesAvailable(Context context) {
        return super.isGooglePlayServicesAvailable(context);
    }

    @Override
    @KeepForSdk
    @ShowFirstParty
    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return super.isGooglePlayServicesAvailable(context, minVersion);
    }

    @Override
    public final boolean isUserRecoverableError(int errorCode) {
        return super.isUserRecoverableError(errorCode);
    }

    @Nullable
    public PendingIntent getResolutionPendingIntent(Context context, ConnectionResult connectionResult) {
        // Prefers the result's own resolution; otherwise one is built from its error code with
        // request code 0, and that can be null.
        return connectionResult.hasResolution() ? connectionResult.getResolution() : getErrorResolutionPendingIntent(context, connectionResult.getErrorCode(), 0);
    }

    @TargetApi(20)
    private final void showNotification(Context context, int errorCode, String message, PendingIntent pendingIntent) {
        // An updating service posts nothing now and schedules a re-check instead, so the user is
        // notified only if the error persists.
        if (errorCode == ConnectionResult.SERVICE_UPDATING) {
            scheduleDelayedCheck(context);
            return;
        }
        // Without a pending intent there is nothing to open, so no notification is posted.
        if (pendingIntent == null) {
            return;
        }
        String notificationMessage = ErrorMessages.getNotificationTitle(context, errorCode);
        String notificationMessage2 = ErrorMessages.getNotificationMessage(context, errorCode);
        Resources resources = context.getResources();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Local-only and auto-cancelled: the notification stays on this device and dismisses
        // itself when tapped.
        NotificationCompat.Builder setAutoCancel = new NotificationCompat.Builder(context).setLocalOnly(true)
                .setAutoCancel(true)
                .setContentTitle(notificationMessage)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage2));
        // Wearables get the app icon, maximum priority and either an open-on-phone action or a
        // direct content intent; other devices get the system warning icon, a ticker, a timestamp
        // and the body text.
        if (WearableChecks.isWearable(context)) {
            // Reaching the wearable branch on a build the version check doesn't count as Android
            // Wear fails this state check.
            Preconditions.checkState(VersionUtils.isAndroidWear());
            setAutoCancel.setSmallIcon(context.getApplicationInfo().icon).setPriority(Notification.PRIORITY_MAX);
            // When the wearable needs the phone to act, the pending intent hangs off an
            // open-on-phone action instead of the notification body.
            if (WearableChecks.needsPhoneAction(context)) {
                setAutoCancel.addAction(R.drawable.common_full_open_on_phone, resources.getString(R.string.common_open_on_phone), pendingIntent);
            } else {
                setAutoCancel.setContentIntent(pendingIntent);
            }
        } else {
            setAutoCancel.setSmallIcon(android.R.drawable.stat_sys_warning).setTicker(resources.getString(R.string.common_google_play_services_notification_ticker)).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).setContentText(notificationMessage2);
        }
        // Channels exist only from Android O; older versions post without one.
        if (VersionUtils.isAtLeastO()) {
            Preconditions.checkState(VersionUtils.isAtLeastO());
            String notificationChannelId2 = getNotificationChannelId();
            // With no caller-chosen channel the default channel is used, created with high
            // importance if absent, or renamed when its localized name changed, e.g. after a
            // language switch.
            if (notificationChannelId2 == null) {
                notificationChannelId2 = "com.google.android.gms.availability";
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("com.google.android.gms.availability");
                String channelName = ErrorMessages.getChannelName(context);
                if (notificationChannel == null) {
                    notificationManager.createNotificationChannel(new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH));
                } else if (!channelName.contentEquals(notificationChannel.getName())) {
                    notificationChannel.setName(channelName);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            setAutoCancel.setChannelId(notificationChannelId2);
        }
        Notification build = setAutoCancel.build();
        // Missing, outdated or disabled services share one notification id; other errors use another.
        if (errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || errorCode == ConnectionResult.SERVICE_DISABLED) {
            // Clears the shared notificationCancelled flag in PlayServicesUtil, for this group of
            // errors only.
            PlayServicesUtil.notificationCancelled.set(false);
            errorCode = 10436;
        } else {
            errorCode = 39789;
        }
        // Posting with an id already in use replaces the earlier notification, so repeated errors
        // of one group show as one notification.
        notificationManager.notify(errorCode, build);
    }

    @VisibleForTesting(otherwise = 2)
    private final String getNotificationChannelId() {
        String str;
        // Reads under the shared lock so a concurrent setDefaultNotificationChannelId is seen
        // whole.
        synchronized (lock) {
            str = this.notificationChannelId;
        }
        return str;
    }

    /**
     * Shows a dialog right away.
     */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        return showErrorDialogFragment(activity, errorCode, requestCode, null);
    }

    /**
     * Show a notification for an error.
     */
    public void showErrorNotification(Context context, int errorCode) {
        // Resolves the error into a pending intent with request code 0 and tag "n"; a null intent
        // means showNotification posts nothing.
        showNotification(context, errorCode, null, getPendingIntent(context, errorCode, 0, "n"));
    }

    /**
     * Returns a Dialog for the given error, or null if there is nothing to show.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener listener) {
        // The resolution intent, tagged "d", is wrapped in an ActivityRequest so the positive
        // button starts it with the request code; code 0 gets null back from createErrorDialog.
        return createErrorDialog(activity, errorCode, ActivityRequest.forActivity(activity, getErrorResolutionIntent(activity, errorCode, "d"), requestCode), listener);
    }

    /**
     * Shows a progress dialog while Google Play services is being updated.
     */
    public static Dialog showUpdatingDialog(Activity activity, DialogInterface.OnCancelListener listener) {
        // An indeterminate large spinner is the dialog's view, shown above the updating message.
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(progressBar);
        builder.setMessage(ErrorMessages.getErrorMessage(activity, ConnectionResult.SERVICE_UPDATING));
        builder.setPositiveButton("", null);
        AlertDialog dialog = builder.create();
        // Shown under its own tag, separate from the error dialog's tag.
        showDialog(activity, dialog, "GooglePlayServicesUpdatingDialog", listener);
        return dialog;
    }

    /**
     * Builds the error dialog for the given error code, or returns null for code 0.
     */
    public static Dialog createErrorDialog(Context context, int errorCode, ActivityRequest clickListener, DialogInterface.OnCancelListener listener) {
        AlertDialog.Builder builder = null;
        // Code 0 needs no dialog, so null comes back and callers such as showErrorDialogFragment
        // return false.
        if (errorCode == 0) {
            return null;
        }
        TypedValue value = new TypedValue();
        // Resolves the theme's alert dialog style; when its entry name is Theme.Dialog.Alert the
        // builder gets theme 5 instead of the default.
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        if ("Theme.Dialog.Alert".equals(context.getResources().getResourceEntryName(value.resourceId))) {
            builder = new AlertDialog.Builder(context, 5);
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(ErrorMessages.getErrorMessage(context, errorCode));
        // The message is always set; listener, button and title only when present, so an error
        // without button text gives a dialog without a positive button.
        if (listener != null) {
            builder.setOnCancelListener(listener);
        }
        String errorButton = ErrorMessages.getErrorButton(context, errorCode);
        if (errorButton != null) {
            builder.setPositiveButton(errorButton, clickListener);
        }
        String errorTitle = ErrorMessages.getErrorTitle(context, errorCode);
        if (errorTitle != null) {
            builder.setTitle(errorTitle);
        }
        return builder.create();
    }

    /**
     * Tries to make Google Play services available and returns a task for the outcome.
     */
    @MainThread
    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        int versionCode = GOOGLE_PLAY_SERVICES_VERSION_CODE;
        // Enforces the main-thread rule before any check runs.
        Preconditions.checkOnMainThread("makeGooglePlayServicesAvailable must be called from the main thread");
        int resultCode = isGooglePlayServicesAvailable(activity, versionCode);
        // Code 0 means available: an already completed task comes back and no fragment is created.
        if (resultCode == 0) {
            return Tasks.forResult(null);
        }
        // Otherwise the activity's helper fragment, reused if present, is handed the error with
        // request code 0, and its task is what the caller receives.
        AvailabilityHelperFragment helperFragment = AvailabilityHelperFragment.getOrCreate(activity);
        helperFragment.setResolutionError(new ConnectionResult(resultCode, null), 0);
        return helperFragment.getTask();
    }

    /**
     * Shows a dialog right away.
     *
     */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener listener) {
        Dialog errorDialog = getErrorDialog(activity, errorCode, requestCode, listener);
        // False when getErrorDialog gives null, e.g. for code 0; true once the dialog has been
        // handed to showDialog.
        if (errorDialog == null) {
            return false;
        }
        showDialog(activity, errorDialog, "GooglePlayServicesErrorDialog", listener);
        return true;
    }

    /**
     * Show a notification directly using the notification API.
     */
    public void showResolutionNotification(Context context, ConnectionResult connectionResult) {
        // The result's own resolution is used when it has one, through getResolutionPendingIntent.
        showNotification(context, connectionResult.getErrorCode(), null, getResolutionPendingIntent(context, connectionResult));
    }

    @Nullable
    public final zabq registerPackageUpdateCallback(Context context, ConnectionTask task) {
        // Listens for package-added broadcasts; the package data scheme is needed for the filter
        // to match them.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        zabq zabq = new zabq(task);
        context.registerReceiver(zabq, intentFilter);
        zabq.OooO0O0(context);
        // If Google Play services isn't installed, the task runs at once and null is returned
        // instead of the receiver.
        if (!isPackageInstalled(context, GOOGLE_PLAY_SERVICES_PACKAGE)) {
            task.execute();
            zabq.OooO00o();
            return null;
        }
        return zabq;
    }

    /**
     * Shows the given dialog in a dialog fragment.
     */
    public static void showDialog(Activity activity, Dialog dialog, String tag, DialogInterface.OnCancelListener listener) {
        // A FragmentActivity uses the support fragment manager; any other activity falls back to
        // the platform one, so both kinds can host the dialog.
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            ErrorDialogFragment.newInstance(dialog, listener).show(supportFragmentManager, tag);
            return;
        }
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        PlatformErrorDialogFragment.newInstance(dialog, listener).show(fragmentManager, tag);
    }

    public final boolean showErrorDialogForFragment(Activity activity, @NonNull LifecycleFragment lifecycleFragment, int errorCode, int requestCode, DialogInterface.OnCancelListener listener) {
        // Like getErrorDialog, but the resolution is started through the lifecycle fragment with
        // the fixed request code 2.
        Dialog createErrorDialog = createErrorDialog(activity, errorCode, ActivityRequest.forFragment(lifecycleFragment, getErrorResolutionIntent(activity, errorCode, "d"), 2), listener);
        if (createErrorDialog == null) {
            return false;
        }
        showDialog(activity, createErrorDialog, "GooglePlayServicesErrorDialog", listener);
        return true;
    }

    public final void scheduleDelayedCheck(Context context) {
        // Message 1 after 120000 ms, two minutes, triggers AvailabilityHandler's re-check.
        new AvailabilityHandler(context).sendEmptyMessageDelayed(1, 120000L);
    }

    public final boolean tryShowResolution(Context context, ConnectionResult connectionResult, int requestCode) {
        // The resolution is wrapped by GoogleApiActivity together with the request code before
        // notifying; false, with nothing shown, when no resolution can be built.
        PendingIntent resolutionPendingIntent = getResolutionPendingIntent(context, connectionResult);
        if (resolutionPendingIntent != null) {
            showNotification(context, connectionResult.getErrorCode(), null, GoogleApiActivity.OooO00o(context, resolutionPendingIntent, requestCode));
            return true;
        }
        return false;
    }
}
