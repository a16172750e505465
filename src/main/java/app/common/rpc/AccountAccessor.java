/*
 * Binder interface with one call, getAccount, which returns an android.accounts.Account from
 * another process. AccountAccessorStub is the receiving side: a subclass supplies getAccount, and
 * onCustomTransact answers transaction code 2 by writing a no-exception header and then the
 * account. asInterface uses a same-process object when one exists and otherwise wraps the binder
 * in AccountAccessorProxy, which sends code 2 and reads the Account back.
 */
package app.common.rpc;

import app.drawable.layer.BinderStubBase;
import app.drawable.parcel.ParcelHelper;
import app.drawable.layer.DrawableBinderProxy;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    public static abstract class AccountAccessorStub extends BinderStubBase implements AccountAccessor {

        public AccountAccessorStub() {
            super("com.google.android.gms.common.internal.IAccountAccessor");
        }

        /**
         * A null binder yields null. A local object registered under the descriptor is returned
         * directly, so in-process calls skip parceling.
         */
        public static AccountAccessor asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common" +
                    ".internal.IAccountAccessor");
            if (queryLocalInterface instanceof AccountAccessor) {
                return (AccountAccessor) queryLocalInterface;
            }
            return new AccountAccessorProxy(iBinder);
        }

        @Override
        public final boolean onCustomTransact(int code, Parcel src, Parcel dest,
                                              int flags) throws RemoteException {
            if (code == 2) {
                Account account = getAccount();
                dest.writeNoException();
                ParcelHelper.writeAccount(dest, account);
                return true;
            }
            return false;
        }

        public static final class AccountAccessorProxy extends DrawableBinderProxy
                implements AccountAccessor {

            public AccountAccessorProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
            }

            @Override
            public final Account getAccount() throws RemoteException {
                // The read with Account.CREATOR must match what the stub writes with
                // ParcelHelper.writeAccount. The reply parcel is recycled only after the Account
                // has been read from it.
                Parcel transactAndRead = transactAndRead(2, this.obtainParcel());
                Account account = ParcelHelper.readParcelable(transactAndRead, Account.CREATOR);
                transactAndRead.recycle();
                return account;
            }
        }

    }
}
