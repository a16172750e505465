/*
 * Base for lifecycle-bound helpers that track one pending connection-failure resolution in an
 * AtomicReference. setResolutionError stores only the first failure and posts a ResolutionRunnable
 * to a main-looper handler. Afterward, an activity result or a dialog cancel decides whether
 * subclasses get onResolutionFailed or onResolutionSucceeded. The stored failure is written to the
 * instance-state Bundle and read back in onCreate, so it survives re-creation of the activity.
 * started follows onStart and onStop, for subclasses to check.
 */
package app.lifecycle.internal;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.concurrent.atomic.AtomicReference;

import app.availability.ApiAvailability;
import app.drawable.layer.CallbackHandler;

public abstract class AutoManageLifecycleHelper extends LifecycleCallback implements DialogInterface.OnCancelListener {

    /**
     * True between onStart and onStop; subclasses read it before connecting clients.
     */
    public volatile boolean started;
    public final ApiAvailability apiAvailability;
    public final AtomicReference<ConnectionFailure> resolutionError;
    public final Handler handler;

    /**
     * Gives -1 when nothing is stored, so onResolutionFailed implementations then receive a
     * negative id.
     */
    public static int getErrorCode(@Nullable ConnectionFailure connectionFailure) {
        return connectionFailure == null ? -1 : connectionFailure.getErrorCode();
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleCallback
    public void onActivityResult(int i, int i2, Intent intent) {
        ConnectionFailure connectionFailure = this.resolutionError.get();
        // Starts out as resolved, and the branches below may clear that. Trace: request 1 with
        // result -1 stays resolved and clears the error. Request 1 with result 0 stores a new
        // failure with the intent's extra (13 if absent), then reports it. Any request other than
        // 1 or 2 reports the stored failure.
        boolean resolved = true;
        if (i != 1) {
            if (i == 2) {
                // Request 2 counts as resolved only when this check returns 0. With no failure
                // stored, it returns without any effect.
                int connectionStatusCode = this.apiAvailability.isGooglePlayServicesAvailable(getActivity());
                if (connectionStatusCode != 0) {
                    resolved = false;
                }
                if (connectionFailure == null) {
                    return;
                }
                // Both the stored failure and the current check report 18: nothing to do yet.
                if (connectionFailure.getConnectionResult().getErrorCode() == 18 && connectionStatusCode == 18) {
                    return;
                }
            } else {
                resolved = false;
            }
        } else if (i2 != -1) {
            if (i2 == 0) {
                int errorCode = intent != null ? intent.getIntExtra("<<ResolutionFailureErrorDetail>>", 13) : 13;
                // The client id is carried over from the earlier failure, or is -1 if none was
                // stored.
                connectionFailure = new ConnectionFailure(new ConnectionResult(errorCode, null), getErrorCode(connectionFailure));
                this.resolutionError.set(connectionFailure);
            }
            resolved = false;
        }
        if (resolved) {
            clearResolutionError();
            return;
        }
        if (connectionFailure != null) {
            onResolutionFailed(connectionFailure.getConnectionResult(), connectionFailure.getErrorCode());
        }
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleCallback
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            AtomicReference<ConnectionFailure> atomicReference = this.resolutionError;
            ConnectionFailure connectionFailure = null;
            // A failure is rebuilt only when resolving_error is set; otherwise a non-null bundle
            // resets the reference to null.
            if (bundle.getBoolean("resolving_error", false)) {
                connectionFailure = new ConnectionFailure(new ConnectionResult(bundle.getInt("failed_status"), (PendingIntent) bundle.getParcelable("failed_resolution")), bundle.getInt("failed_client_id", -1));
            }
            atomicReference.set(connectionFailure);
        }
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleCallback
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        ConnectionFailure connectionFailure = this.resolutionError.get();
        if (connectionFailure != null) {
            bundle.putBoolean("resolving_error", true);
            // These keys are the ones onCreate reads back; the client id goes under
            // failed_client_id.
            bundle.putInt("failed_client_id", connectionFailure.getErrorCode());
            bundle.putInt("failed_status", connectionFailure.getConnectionResult().getErrorCode());
            bundle.putParcelable("failed_resolution", connectionFailure.getConnectionResult().getResolution());
        }
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleCallback
    public void onStart() {
        super.onStart();
        this.started = true;
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleCallback
    public void onStop() {
        super.onStop();
        this.started = false;
    }

    public abstract void onResolutionFailed(ConnectionResult connectionResult, int i);

    public abstract void onResolutionSucceeded();

    public final void setResolutionError(ConnectionResult connectionResult, int i) {
        ConnectionFailure connectionFailure = new ConnectionFailure(connectionResult, i);
        // compareAndSet keeps only the first failure. While one is stored, later failures are
        // dropped and no second runnable is posted.
        if (this.resolutionError.compareAndSet(null, connectionFailure)) {
            this.handler.post(new ResolutionRunnable(this, connectionFailure));
        }
    }

    public final void clearResolutionError() {
        // Cleared before the callback, so a failure raised while subclasses reconnect can be
        // stored again by setResolutionError.
        this.resolutionError.set(null);
        onResolutionSucceeded();
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        // A cancelled dialog first reports a new result with code 13 and the stored client id. It
        // then clears the error, which also calls onResolutionSucceeded.
        onResolutionFailed(new ConnectionResult(13, null), getErrorCode(this.resolutionError.get()));
        clearResolutionError();
    }

    @VisibleForTesting
    public AutoManageLifecycleHelper(LifecycleFragment lifecycleFragment, ApiAvailability apiAvailability) {
        super(lifecycleFragment);
        this.resolutionError = new AtomicReference<>(null);
        // The handler uses the main looper, so the posted ResolutionRunnable runs on the main
        // thread.
        this.handler = new CallbackHandler(Looper.getMainLooper());
        this.apiAvailability = apiAvailability;
    }

    public AutoManageLifecycleHelper(LifecycleFragment lifecycleFragment) {
        this(lifecycleFragment, ApiAvailability.getInstance());
    }
}
