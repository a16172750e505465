/*
 * A BasePendingResult whose result is the Status itself, since the OooOO0o override returns the
 * given status unchanged as the ApiResult. It can be built from an ApiClient2 or, through a
 * deprecated constructor, from a Looper.
 */
package app.lifecycle.internal;

import android.os.Looper;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.client.internal.ApiClient2;
import api.client.internal.ApiResult;

@KeepForSdk
public class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult(ApiClient2 apiClient2) {
        super(apiClient2);
    }

    @Deprecated
    public StatusPendingResult(Looper looper) {
        super(looper);
    }

    @Override
    public ApiResult OooOO0o(Status status) {
        return status;
    }
}
