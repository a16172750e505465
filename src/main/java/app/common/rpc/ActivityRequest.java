package app.common.rpc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import app.lifecycle.internal.LifecycleFragment;

/**
 * The positive button of an error dialog: it starts the resolution intent for a result and closes
 * the dialog.
 */
public abstract class ActivityRequest implements DialogInterface.OnClickListener {

    /** A request started from the activity. */
    public static ActivityRequest forActivity(Activity activity, Intent intent, int requestCode) {
        return new ActivityResultStarter(intent, activity, requestCode);
    }

    /** A request started from the activity's lifecycle fragment. */
    public static ActivityRequest forFragment(LifecycleFragment fragment, Intent intent, int requestCode) {
        return new HostedActivityResultStarter(intent, fragment, requestCode);
    }

    /** Starts the intent. */
    public abstract void redirect();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            redirect();
        } catch (ActivityNotFoundException e) {
            // The resolution activity is not installed (e.g. no Play store): nothing to start.
            Log.e("DialogRedirect", "Failed to start resolution intent", e);
        } finally {
            dialog.dismiss();
        }
    }
}
