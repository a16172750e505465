/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): tells the IM whether the app is in the
 * foreground. There is no push service here; the in-process IM keeps the state and the unread
 * count reported with it (what an offline push would use as the badge).
 */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    static final V2TIMOfflinePushManager INSTANCE = new V2TIMOfflinePushManager();

    boolean background;
    int backgroundUnreadCount;

    protected V2TIMOfflinePushManager() {
    }

    public void doForeground(V2TIMCallback callback) {
        synchronized (IMServer.class) {
            if (IMServer.me(callback) != null) {
                background = false;
                backgroundUnreadCount = 0;
                IMServer.succeed(callback);
            }
        }
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            if (IMServer.me(callback) != null) {
                background = true;
                backgroundUnreadCount = unreadCount;
                IMServer.succeed(callback);
            }
        }
    }
}
