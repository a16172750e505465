// Stand-in for the TUIKit live/calling component's entry (com.tencent.qcloud.tim.tuikit.live.TUIKitLive).
// The component is not packaged; it shares the chat kit's application context.
package com.tencent.qcloud.tim.tuikit.live;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class TUIKitLive {

    public static Context getAppContext() {
        return TUIKit.getAppContext();
    }
}
