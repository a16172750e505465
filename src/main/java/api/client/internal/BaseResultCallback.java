/*
 * Routes a delivered result to onSuccess or onFailure by the o0ooOoO() check on its Status, so
 * subclasses implement only the two branches. Only on the failure branch, after onFailure, a
 * Releasable result is released, and any RuntimeException from release is logged, not rethrown.
 */
package api.client.internal;

import android.util.Log;
import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

public abstract class BaseResultCallback<R extends ApiResult> implements ResultCallback<R> {
    @Override
    @KeepForSdk
    public final void onResult(@NonNull R r) {
        Status status = r.getStatus();
        if (status.o0ooOoO()) {
            onSuccess(r);
            return;
        }
        onFailure(status);
        if (r instanceof Releasable) {
            try {
                ((Releasable) r).release();
            } catch (RuntimeException e) {
                // The failure is logged so the unreleased result is noticed
                String str = String.valueOf(r);
                // 18 is the length of the "Unable to release " prefix, so the builder does not
                // regrow.
                StringBuilder stringBuilder = new StringBuilder(18 + str.length());
                stringBuilder.append("Unable to release ");
                stringBuilder.append(str);
                Log.w("BaseResultCallback", stringBuilder.toString(), e);
            }
        }
    }

    public abstract void onFailure(@NonNull Status status);

    public abstract void onSuccess(@NonNull R r);
}
