/*
 * Reads an Account from an AccountAccessor binder while the caller's Binder identity is cleared,
 * and restores that identity afterwards.
 */
package app.common.rpc;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;

public  class ApiDispatcher extends AccountAccessor.AccountAccessorStub {
 @Override
 public  boolean equals(Object obj) {throw new NoSuchMethodError();}

    @Override
    public final Account getAccount() {
        throw new NoSuchMethodError();
    }

    /** Reads the account from the accessor under this process's identity; null if it fails. */
    @KeepForSdk
    public static Account accountFromAccessor(AccountAccessor accountAccessor) {
        if (accountAccessor != null) {
            // The token must go back to restoreCallingIdentity in the finally block, so the
            // identity comes back on success and on failure alike; a RemoteException is swallowed
            // and falls through to return null.
            long identityToken = Binder.clearCallingIdentity();
            try {
                return accountAccessor.getAccount();
            } catch (RemoteException unused) {
            } finally {
                Binder.restoreCallingIdentity(identityToken);
            }
        }
        return null;
    }
}
