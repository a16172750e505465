// Stand-in for the TRTC audio call screen (com.tencent.liteav.ui.TRTCAudioCallActivity). Real-time
// calls need the TRTC engine and devices, which are not here: starting a call only says so.
package com.tencent.liteav.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.liteav.login.UserModel;

import java.util.List;

public class TRTCAudioCallActivity {

    public static void startCallSomeone(Context context, List<UserModel> models) {
        Log.i("TRTCAudioCall", "audio calls are not available");
        if (context != null) {
            Toast.makeText(context, "语音通话不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
