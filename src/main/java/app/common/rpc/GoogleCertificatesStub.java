/*
 * Lookup for the certificate-check interface. A null binder gives null, a binder in this process
 * returns its local implementation, and any other binder is wrapped in GoogleCertificatesApiProxy.
 */
package app.common.rpc;

import app.drawable.layer.BinderStubBase;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GoogleCertificatesStub extends BinderStubBase implements GoogleCertificatesApi {
    public static GoogleCertificatesApi asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        }

        IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        if((local instanceof GoogleCertificatesApi)) {
            return ((GoogleCertificatesApi)local);
        }

        return new GoogleCertificatesApiProxy(binder);
    }

    protected GoogleCertificatesStub() {
        super(null);
    }
}
