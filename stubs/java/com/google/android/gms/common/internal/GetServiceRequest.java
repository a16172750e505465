// Stand-in for Google Play services (play-services-basement): GetServiceRequest, a client's request
// for a service binder; only the constructor the project's creator calls.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

/**
 * Unlike the library's SafeParcelable class, this stub implements no Parcelable: the fields are
 * only stored, never written to or read from a parcel.
 */
public class GetServiceRequest {
    final int version;
    final int serviceId;
    final int clientVersion;
    final String callingPackage;
    final IBinder accountAccessorBinder;
    final Scope[] scopes;
    final Bundle extraArgs;
    final Account clientRequestedAccount;
    final Feature[] defaultFeatures;
    final Feature[] apiFeatures;
    final boolean supportsConnectionInfo;

    public GetServiceRequest(int version, int serviceId, int clientVersion, String callingPackage,
            IBinder accountAccessorBinder, Scope[] scopes, Bundle extraArgs, Account clientRequestedAccount,
            Feature[] defaultFeatures, Feature[] apiFeatures, boolean supportsConnectionInfo) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.callingPackage = callingPackage;
        this.accountAccessorBinder = accountAccessorBinder;
        this.scopes = scopes;
        this.extraArgs = extraArgs;
        this.clientRequestedAccount = clientRequestedAccount;
        this.defaultFeatures = defaultFeatures;
        this.apiFeatures = apiFeatures;
        this.supportsConnectionInfo = supportsConnectionInfo;
    }
}
