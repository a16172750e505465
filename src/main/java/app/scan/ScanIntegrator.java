package app.scan;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the QR scanner screen for a result; the scanned text comes back to the caller's
 * onActivityResult and is read with ScanIntentHelper.parseActivityResult.
 */
public class ScanIntegrator {

    /** Request code of the scan; ScanIntentHelper only reads results of this code. */
    public static final int REQUEST_CODE = 0x0000c0de;
    /** Extra holding the scanned text in the result intent. */
    public static final String EXTRA_RESULT = "SCAN_RESULT";
    /** Extra telling the scanner to close itself after one scan. */
    public static final String EXTRA_AUTO_FINISH = "SCAN_AUTO_FINISH";

    private final Activity activity;
    private boolean autoFinish;
    private Class<?> targetActivity;

    public ScanIntegrator(Activity activity) {
        this.activity = activity;
    }

    public ScanIntegrator setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
        return this;
    }

    public ScanIntegrator setTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, targetActivity);
        intent.putExtra(EXTRA_AUTO_FINISH, autoFinish);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
