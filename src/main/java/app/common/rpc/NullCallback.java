/*
 * Converter that discards every result and always returns null.
 */
package app.common.rpc;

import api.client.internal.ApiResult;

public final class NullCallback implements ResultUtils.ResultConverter {
    @Override
    public final Object convert(ApiResult result) {
        return null;
    }
}
