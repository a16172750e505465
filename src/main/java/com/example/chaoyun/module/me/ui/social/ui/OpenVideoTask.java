/*
 * Runs on the UI thread after a video download finishes. It clears the loading state of the row at
 * the fragment's current position, then starts the player activity, adding the downloaded file
 * path and the post's source URL and size to the intent the callback holds.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Intent;
import android.util.Log;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class OpenVideoTask implements Runnable {

    private final VideoDownloadCallback callback;
    private final String path;
    public OpenVideoTask(VideoDownloadCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        // 不loading状态
        callback.fragment.adapter.setVideoLoading( callback.fragment.position, false);
        Log.i("zhbvideo", "mMd5=" + path);
        Intent intent = callback.intent;
        intent.putExtra("camera_video_path", path);
        intent.putExtra("video_yuanshi", callback.dto.detail_video_url);
        intent.putExtra("video_width", callback.dto.detail_width);
        intent.putExtra("video_height", callback.dto.detail_height);
        intent.putExtra("type",1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TUIKit.getAppContext().startActivity(intent);
    }
}
