// Stand-in for Google Play services (play-services-base 17.0.0 api.internal.zabq): the receiver that
// runs a task once the services package is added, with the members under the names the project
// calls them.
package com.google.android.gms.common.api.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.lifecycle.internal.ConnectionTask;

public final class zabq extends BroadcastReceiver {
    private final ConnectionTask task;
    private Context context;

    public zabq(ConnectionTask task) {
        this.task = task;
    }

    /** Keeps the context the receiver is registered with. */
    public final void OooO0O0(Context context) {
        this.context = context;
    }

    /** Unregisters the receiver, once. */
    public final synchronized void OooO00o() {
        if (context != null) {
            context.unregisterReceiver(this);
        }
        context = null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if ("com.google.android.gms".equals(data != null ? data.getSchemeSpecificPart() : null)) {
            task.execute();
            OooO00o();
        }
    }
}
