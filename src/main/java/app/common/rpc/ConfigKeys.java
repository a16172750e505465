/*
 * Two string key constants, marked to be kept for SDK use.
 */
package app.common.rpc;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class ConfigKeys {
    @KeepForSdk
    public static final String KEY_LOCAL = "local";
    @KeepForSdk
    public static final String KEY_URL = "url";
}
