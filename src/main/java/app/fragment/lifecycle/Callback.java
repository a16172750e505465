/*
 * Single-method callback that receives one value bounded by TaskPoster.
 */
package app.fragment.lifecycle;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface Callback<T extends TaskPoster> {
    @KeepForSdk
    void accept(T t);
}
