// Stand-in for LiteAV's TXLiveConstants (com.tencent.liteav LiteAVSDK, native; not usable here).
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PAUSE_FLAG_PAUSE_VIDEO = 1;
    public static final int PAUSE_FLAG_PAUSE_AUDIO = 2;
}
