// Stand-in for LiteAV's TXLivePusher (com.tencent.liteav LiteAVSDK: camera capture, encoder and
// RTMP push in native code; not usable here). It keeps and logs what it is asked; there is no
// camera or encoder, and the push licence check refuses, so startPusher answers -5 and nothing is
// pushed.
package com.tencent.rtmp;

import android.content.Context;
import android.util.Log;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private static final String TAG = "TXLivePusher";
    /** Result of startPusher when the licence check fails. */
    public static final int ERR_LICENSE = -5;

    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXLivePushConfig config;
    private ITXLivePushListener pushListener;
    private TXCloudVideoView previewView;
    private boolean mirror;
    private boolean frontCamera = true;
    private boolean pushing;

    public TXLivePusher(Context context) {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.pushListener = listener;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        Log.i(TAG, "startCameraPreview: no camera in this stand-in");
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    /** Refuses: the push licence check fails. */
    public int startPusher(String url) {
        Log.i(TAG, "startPusher " + url + ": licence check failed");
        pushing = false;
        return ERR_LICENSE;
    }

    public void stopPusher() {
        pushing = false;
    }

    public void pausePusher() {
        Log.i(TAG, "pausePusher, pushing=" + pushing);
    }

    public void resumePusher() {
        Log.i(TAG, "resumePusher, pushing=" + pushing);
    }

    public boolean isPushing() {
        return pushing;
    }

    /** There is no flash light to turn on. */
    public boolean turnOnFlashLight(boolean enable) {
        return false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }
}
