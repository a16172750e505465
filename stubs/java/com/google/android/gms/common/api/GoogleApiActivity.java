// Stand-in for Google Play services (play-services-base): GoogleApiActivity, the transparent
// activity that starts a connection resolution and hands back its result. The static builders keep
// the names the project calls them by.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public class GoogleApiActivity extends Activity {
    static final String EXTRA_PENDING_INTENT = "pending_intent";
    static final String EXTRA_FAILING_CLIENT_ID = "failing_client_id";
    static final String EXTRA_NOTIFY_MANAGER = "notify_manager";

    /** A PendingIntent that opens this activity to run the given resolution. */
    public static PendingIntent OooO00o(Context context, PendingIntent resolution, int clientId) {
        return PendingIntent.getActivity(context, 0, OooO0O0(context, resolution, clientId, true),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** An Intent that opens this activity to run the given resolution. */
    public static Intent OooO0O0(Context context, PendingIntent resolution, int clientId, boolean notifyManager) {
        Intent intent = new Intent(context, GoogleApiActivity.class);
        intent.putExtra(EXTRA_PENDING_INTENT, resolution);
        intent.putExtra(EXTRA_FAILING_CLIENT_ID, clientId);
        intent.putExtra(EXTRA_NOTIFY_MANAGER, notifyManager);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent resolution = getIntent().getParcelableExtra(EXTRA_PENDING_INTENT);
        if (resolution == null) {
            finish();
            return;
        }
        try {
            startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
