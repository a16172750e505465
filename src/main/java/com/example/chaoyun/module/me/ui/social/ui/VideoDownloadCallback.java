/*
 * Receives the result of a video download started by playVideo. On success it hands the downloaded
 * path to OpenVideoTask on the UI thread, which ends the row's loading state and opens the player
 * with the intent prepared here. Failure and progress are only logged.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import core.wrapper.base.util.CacheDirectory;

import android.content.Intent;
import android.util.Log;

import com.example.chaoyun.module.me.vo.GlobalListVo;

public class VideoDownloadCallback implements CacheDirectory.DownloadCallback {

    /**
     * The player intent, already holding the cover image; OpenVideoTask adds the remaining extras.
     */
    final Intent intent;
    final GlobalListVo.ListDTO dto;
    final SocialCircleFragment fragment;

    public VideoDownloadCallback(SocialCircleFragment fragment, Intent intent, GlobalListVo.ListDTO dto) {
        this.fragment = fragment;
        this.intent = intent;
        this.dto = dto;
    }

    @Override
    public void onDownloadSuccess(String mMd5) {
        Log.i("zhbvideo", "成功=" + mMd5);
        // Download callbacks may arrive off the UI thread, so the adapter and activity work is
        // posted to it.
        fragment.getHostActivity().runOnUiThread(new OpenVideoTask(this, mMd5));
    }

    @Override
    public void onDownloadFailed() {
        Log.i("zhbvideo", "下载失败=" );
    }

    @Override
    public void onDownloading(int progress) {
        Log.i("zhbvideo", "进度=" + progress);
    }
}
