/*
 * Adapts a result holder to the converter interface: each result is stored in the shared holder
 * and the holder itself is returned, so a later conversion overwrites the earlier value.
 */
package app.common.rpc;

import api.client.internal.ResultHolder;
import api.client.internal.ApiResult;

public final class CallbackForwarder implements ResultUtils.ResultConverter {
    public final ResultHolder mBatchCallback;

    public CallbackForwarder(ResultHolder response) {
        super();
        this.mBatchCallback = response;
    }

    @Override
    public final Object convert(ApiResult result) {
        this.mBatchCallback.setValue(result);
        return this.mBatchCallback;
    }
}
