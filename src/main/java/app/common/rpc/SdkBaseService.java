/*
 * Abstract service broker base built on IGmsServiceBroker.Stub and kept for SDK use.
 */
package app.common.rpc;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.IGmsServiceBroker;

@KeepForSdk
public abstract class SdkBaseService extends IGmsServiceBroker.Stub {

    @KeepForSdk
    public SdkBaseService() {
    }
}
