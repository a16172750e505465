/*
 * Receives a resolved sign-in account response on a binder thread and, if the connecting state it
 * was created for still exists, hands the response to that state's client as a SignInResponseTask
 * instead of processing it inline. The weak reference lets the connecting state be collected; a
 * response arriving after that is dropped.
 */
package app.lifecycle.internal;

import androidx.annotation.BinderThread;

import app.signin.internal.SignInCallbacksAdapter;
import app.signin.internal.SignInResponseTask;

import com.google.android.gms.signin.internal.zaj;

import java.lang.ref.WeakReference;

public final class SignInResultCallback extends SignInCallbacksAdapter
{
    public final WeakReference<GoogleApiClientConnecting> clientRef;
    
    public SignInResultCallback(final GoogleApiClientConnecting googleApiClientConnecting) {
        this.clientRef = new WeakReference<GoogleApiClientConnecting>(googleApiClientConnecting);
    }
    
    @Override
    @BinderThread
    public final void onAccountResolved(final zaj response) {
        final GoogleApiClientConnecting googleApiClientConnecting = this.clientRef.get();
        if (googleApiClientConnecting == null) {
            return;
        }
        GoogleApiClientConnecting.getClient(googleApiClientConnecting).sendTaskMessage(new SignInResponseTask(this, googleApiClientConnecting, googleApiClientConnecting, response));
    }
}
