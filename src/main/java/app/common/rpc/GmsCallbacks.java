/*
 * Binder callback interface that reports the result of a service initialization in one of three
 * forms: a status code with a binder and a Bundle, a status code with an info object, or a status
 * code with a Bundle alone. GmsCallbacksStub decodes incoming transactions 1, 2 and 3 into
 * onPostInitComplete, onPostInitBundle and onPostInitCompleteWithInfo. It reads the fields in the
 * order GmsCallbacksProxy writes them.
 */
package app.common.rpc;

import app.drawable.layer.BinderStubBase;
import app.drawable.parcel.ParcelHelper;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzb;

public interface GmsCallbacks extends IInterface {
    void onPostInitComplete(int statusCode, IBinder binder, Bundle bundle) throws RemoteException;

    void onPostInitCompleteWithInfo(int statusCode, IBinder binder, zzb info) throws RemoteException;

    public static abstract class GmsCallbacksStub extends BinderStubBase implements GmsCallbacks {
        @Override
        public final boolean onCustomTransact(int code, Parcel data, Parcel reply,
                                              int flags) throws RemoteException {
            // Every handled code reads an int first, then a strong binder for codes 1 and 3, then
            // a parcelable. The no-exception header goes into the reply only after the callback
            // returns. Unknown codes return false with nothing read or written.
            switch (code) {
                case 1:
                    onPostInitComplete(data.readInt(),
                            data.readStrongBinder(),
                            ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case 2:
                    onPostInitBundle(data.readInt(),
                            ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case 3:
                    onPostInitCompleteWithInfo(data.readInt(),
                            data.readStrongBinder(),
                            ParcelHelper.readParcelable(data, zzb.CREATOR));
                    break;
                default:
                    return false;
            }
            reply.writeNoException();
            return true;
        }

        public GmsCallbacksStub() {
            super("com.google.android.gms.common.internal.IGmsCallbacks");
        }
    }

    void onPostInitBundle(int statusCode, Bundle bundle) throws RemoteException;

}
