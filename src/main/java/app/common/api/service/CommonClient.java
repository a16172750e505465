/*
 * Client for the common service: it supplies the service action and interface descriptor, and
 * turns the connected binder into a CommonService that ServiceRequest then calls.
 */
package app.common.api.service;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.client.internal.ApiClient2;
import app.common.rpc.ClientSettings;
import app.common.rpc.ServiceClient;

public final class CommonClient extends ServiceClient {
    public CommonClient(Context context, Looper looper, ClientSettings clientSettings, ApiClient2.ConnectionCallbacks connectionCallbacks, ApiClient2.ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 39, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        // If the binder is local and already implements CommonService under this descriptor, it is
        // used directly; otherwise calls are marshalled through CommonServiceProxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.ICommonService");
        return queryLocalInterface instanceof CommonService ? (CommonService) queryLocalInterface : new CommonServiceProxy(iBinder);
    }

    @Override
    public final String getServiceAction() {
        return "com.google.android.gms.common.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.ICommonService";
    }
}
