/*
 * Chooses how to handle the failure held in a ConnectionFailure, acting through an
 * AutoManageLifecycleHelper. It launches the failure's own resolution, or shows an error dialog
 * for a user-recoverable code. For code 18 it shows an updating dialog that a
 * DialogDismissCallback later dismisses. Any other code goes to onResolutionFailed.
 */
package app.lifecycle.internal;

import android.app.Dialog;

import androidx.annotation.MainThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;

import app.availability.ApiAvailability;

/**
 * Tries to resolve the saved connection failure of its lifecycle helper.
 */
public final class ResolutionRunnable implements Runnable {
    public final AutoManageLifecycleHelper helper;
    public final ConnectionFailure resultHolder;

    public ResolutionRunnable(final AutoManageLifecycleHelper parent, final ConnectionFailure savedConnectionResult) {
        this.helper = parent;
        this.resultHolder = savedConnectionResult;
    }

    /**
     * Starts the resolution, shows an error dialog or reports the failure.
     */
    @Override
    @MainThread
    public final void run() {
        // A helper whose started flag is false gets no activity, dialog or failure report.
        if (!helper.started) {
            return;
        }

        final ConnectionResult connectionResult = resultHolder.getConnectionResult();
        if (connectionResult.hasResolution()) {
            // A resolution takes priority over recoverability. It is launched with request code 1,
            // while the error dialog below uses 2.
            helper.OooOoO.startActivityForResult(
                GoogleApiActivity.OooO0O0(helper.OooO0O0(),
                    connectionResult.getResolution(), resultHolder.getErrorCode(), false), 1);
        } else if (helper.apiAvailability.isUserRecoverableError(connectionResult.getErrorCode())) {
            helper.apiAvailability.showErrorDialogForFragment(helper.OooO0O0(),
                    helper.OooOoO, connectionResult.getErrorCode(), 2, helper);
        } else {
            // Error code 18: the service is being updated, show a dialog until the update callback dismisses it.
            if (connectionResult.getErrorCode() == 18) {
                final Dialog dialog = ApiAvailability.showUpdatingDialog(helper.OooO0O0(), helper);
                helper.apiAvailability.registerPackageUpdateCallback(
                    helper.OooO0O0().getApplicationContext(),
                    new DialogDismissCallback(this, dialog));
            } else {
                helper.onResolutionFailed(connectionResult, resultHolder.getErrorCode());
            }
        }
    }
}
