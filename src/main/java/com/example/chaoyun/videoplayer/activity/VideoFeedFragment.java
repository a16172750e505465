package com.example.chaoyun.videoplayer.activity;

import app.net.error.ApiError;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.videoplayer.dialog.VpShareDialog;
import com.example.chaoyun.widget.LoveV2;
import com.example.chaoyun.videoplayer.view.PlayTextureView;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;
import com.valrabex.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

import app.ui.base.fragment.BaseMvpFragment;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import player.core.VideoPlayer;

/**
 * A full-screen video feed: pages of videos from one path, played one at a time while the page is
 * shown; a fling up or down moves to the next or previous video, a tap pauses or resumes. Any
 * result the home screen passes on (login, city change, refresh) reloads the feed. The view is
 * built in code.
 */
public abstract class VideoFeedFragment<P extends CommonPresenter> extends BaseMvpFragment<P> {

    public final List<VideoListVo.ListBean> videos = new ArrayList<>();
    public int current = -1;
    public int page = 1;
    public int hasMoreData;
    public boolean visibleToUser;
    public FrameLayout container;
    public PlayTextureView playTextureView;
    public TextView tvDescription;
    public TextView tvShare;
    public View.OnTouchListener touchListener;
    private boolean pageLoading;

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        if (error.getRequestUrl() != null && error.getRequestUrl().contains(getListPath())) {
            pageLoading = false;
        }
    }

    /** Path the feed is posted to. */
    public abstract String getListPath();

    /** Parameters of one page request; page is 1 based. */
    public abstract Map<String, String> getListParams(int page);

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        tvDescription = new TextView(inflater.getContext());
        container.addView(tvDescription, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        container.addView(new LoveV2(inflater.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvShare = new TextView(inflater.getContext());
        tvShare.setText(R.string.s_share);
        tvShare.setOnClickListener(v -> shareCurrent());
        container.addView(tvShare, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
        contentView = container;
        return container;
    }

    @Override
    public void onLoadStart(Bundle savedInstanceState) {
        touchListener = feedGestures(getContext(), step -> show(current + step));
    }

    /**
     * The touches of a video in a feed: a tap pauses or resumes the player, a fling up or down
     * hands step 1 (next video) or -1 (previous).
     */
    public static View.OnTouchListener feedGestures(Context context, IntConsumer step) {
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                VideoPlayer player = VideoPlayer.getInstance();
                if (player.isPlaying2()) {
                    player.pause();
                } else {
                    player.start2();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                step.accept(velocityY < 0 ? 1 : -1);
                return true;
            }
        });
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        };
    }

    /**
     * Plays url, looping, in a fresh texture view that takes the place of old (if any) at the
     * bottom of container, and answers that view. Releasing the player also releases the texture
     * of the view it drew into, so every video gets a fresh view.
     */
    public static PlayTextureView playLooping(ViewGroup container, @Nullable PlayTextureView old, View.OnTouchListener touch, String url) {
        VideoPlayer player = VideoPlayer.getInstance();
        player.releaseResources();
        if (old != null) {
            container.removeView(old);
        }
        PlayTextureView view = new PlayTextureView(container.getContext());
        view.setOnTouchListener(touch);
        container.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.initPlayer();
        player.setDataSource(url);
        view.prepareSurface();
        player.setTextureView(view);
        player.setLooping(true);
        player.prepare();
        return view;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        reload();
    }

    public void reload() {
        page = 1;
        current = -1;
        videos.clear();
        requestPage();
    }

    private void requestPage() {
        if (presenter == null) {
            return;
        }
        pageLoading = true;
        presenter.setNeedDialog(false);
        presenter.postData(getListPath(), new WalletRequestParams().build(), getListParams(page), VideoListVo.class);
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        if (!request.contains(getListPath())) {
            return;
        }
        pageLoading = false;
        VideoListVo list = (VideoListVo) vo;
        hasMoreData = list.has_more_data;
        if (list.list != null) {
            videos.addAll(list.list);
        }
        if (current < 0 && visibleToUser) {
            show(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && container != null) {
            int index = current < 0 ? 0 : current;
            current = -1;
            show(index);
        } else if (!isVisibleToUser && current >= 0) {
            VideoPlayer.getInstance().pause();
        }
    }

    /** The share dialog for the video playing. */
    private void shareCurrent() {
        if (current >= 0 && current < videos.size()) {
            VpShareDialog.newInstance(videos.get(current)).show(getChildFragmentManager(), "VpShareDialog");
        }
    }

    /** Plays the video at index; indexes outside the list are ignored. */
    public void show(int index) {
        if (index < 0 || index >= videos.size() || index == current || container == null) {
            return;
        }
        current = index;
        VideoListVo.ListBean video = videos.get(index);
        tvDescription.setText(video.description);
        playTextureView = playLooping(container, playTextureView, touchListener, video.video_url);
        if (index >= videos.size() - 2 && hasMoreData == 1 && !pageLoading) {
            page++;
            requestPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (current >= 0) {
            VideoPlayer.getInstance().pause();
        }
    }
}
