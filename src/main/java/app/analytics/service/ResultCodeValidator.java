package app.analytics.service;

import com.google.android.gms.internal.measurement.zzbk;

/** Accepts numbers that map to a {@link zzbk.zzc.zzb} value. */
public final class ResultCodeValidator implements MeasurementService {

    public static final MeasurementService INSTANCE = new ResultCodeValidator();

    @Override
    public final boolean isValid(int number) {
        // True only when the lookup finds a constant; an unmapped number gives null.
        return zzbk.zzc.zzb.zzf(number) != null;
    }
}
