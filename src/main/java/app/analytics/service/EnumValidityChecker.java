/*
 * Tells whether an integer is a defined enum value by looking the number up and treating a
 * non-null result as defined.
 */
package app.analytics.service;

import com.google.android.gms.internal.measurement.zzbk;

public final class EnumValidityChecker implements EnumVerifier {
    public static final EnumVerifier INSTANCE = new EnumValidityChecker();

    @Override
    public boolean isDefinedValue(int number) {
        return zzbk.zze.zza.zzh(number) != null;
    }
}
