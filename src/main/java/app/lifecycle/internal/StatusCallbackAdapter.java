/*
 * Adapts a status callback stub to a ResultCallbacks<Status>, passing each status that reaches
 * onStatus straight to the wrapped completer's setResult.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

import app.lifecycle.internal.PendingApiCall.ResultCallbacks;
import app.lifecycle.internal.StatusCallback.StatusCallbackStub;

@KeepForSdk
public class StatusCallbackAdapter extends StatusCallbackStub {
    @KeepForSdk
    public final ResultCallbacks<Status> completer;

    @KeepForSdk
    public StatusCallbackAdapter(ResultCallbacks<Status> resultCallbacks) {
        this.completer = resultCallbacks;
    }

    @Override
    @KeepForSdk
    public void onStatus(Status status) {
        this.completer.setResult(status);
    }
}
