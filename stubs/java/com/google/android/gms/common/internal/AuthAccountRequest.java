// Stand-in for Google Play services (play-services-base): AuthAccountRequest; only the constructor
// the project's creator calls.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

/**
 * Unlike the library's SafeParcelable class, this stub implements no Parcelable; it only stores
 * fields.
 */
public class AuthAccountRequest {
    final int versionCode;
    final IBinder accountAccessorBinder;
    final Scope[] scopes;
    final Integer oauthPolicy;
    final Integer policyAction;
    final Account account;

    public AuthAccountRequest(int versionCode, IBinder accountAccessorBinder, Scope[] scopes, Integer oauthPolicy,
            Integer policyAction, Account account) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.scopes = scopes;
        this.oauthPolicy = oauthPolicy;
        this.policyAction = policyAction;
        this.account = account;
    }
}
