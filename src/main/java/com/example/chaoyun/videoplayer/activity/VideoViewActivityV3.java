package com.example.chaoyun.videoplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.chaoyun.module.webview.vo.VideoLink;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.io.File;

import me.winds.widget.usage.TitleView;
import player.core.VideoPlayer;

/**
 * Plays the app's own ad video, downloaded to a local file, full screen. Only when it has played to
 * the end does the screen answer result code 53 with the web page ("webParameterVo") to reopen;
 * leaving early gives no result.
 */
public class VideoViewActivityV3 extends VideoViewActivityV2 {

    public static final int RESULT_COMPLETED = 53;

    /**
     * videoLink is the ad the file was downloaded for; the player only needs the local path.
     */
    public static Intent buildIntent(Activity activity, String path, VideoLink videoLink, WebParameterVo webParameterVo) {
        return new Intent(activity, VideoViewActivityV3.class)
                .putExtra("camera_video_path", Uri.fromFile(new File(path)))
                .putExtra("webParameterVo", webParameterVo);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        player.setListener(new VideoPlayer.PlayerListener() {
            @Override
            public void onCompletion() {
                setResult(RESULT_COMPLETED, new Intent().putExtra("webParameterVo", getIntent().getSerializableExtra("webParameterVo")));
                finish();
            }
        });
    }
}
