/*
 * Connects to the measurement service through BaseClient by supplying the action to bind to, the
 * descriptor expected on the binder, a minimum APK version and a converter from the raw IBinder to
 * IMeasurementService.
 */
package app.measurement.flags;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.common.rpc.BaseClient;

public final class MeasurementServiceClient extends BaseClient {
    public MeasurementServiceClient(Context context, Looper looper, BaseClient.CallbacksWrapper observer, BaseClient.FailedListenerWrapper listener) {
        super(context, looper, 93, observer, listener, null);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @NonNull
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @NonNull
    @Override
    public final String getServiceAction() {
        return "com.google.android.gms.measurement.START";
    }

    @Override // app.common.rpc.BaseClient
    public final IInterface asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // The local lookup succeeds only when the service object lives in this process, which
        // avoids a proxy round trip.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        if (queryLocalInterface instanceof IMeasurementService) {
            return (IMeasurementService) queryLocalInterface;
        }
        return new MeasurementServiceProxy(iBinder);
    }
}
