// Stand-in for LiteAV's TXLivePushConfig (com.tencent.liteav LiteAVSDK, native; not usable here):
// holds the settings it is given.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public Bitmap pauseImg;
    public int pauseImgTime;
    public int pauseImgFps;
    public int pauseFlag;
    public int videoEncodeGop;

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setPauseImg(int time, int fps) {
        pauseImgTime = time;
        pauseImgFps = fps;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setVideoEncodeGop(int gop) {
        videoEncodeGop = gop;
    }
}
