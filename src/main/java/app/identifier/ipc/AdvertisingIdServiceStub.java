/*
 * Turns a binder into the advertising-id contract. A null binder yields null, and a same-process
 * object that implements the contract is returned directly. Any other binder is wrapped in a
 * proxy.
 */
package app.identifier.ipc;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends AdIdServiceStubBase implements AdvertisingIdService {

    public static AdvertisingIdService asInterface(IBinder binder) {
        if (binder == null) return null;

        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return local instanceof AdvertisingIdService
                ? (AdvertisingIdService) local
                : new AdvertisingIdServiceProxy(binder);
    }
}
