/*
 * Connects to the sign-in service and exposes its operations as client calls. Construction
 * captures the client settings, a session id taken from them and an extras Bundle. asInterface
 * turns the service binder into a SignInService, either the local object or a SignInServiceProxy.
 * setSignInCallback, performSignIn and signOut then cast getService() to that interface and make
 * one call each. buildSignInBundle fills the extras Bundle that buildExtras returns.
 */
package app.signin.internal;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.signin.internal.zah;
import com.google.android.gms.signin.internal.zaj;

import api.client.internal.AnyClient;
import api.client.internal.ApiClient2;
import app.common.rpc.AccountAccessor;
import app.common.rpc.BaseClient;
import app.common.rpc.ClientSettings;
import app.common.rpc.Preconditions;
import app.common.rpc.ServiceClient;
import app.signin.SignInOptions;

/**
 * A client for interacting with the Auth-SignIn APIs.
 */
@KeepForSdk
public class SignInClient extends ServiceClient
		implements app.signin.SignInClient {

	/**
	 * Set to true in the constructor whatever the arguments are, and returned by requiresSignIn.
	 */
	public final boolean useAuthApi;
	public final ClientSettings clientSettings2;
	/**
	 * Built by buildSignInBundle when the shorter constructor is used; buildExtras may add the
	 * real client package name to this same Bundle and return it.
	 */
	public final Bundle extraArgs;

	/**
	 * Taken from the client settings at construction and sent with each service call that carries
	 * a session id.
	 */
	public Integer sessionId;

	/**
	 * Create a new sign-in client from the instance-specific settings.
	 */
	public SignInClient(Context context, Looper looper, boolean signedInByAuthApi, ClientSettings settings,
						SignInOptions options, ApiClient2.ConnectionCallbacks callbacks,
						ApiClient2.ConnectionFailedListener connectionFailedListener) {
		// Delegates to the full constructor, passing true and a Bundle built by buildSignInBundle
		// from the same settings.
		this(context, looper, true, settings, buildSignInBundle(settings),
				callbacks, connectionFailedListener);
	}

	/**
	 * Creates a new sign-in client from the instance-specific settings and
	 * the given Bundle.
	 */
	public SignInClient(
			Context context,
			Looper looper,
			boolean isSignedInByAuthApi,
			ClientSettings clientSettings, Bundle extraArgs,
			ApiClient2.ConnectionCallbacks callbacks,
			ApiClient2.ConnectionFailedListener connectionFailedListener) {
		super(context, looper, 44, clientSettings, callbacks, connectionFailedListener);
		useAuthApi = true;
		this.clientSettings2 = clientSettings;
		this.extraArgs = extraArgs;
		sessionId = clientSettings2.getSessionId();
	}

	@Override
	public final void signOut() {
		try {
			SignInService signInService = (SignInService) getService();
			signInService.setSessionId(sessionId);
		} catch (RemoteException e) {}
	}

	@Override
	public final void setSignInCallback(SignInCallbacks callbacks) {
		// Checked up front because the failure path below calls back into this same object.
		Preconditions.checkNotNull(callbacks, "Expecting a valid ISignInCallbacks");
		try {
			// The returned Account must be non-null, since its name is read directly below.
			Account account = clientSettings2.getAccountOrDefault();
			GoogleSignInAccount signInAccount = null;
			// The placeholder default account is backed by the saved sign-in account.
			if ("<<default account>>".equals(account.name)) {
				signInAccount = AnyClient.getInstance(getContext())
						.getGoogleSignInAccount();
			}

			// The request carries the account and the session id. It also carries the saved
			// GoogleSignInAccount, but only for the default account; otherwise that slot is null.
			ResolveAccountRequest resolveAccountRequest =
					new ResolveAccountRequest(
							account, sessionId, signInAccount);
			SignInService signInService = (SignInService) getService();
			zah signInRequest = new zah(
					resolveAccountRequest);
			// callbacks travels with the request as a binder interface, so the result comes back
			// through it rather than as a return value.
			signInService.resolveAccount(signInRequest, callbacks);
		} catch (RemoteException e) {
			// Deliver an error result to the callbacks instead.
			try {
				callbacks.onAccountResolved(new zaj(8));
			} catch (RemoteException e2) {
				Log.wtf("SignInClientImpl",
						"ISignInCallbacks#onSignInComplete should be executed from the same process, unexpected RemoteException.",
						e);
			}
		}
	}

	@Override
	public final void connect() {
		connect(new BaseClient.StartRequest());
	}

	@Override
	public String getServiceAction() {
		return "com.google.android.gms.signin.service.START";
	}

	@Override
	public String getServiceDescriptor() {
		return "com.google.android.gms.signin.internal.ISignInService";
	}

	@Override
	public IInterface asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}

		// A binder in the same process returns its local object, which is used directly when it is
		// a SignInService. Any other binder is wrapped in SignInServiceProxy, so calls become
		// transactions.
		IInterface iface = binder.queryLocalInterface("com.google.android.gms.signin.internal.ISignInService");

		if (iface instanceof SignInService) {
			return (SignInService) iface;
		} else {
			return new SignInServiceProxy(binder);
		}
	}

	@Override
	public int getMinApkVersion() {
		return 12451000;
	}

	@KeepForSdk
	public static Bundle buildSignInBundle(ClientSettings clientSettings) {
		SignInOptions signInOptions = clientSettings.getSignInOptions();
		Integer sessionId = clientSettings.getSessionId();

		// The requested account is always written. The session id is written only when set, and
		// the option values only when SignInOptions is present, with usePromptModeForAuthCode
		// fixed to true.
		Bundle bundle = new Bundle();
		bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", clientSettings.getAccount());
		if (sessionId != null) {
			bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId.intValue());
		}

		if (signInOptions != null) {
			bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", signInOptions.isServerAuthRequested());
			bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", signInOptions.isIdTokenRequested());
			bundle.putString("com.google.android.gms.signin.internal.serverClientId", signInOptions.getServerClientId());
			bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
			bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", signInOptions.isForceCodeForRefreshToken());
			bundle.putString("com.google.android.gms.signin.internal.hostedDomain", signInOptions.getHostedDomain());
			bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", signInOptions.isProfileRequested());
			// Long values are added only when non-null, since the getters return boxed types and
			// unboxing null would throw.
			if (signInOptions.getTimeoutMillis() != null) {
				bundle.putLong("com.google.android.gms.signin.internal.authApiSignInModuleVersion", signInOptions.getTimeoutMillis().longValue());
			}

			if (signInOptions.getMaxAgeSeconds() != null) {
				bundle.putLong("com.google.android.gms.signin.internal.realClientLibraryVersion", signInOptions.getMaxAgeSeconds().longValue());
			}
		}

		return bundle;
	}

	@Override
	public boolean requiresSignIn() {
		return useAuthApi;
	}

	@Override
	public final void performSignIn(AccountAccessor accessor, boolean useDefaultAccount) {
		try {
			SignInService service = (SignInService) getService();
			service.saveDefaultAccount(accessor, sessionId, useDefaultAccount);
		} catch (RemoteException e) {}
	}


	@Override
	public Bundle buildExtras() {
		String realClientPackageName = clientSettings2.getRealClientPackageName();
		// The key is added only when the app's own package differs from the one recorded in the
		// settings. Because extraArgs is reused, the key stays set on later calls.
		if(!getContext().getPackageName().equals(realClientPackageName))
			extraArgs.putString("com.google.android.gms.signin.internal.realClientPackageName", clientSettings2.getRealClientPackageName());
		return extraArgs;
	}
}
