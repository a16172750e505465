package api.client.internal;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Process-wide store of the account the last sign-in saved as the default. Only a completed
 * sign-in saves one, so until then the store is empty.
 */
public final class AnyClient {
    public static AnyClient instance;
    public final Context context;
    @Nullable
    public GoogleSignInAccount account;

    public AnyClient(Context context) {
        this.context = context;
    }

    public static synchronized AnyClient getInstance(Context context) {
        if (instance == null) {
            instance = new AnyClient(context.getApplicationContext());
        }
        return instance;
    }

    /** The saved default account, or null while nobody is signed in. */
    @Nullable
    public synchronized GoogleSignInAccount getGoogleSignInAccount() {
        return this.account;
    }

    /** Forgets the saved default account. */
    public synchronized void clearResult() {
        this.account = null;
    }
}
