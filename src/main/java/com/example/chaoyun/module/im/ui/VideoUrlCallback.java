/*
 * First step of quoting a video. It holds the objects that onReference started and, on receiving
 * the video URL, asks the SDK for the snapshot URL. It passes itself and the URL to
 * VideoSnapshotCallback, which completes the quote.
 */
package com.example.chaoyun.module.im.ui;

import android.util.Log;

import cn.hutool.core.text.StrBuilder;

import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVoV2;

/**
 * The fields are public because VideoSnapshotCallback reads and fills them directly.
 */
public class VideoUrlCallback implements V2TIMValueCallback<String> {
    public final MessageItemClickListener messageItemClickListener;
    public final MessageInfo info;
    public final ReferenceVoV2.VideoElem elem;
    public final ReferenceVo vo;
    public final StrBuilder builder;
    public final ReferenceVoV2 refVoV2;

    public VideoUrlCallback(MessageItemClickListener _this, MessageInfo info, ReferenceVoV2.VideoElem elem, ReferenceVo vo, StrBuilder builder, ReferenceVoV2 refVoV2) {
        this.messageItemClickListener = _this;
        this.info = info;
        this.elem = elem;
        this.vo = vo;
        this.builder = builder;
        this.refVoV2 = refVoV2;
    }

    @Override
    public void onSuccess(String videoUrl) {
        Log.i("zhbvideo", "获取视频原地址成功" + videoUrl);
        info.getTimMessage().getVideoElem().getSnapshotUrl(new VideoSnapshotCallback(this, videoUrl));
    }

    @Override
    public void onError(int code, String desc) {
        // An error only logs, so the snapshot step never runs.
        Log.i("zhbvideo", "获取视频原地址失败" + desc);
    }
}
