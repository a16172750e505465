package app.common.rpc;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * KeepForSdk marks this empty base and its constructor for SDK use.
 */
@KeepForSdk
public abstract class SdkBaseService extends BaseStub.BaseStubImpl {

    @KeepForSdk
    public SdkBaseService() {
    }
}
