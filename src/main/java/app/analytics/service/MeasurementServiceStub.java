package app.analytics.service;

import android.os.IBinder;
import android.os.IInterface;

import app.drawable.layer.BinderStubBase;

/**
 * Binder side of {@link IMeasurementService}. The service is loaded into this process as a
 * dynamite module, so callers get the local object back.
 */
public abstract class MeasurementServiceStub extends BinderStubBase implements IMeasurementService {
    public static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";

    public MeasurementServiceStub() {
        super(DESCRIPTOR);
    }

    /** The service behind the binder; null for a null binder or one of another process. */
    public static IMeasurementService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IMeasurementService ? (IMeasurementService) local : null;
    }
}
