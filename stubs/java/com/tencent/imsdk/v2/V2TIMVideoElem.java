/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the video of a video message. The
 * in-process IM uploads nothing, so the video's and snapshot's URLs are the sent files.
 */
package com.tencent.imsdk.v2;

public class V2TIMVideoElem extends V2TIMElem {
    String videoPath;
    String videoUUID;
    int videoSize;
    int duration;
    String snapshotPath;
    String snapshotUUID;
    int snapshotSize;
    int snapshotWidth;
    int snapshotHeight;

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoUUID() {
        return videoUUID;
    }

    public int getVideoSize() {
        return videoSize;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public String getSnapshotUUID() {
        return snapshotUUID;
    }

    public int getSnapshotSize() {
        return snapshotSize;
    }

    public int getSnapshotWidth() {
        return snapshotWidth;
    }

    public int getSnapshotHeight() {
        return snapshotHeight;
    }

    public void getVideoUrl(V2TIMValueCallback<String> callback) {
        answerUrl(videoPath, callback);
    }

    public void getSnapshotUrl(V2TIMValueCallback<String> callback) {
        answerUrl(snapshotPath, callback);
    }

    private static void answerUrl(String path, V2TIMValueCallback<String> callback) {
        if (path == null || path.isEmpty()) {
            IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "no file");
        } else {
            // Unlike the SDK, which fetches a download URL from the server, this answers a file
            // URI made from the local path, so /sdcard/a.mp4 gives file:/sdcard/a.mp4.
            IMServer.succeed(callback, new java.io.File(path).toURI().toString());
        }
    }
}
