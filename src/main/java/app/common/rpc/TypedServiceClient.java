/*
 * Adapts an Api.ServiceClient to the ServiceClient base class. The descriptor, the action name,
 * binder-to-interface conversion and connection-state changes are forwarded to the wrapped
 * delegate, while the constructor hands the connection arguments to the superclass.
 */
package app.common.rpc;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.client.internal.Api;
import api.client.internal.ApiClient2;

/**
 * Forwards the binder-specific parts of a service client to a wrapped client.
 */
public class TypedServiceClient<T extends IInterface> extends ServiceClient<T> {
    public final Api.ServiceClient<T> delegate;
    public TypedServiceClient(Context context, Looper looper, int serviceKey,
                              ApiClient2.ConnectionCallbacks connectionCallbacks,
                              ApiClient2.ConnectionFailedListener connectionFailedListener,
                              ClientSettings clientSettings,
                              Api.ServiceClient<T> delegate) {
        // The superclass takes clientSettings before the callbacks, an order different from this
        // constructor's parameters.
        super(context, looper, serviceKey, clientSettings, connectionCallbacks, connectionFailedListener);

        this.delegate = delegate;
    }

    @Override
    public String getServiceDescriptor() {
        return delegate.getServiceDescriptor();
    }

    @Override
    public String getServiceAction() {
        // The action comes from the delegate's getInterfaceName, not from a separate action
        // method.
        return delegate.getInterfaceName();
    }

    @Override
    public int getMinApkVersion() {
        // The minimum version is not forwarded to the delegate.
        return super.getMinApkVersion();
    }

    @Override
    public T asInterface(IBinder iBinder) {
        return delegate.asInterface(iBinder);
    }

    @Override
    public void onConnectionStateChanged(int state, T service) {
        delegate.handleStateChange(state, service);
    }

    public Api.ServiceClient<T> getBinderClient() {
        return delegate;
    }
}
