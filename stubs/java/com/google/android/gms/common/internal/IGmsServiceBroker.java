// Stand-in for Google Play services (play-services-basement): IGmsServiceBroker, the binder
// interface through which Play services hands out its services. Only the Stub that a service
// broker of the app extends is here; nothing in the app asks a broker for a service.
package com.google.android.gms.common.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IGmsServiceBroker extends IInterface {

    abstract class Stub extends Binder implements IGmsServiceBroker {
        public Stub() {
            attachInterface(this, "com.google.android.gms.common.internal.IGmsServiceBroker");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
