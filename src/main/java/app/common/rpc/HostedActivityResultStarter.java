/*
 * Like ActivityResultStarter, but redirect starts the stored intent for a result through a
 * LifecycleFragment host rather than an activity, with the stored request code.
 */
package app.common.rpc;

import android.content.Intent;

import app.lifecycle.internal.LifecycleFragment;

public final class HostedActivityResultStarter extends ActivityRequest {
    public final LifecycleFragment host;
    public final Intent intent;
    public final int requestCode;

    public HostedActivityResultStarter(Intent intent, LifecycleFragment lifecycleFragment, int requestCode) {
        this.intent = intent;
        host = lifecycleFragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void redirect() {
        Intent intent = this.intent;
        // With a null intent, redirect does nothing.
        if (intent != null) {
            host.startActivityForResult(intent, this.requestCode);
        }
    }
}
