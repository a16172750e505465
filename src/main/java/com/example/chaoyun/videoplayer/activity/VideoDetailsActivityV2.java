/*
 * The intent supplies the list type and params, and loadData either uses the list already in
 * params or requests the first page. Each response is appended to videos, and the first one picks
 * the start video. show plays a video through VideoFeedFragment.playLooping on the shared
 * VideoPlayer. For works, it asks for the next page, with the last vid as cursor, once playback is
 * within two of the end. requestedVid keeps the same cursor from being requested twice. onStop
 * releases the player, and onRestart sets the current video up again.
 */
package com.example.chaoyun.videoplayer.activity;

import app.net.error.ApiError;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.videoplayer.view.PlayTextureView;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;

import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;
import player.core.VideoPlayer;

/**
 * Plays the videos of a user's home one at a time, starting with the tapped one (vid for works,
 * aid for likes); a fling up or down moves to the next or previous video. Type 4 lists the user's
 * works, type 5 the videos the user liked. The page is built in code.
 */
public class VideoDetailsActivityV2 extends WrapperMvpActivity<CommonPresenter> {

    public static final int TYPE_WORKS = 4;
    public static final int TYPE_LIKES = 5;

    public int type;
    public VideoListEncapsulation params;
    /**
     * Grows page by page and is never cleared while the screen lives.
     */
    public final List<VideoListVo.ListBean> videos = new ArrayList<>();
    /**
     * -1 means nothing has been shown yet; showContentView uses this to choose the start video
     * only once.
     */
    public int current = -1;
    public VideoPlayer player;
    public PlayTextureView playTextureView;
    public TextView tvDescription;
    public View.OnTouchListener touchListener;
    /**
     * Cursor of the works page last asked for; -1 means no cursor is blocked.
     */
    private int requestedVid = -1;

    public static Intent newIntent(Context context, int type, VideoListEncapsulation params) {
        return new Intent(context, VideoDetailsActivityV2.class).putExtra("type", type).putExtra("params", params);
    }

    @Override
    public int getViewLayout() {
        return 0;
    }

    @Override
    public boolean isUseTitle() {
        return false;
    }

    @Override
    public View createContentView() {
        FrameLayout content = new FrameLayout(this);
        playTextureView = new PlayTextureView(this);
        content.addView(playTextureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvDescription = new TextView(this);
        content.addView(tvDescription, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        return content;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        type = intent.getIntExtra("type", TYPE_WORKS);
        params = (VideoListEncapsulation) intent.getSerializableExtra("params");
        // With no params the list is null, so loadData asks for the first page.
        if (params == null) {
            params = new VideoListEncapsulation();
        }
        // A fling's step of 1 or -1 moves from the current index; show ignores the result when it
        // falls outside the list.
        touchListener = VideoFeedFragment.feedGestures(this, step -> show(current + step));
        player = VideoPlayer.getInstance();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        if (params.list != null && !params.list.isEmpty()) {
            videos.addAll(params.list);
            show(indexOfStart());
        } else {
            loadPage(0);
        }
    }

    /** Loads the list from the start: works by vid cursor, likes by page. */
    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // A failed page may be asked for again.
        requestedVid = -1;
    }

    /**
     * cursor is a vid for works and a 0-based page for likes. For example, loadPage(0) asks likes
     * for page 1 and works with next_vid 0.
     */
    private void loadPage(int cursor) {
        // The loading dialog appears only while nothing is on screen.
        presenter.setNeedDialog(videos.isEmpty());
        if (type == TYPE_LIKES) {
            presenter.postData("api/user/get_user_like_video_list.html", new WalletRequestParams().create(),
                    new ResponseParser().put("index_user_id", params.userId).put("page", cursor + 1).build(), VideoListVo.class);
        } else {
            presenter.postData("api/user/get_user_video_list.html", new WalletRequestParams().create(),
                    new ResponseParser().put("index_user_id", params.userId).put("next_vid", cursor).build(), VideoListVo.class);
        }
    }

    /**
     * Likes match on aid and works on vid. When the tapped video is not in the list, it starts at
     * index 0.
     */
    private int indexOfStart() {
        for (int i = 0; i < videos.size(); i++) {
            VideoListVo.ListBean video = videos.get(i);
            if (type == TYPE_LIKES ? video.aid == params.aid : video.vid == params.vid) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        VideoListVo page = (VideoListVo) vo;
        if (page.list != null) {
            videos.addAll(page.list);
        }
        // Each response replaces the flag; 1 lets show ask for more works.
        params.has_more_data = page.has_more_data;
        // Later pages only lengthen the list and leave the video on show alone.
        if (current < 0) {
            show(indexOfStart());
        }
    }

    /** Plays the video at index; indexes outside the list are ignored. */
    private void show(int index) {
        // An index equal to current also returns, which is why onRestart clears current before
        // calling show.
        if (index < 0 || index >= videos.size() || index == current) {
            return;
        }
        current = index;
        VideoListVo.ListBean video = videos.get(index);
        tvDescription.setText(video.description);
        // playLooping swaps in a fresh texture view within the same parent and returns it, so the
        // field must be updated.
        playTextureView = VideoFeedFragment.playLooping((ViewGroup) playTextureView.getParent(), playTextureView, touchListener, video.video_url);
        // Near the end of the loaded works, the next page is asked for.
        if (type != TYPE_LIKES && index >= videos.size() - 2 && params.has_more_data == 1
                && videos.get(videos.size() - 1).vid != requestedVid) {
            // With 10 works loaded, showing index 8 or 9 asks for the page after the vid at index
            // 9. It is not asked again until onError resets requestedVid.
            requestedVid = videos.get(videos.size() - 1).vid;
            loadPage(requestedVid);
        }
    }

    @Override
    public void onStop() {
        // The player is shared, so it is released and stopped whenever this screen is hidden.
        if (player != null) {
            player.releaseResources();
            player.stop();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop released the player, so the video on show is set up again.
        int index = current;
        current = -1;
        show(index);
    }
}
