package api.client.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * The result of an API call: a {@link Result}, whose Status tells success or failure.
 */
@KeepForSdk
public interface ApiResult extends Result {
}
