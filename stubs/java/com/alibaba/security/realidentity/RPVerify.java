// Stand-in for Alibaba RPSDK's RPVerify (com.alibaba.security:rpsdk, real-person verification
// cloud; not served). There is no verification service here: init reports that it is not
// available and every verification finishes as not audited.
package com.alibaba.security.realidentity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {
    public static final String CODE_NOT_AVAILABLE = "-1";

    /** Returns false: the verification service is not available. */
    public static boolean init(Application application) {
        return false;
    }

    /** Finishes on the main thread with AUDIT_NOT; nobody is verified. */
    public static void start(Context context, String token, final RPEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinish(RPResult.AUDIT_NOT, CODE_NOT_AVAILABLE, "verification service not available");
                }
            }
        });
    }
}
