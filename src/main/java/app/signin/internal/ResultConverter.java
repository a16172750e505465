/*
 * Abstract result holder for B results, also typed by a second result type A. It adds no members.
 */
package app.signin.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

import api.client.internal.ApiResult;
import api.client.internal.ResultHolder;

@KeepForSdk
public abstract class ResultConverter<A extends ApiResult, B extends ApiResult>
        extends ResultHolder<B> {
}
