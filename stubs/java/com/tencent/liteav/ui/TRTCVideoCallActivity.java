// Stand-in for the TRTC video call screen (com.tencent.liteav.ui.TRTCVideoCallActivity). Real-time
// calls need the TRTC engine and camera, which are not here: starting a call only says so.
package com.tencent.liteav.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.liteav.login.UserModel;

import java.util.List;

public class TRTCVideoCallActivity {

    public static void startCallSomeone(Context context, List<UserModel> models) {
        Log.i("TRTCVideoCall", "video calls are not available");
        if (context != null) {
            Toast.makeText(context, "视频通话不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
