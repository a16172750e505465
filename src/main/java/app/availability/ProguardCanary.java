/*
 * Holds a single string constant, kept by its KeepForSdk annotation.
 */
package app.availability;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class ProguardCanary {
    @KeepForSdk
    public static final String proguardCanary = "gms_proguard_canary";
}
