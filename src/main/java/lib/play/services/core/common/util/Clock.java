/*
 * Interface for four time readings. DefaultClock implements it with the System and SystemClock
 * timers, and callers may pass another implementation.
 */
package lib.play.services.core.common.util;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

@KeepForSdk
@ShowFirstParty
public interface Clock {

    @KeepForSdk
    long currentTimeMillis();

    @KeepForSdk
    long getThreadTimeMillis();

    @KeepForSdk
    long elapsedRealtime();

    @KeepForSdk
    long nanoTime();
}
