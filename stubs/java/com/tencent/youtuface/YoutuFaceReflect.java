// Stand-in for Tencent YouTu's native reflect/pose checker (libYTFaceReflect). Without the native
// model no eye state can be read, so FRPoseCheck answers -1 (unknown).
package com.tencent.youtuface;

public class YoutuFaceReflect {

    private static final YoutuFaceReflect INSTANCE = new YoutuFaceReflect();

    public static YoutuFaceReflect getInstance() {
        return INSTANCE;
    }

    public int FRPoseCheck(byte[] frame, int width, int height, int rotation) {
        return -1;
    }
}
