/*
 * Holds an intent, an activity and a request code; redirect starts that intent for a result from
 * the stored activity.
 */
package app.common.rpc;

import android.app.Activity;
import android.content.Intent;

public final class ActivityResultStarter extends ActivityRequest {
    public final Activity activity;
    public final int requestCode;
    public final Intent intent;

    public ActivityResultStarter(Intent intent, Activity activity, int i) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = i;
    }

    @Override
    public final void redirect() {
        Intent intent = this.intent;
        // With a null intent, redirect does nothing.
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
