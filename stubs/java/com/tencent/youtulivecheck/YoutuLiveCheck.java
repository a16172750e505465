// Stand-in for Tencent YouTu's native live-check face tracker (libYTLiveCheck). The native model
// is not available here, so the tracker finds no face in any frame and has no result image.
package com.tencent.youtulivecheck;

import android.content.Context;
import android.graphics.Bitmap;

public class YoutuLiveCheck {

    private static int safetyLevel;

    /** One tracked face: box, pose angles, landmark visibility, quality and liveness flags. */
    public static class FaceStatus {
        public int x, y, w, h;
        public float pitch, yaw, roll;
        public float[] pointsVis = new float[90];
        public float illumination_score, blur_score;
        public int liveness_eye, liveness_mouth, liveness_head;
    }

    /**
     * Licence check done by the native library against the vendor's key. That key is not here,
     * so no licence can be verified: -2 for an empty licence, -1 for any other.
     */
    public static int initAuth(Context context, String licence) {
        return licence == null || licence.isEmpty() ? -2 : -1;
    }

    public static void setSafetyLevel(int level) {
        safetyLevel = level;
    }

    public static int getSafetyLevel() {
        return safetyLevel;
    }

    public boolean started;

    public void DoDetectionInit() {
        started = false;
    }

    public void StartLiveCheck() {
        started = true;
    }

    public void EndLiveCheck() {
        started = false;
    }

    /** No face is ever found without the native tracker. */
    public FaceStatus DoDetectionProcessWithRotation(byte[] frame, int width, int height,
                                                     boolean front, int rotation, float[] illumination) {
        return null;
    }

    public Bitmap GetResultLiveCheckImage() {
        return null;
    }
}
