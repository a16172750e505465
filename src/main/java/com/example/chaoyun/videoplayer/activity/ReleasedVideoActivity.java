/*
 * The user picks a video with the system content picker, and the chosen URI comes back through
 * onActivityResult and is shown as text. submit then checks for a video and a description and
 * posts both to submitVideoPath. On success it broadcasts ReleasedVideoEvent on EventBus and
 * closes the page.
 */
package com.example.chaoyun.videoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.videoplayer.vo.VideoConfigVo;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import org.greenrobot.eventbus.EventBus;

import com.app.common.event.model.ReleasedVideoEvent;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * Releases a video: the user picks a video and writes a description, and the video is submitted
 * with the release settings the home screen fetched. The page is built in code.
 */
public class ReleasedVideoActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * Request code that lets onActivityResult tell the picker's answer apart from other results.
     */
    public static final int REQUEST_VIDEO = 11;

    public VideoConfigVo videoConfig;
    public Uri videoUri;
    public TextView tvVideo;
    public EditText etDescription;

    /**
     * The config travels under the "videoConfig" key, which initView reads back.
     */
    public static Intent newIntent(Context context, VideoConfigVo videoConfig) {
        return new Intent(context, ReleasedVideoActivity.class).putExtra("videoConfig", videoConfig);
    }

    @Override
    public int getViewLayout() {
        // No layout resource: the views come from createContentView.
        return 0;
    }

    @Override
    public View createContentView() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        tvVideo = new TextView(this);
        content.addView(tvVideo);
        Button pick = new Button(this);
        pick.setText(R.string.s_select_video);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens any app that can return video content; its answer arrives in
                // onActivityResult with REQUEST_VIDEO.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO);
            }
        });
        content.addView(pick);
        etDescription = new EditText(this);
        etDescription.setHint(R.string.s_video_description);
        content.addView(etDescription);
        Button submit = new Button(this);
        submit.setText(R.string.s_release_video);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submit);
        return content;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_release_video));
        videoConfig = (VideoConfigVo) intent.getSerializableExtra("videoConfig");
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the earlier choice in place.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
            videoUri = data.getData();
            // A result without a URI shows empty text and leaves videoUri null, so submit still
            // refuses.
            tvVideo.setText(videoUri == null ? "" : videoUri.toString());
        }
    }

    /**
     * Checks run in order, video first, then a non-blank description, and each failure shows the
     * matching prompt string as a toast.
     */
    private void submit() {
        if (videoUri == null) {
            showToast(getString(R.string.s_select_video));
            return;
        }
        // Trimmed, so a description of only spaces counts as empty.
        String description = etDescription.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            showToast(getString(R.string.s_video_description));
            return;
        }
        presenter.setNeedDialog(true);
        // The body carries the description and the video's URI in text form under video_url.
        presenter.postData(ApiEndpoints.submitVideoPath, new WalletRequestParams().build(),
                new ResponseParser().put("description", description).put("video_url", videoUri.toString()).build(), BaseVo.class);
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // Only the submit response ends the page, and the event lets other screens that listen for
        // it refresh.
        if (request.contains(ApiEndpoints.submitVideoPath)) {
            EventBus.getDefault().post(new ReleasedVideoEvent());
            finish();
        }
    }
}
