/*
 * Callback that takes two values of independent types and returns nothing.
 */
package lib.play.services.core.common.util;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface TwoArgConsumer<T, U> {

    @KeepForSdk
    void accept(T t, U u);
}
