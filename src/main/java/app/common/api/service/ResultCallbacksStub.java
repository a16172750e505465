/*
 * Receiving side of the callback: binder transactions under the callbacks descriptor are decoded
 * here and dispatched to onResult.
 */
package app.common.api.service;

import android.os.Parcel;
import android.os.RemoteException;

import app.drawable.layer.BinderStubBase;

public abstract class ResultCallbacksStub extends BinderStubBase implements ResultCallbacks {

   public ResultCallbacksStub() {
      super("com.google.android.gms.common.internal.service.ICommonCallbacks");
   }

   @Override
   public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
         // Code 1 carries one int, which is passed to onResult; any other code returns false,
         // marking it unhandled here.
         case 1:
             onResult(data.readInt());
            reply.writeNoException();
            return true;
         default:
            return false;
      }
   }
}
