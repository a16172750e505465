// Stand-in for the TRTC group call member picker (com.tencent.liteav.SelectContactActivity). Group
// video calls need the TRTC engine, which is not here: starting one only says so.
package com.tencent.liteav;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class SelectContactActivity {

    public static void start(Context context, String groupId, int callType) {
        Log.i("SelectContact", "group calls are not available: " + groupId);
        if (context != null) {
            Toast.makeText(context, "群通话不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
