/*
 * Binder stub base for the install referrer service. asInterface returns null for a null binder,
 * returns the in-process implementation when queryLocalInterface finds one under the service
 * descriptor, and otherwise wraps the binder in an InstallReferrerProxy.
 */
package app.analytics.service;

import app.drawable.layer.BinderStubBase;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InstallReferrerServiceStub extends BinderStubBase implements InstallReferrerService {
    protected InstallReferrerServiceStub() {
        super(null);
    }

    public static InstallReferrerService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        return queryLocalInterface instanceof InstallReferrerService ? (InstallReferrerService) queryLocalInterface : new InstallReferrerProxy(iBinder);
    }
}
