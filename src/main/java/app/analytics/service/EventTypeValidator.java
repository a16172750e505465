package app.analytics.service;

import com.google.android.gms.internal.measurement.zzbs;

/** Accepts numbers that map to a {@link zzbs.zzh.zzb} value. */
public final class EventTypeValidator implements MeasurementService {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final MeasurementService INSTANCE = new EventTypeValidator();

    @Override
    public final boolean isValid(int number) {
        // A null lookup means an unknown number, which is rejected.
        return zzbs.zzh.zzb.zzad(number) != null;
    }
}
