/*
 * Lets a result free what it holds; BaseResultCallback calls release on failures.
 */
package api.client.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface Releasable {
    @KeepForSdk
    void release();
}
