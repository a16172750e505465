/*
 * Adds a resolution attempt to BaseResultCallback's failure path, using the stored Activity and
 * request code. When OooooOO() holds, oo0o0Oo starts the resolution. If sending fails,
 * onUnresolvedFailure receives Status(8) instead. A Status that fails the check reaches
 * onUnresolvedFailure unchanged.
 */
package api.client.internal;

import app.common.rpc.Preconditions;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

public abstract class ResolvingResultCallback<R extends ApiResult> extends BaseResultCallback<R> {
    public final Activity activity;
    public final int requestCode;

    public ResolvingResultCallback(@NonNull Activity activity, int i) {
        // A null Activity fails at construction rather than later, when a failure arrives.
        this.activity = Preconditions.checkNotNull(activity, "Activity must not be null");
        this.requestCode = i;
    }

    @Override
    @KeepForSdk
    public final void onFailure(@NonNull Status status) {
        if (status.OooooOO()) {
            try {
                status.oo0o0Oo(this.activity, this.requestCode);
                return;
            } catch (IntentSender.SendIntentException e) {
                Log.e("ResolvingResultCallback", "Failed to start resolution", e);
                onUnresolvedFailure(new Status(8));
                return;
            }
        }
        onUnresolvedFailure(status);
    }

    @Override
    public abstract void onSuccess(@NonNull R r);

    public abstract void onUnresolvedFailure(@NonNull Status status);
}
