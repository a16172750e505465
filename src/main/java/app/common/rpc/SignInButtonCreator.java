/*
 * Declares a binder IInterface with two calls, each returning an ObjectWrapper for a sign-in
 * button. One builds it from a config and the other from a size and style; both throw
 * RemoteException.
 */
package app.common.rpc;

import android.os.IInterface;
import android.os.RemoteException;

import app.fragment.lifecycle.ObjectWrapper;

import com.google.android.gms.common.internal.SignInButtonConfig;

public interface SignInButtonCreator extends IInterface {
    ObjectWrapper createSignInButton(ObjectWrapper wrapper, SignInButtonConfig config) throws RemoteException;

    ObjectWrapper createSignInButtonBySize(ObjectWrapper wrapper, int size, int style) throws RemoteException;
}
