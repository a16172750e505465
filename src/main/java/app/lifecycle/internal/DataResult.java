/*
 * Pairs a DataHolder with a Status as a releasable API result. The one-argument constructor
 * derives the Status from the holder's own status code, and release closes the holder.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import api.client.internal.ApiResult;
import api.client.internal.Releasable;

@KeepForSdk
public class DataResult implements Releasable, ApiResult {
    @KeepForSdk
    public final Status status;
    @KeepForSdk
    public final DataHolder dataHolder;

    @KeepForSdk
    public DataResult(DataHolder dataHolder) {
        // This dereferences dataHolder, so null fails here, while the two-argument constructor
        // accepts a null holder that release then skips.
        this(dataHolder, new Status(dataHolder.getStatusCode()));
    }

    @KeepForSdk
    @Override
    public Status getStatus() {
        return this.status;
    }

    @KeepForSdk
    @Override
    public void release() {
        DataHolder holder = this.dataHolder;
        if (holder != null) {
            holder.close();
        }
    }

    @KeepForSdk
    public DataResult(DataHolder dataHolder, Status status) {
        super();
        this.status = status;
        this.dataHolder = dataHolder;
    }
}
