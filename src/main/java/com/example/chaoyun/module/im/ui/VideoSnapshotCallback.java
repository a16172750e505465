/*
 * Second step of quoting a video. It receives the snapshot URL, fills the shared VideoElem from
 * the message's video element plus the video URL from the first step, then serializes and sets the
 * reference on the input layout. The preview text in the builder was completed before the
 * asynchronous chain began.
 */
package com.example.chaoyun.module.im.ui;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;

public class VideoSnapshotCallback implements V2TIMValueCallback<String> {
    public final VideoUrlCallback videoUrlCallback;
    public final String videoUrl;

    public VideoSnapshotCallback(VideoUrlCallback _this, String videoUrl) {
        this.videoUrlCallback = _this;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onSuccess(String snapShotUrl) {
        Log.i("zhbvideo", "获取视频缩列图地址成功" + snapShotUrl);
        V2TIMVideoElem videoElem = videoUrlCallback.info.getTimMessage().getVideoElem();
        videoUrlCallback.elem.videoUUID = videoElem.getVideoUUID();
        videoUrlCallback.elem.snapshotUUID = videoElem.getSnapshotUUID();

        videoUrlCallback.elem.snapshotPath = snapShotUrl;
        // The type is everything after the first dot of the video UUID, so "abc.mp4" gives "mp4".
        // With no dot, indexOf returns -1 and the whole UUID is kept.
        videoUrlCallback.elem.videoType = videoElem.getVideoUUID().substring(videoElem.getVideoUUID().indexOf(".") + 1);
        videoUrlCallback.elem.duration = videoElem.getDuration();
        videoUrlCallback.elem.videoSize = videoElem.getVideoSize();
        videoUrlCallback.elem.videoPath = videoUrl;
        videoUrlCallback.elem.snapshotSize = videoElem.getSnapshotSize();
        videoUrlCallback.elem.snapshotWidth = videoElem.getSnapshotWidth();
        videoUrlCallback.elem.snapshotHeight = videoElem.getSnapshotHeight();
        videoUrlCallback.vo.refContent = videoUrlCallback.builder.toString();
        videoUrlCallback.refVoV2.videoElem = videoUrlCallback.elem;
        videoUrlCallback.vo.detailJsonStr = new Gson().toJson(videoUrlCallback.refVoV2);
        String additionalJson = new Gson().toJson(videoUrlCallback.vo);
        ChatFragment.getChatLayout(videoUrlCallback.messageItemClickListener.chatFragment).getInputLayout().setReference(true, videoUrlCallback.vo.refContent, additionalJson);
    }

    @Override
    public void onError(int code, String desc) {
        // On failure the chain stops after logging, so no quote is shown.
        Log.i("zhbvideo", "获取视频缩列图地址失败" + desc);
    }
}
