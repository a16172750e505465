/*
 * Holds an intent, a fragment and a request code, and on redirect starts the intent for a result
 * from that fragment.
 */
package app.common.rpc;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class StartActivityRequest extends ActivityRequest
{

    public final Intent intent;
    public final int requestCode;
    public final Fragment fragment;
    public StartActivityRequest(Intent intent, Fragment fragment, int requestCode)
    {
        super();
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void redirect()
    {
        // A null intent makes redirect do nothing; a non-null intent with a null fragment throws
        // NullPointerException.
        if (intent != null)
            fragment.startActivityForResult(intent, requestCode);
    }
}
