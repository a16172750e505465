/*
 * Shows a grid of share targets for one video, anchored to the bottom of the screen, and acts on
 * the tapped cell. newInstance stores the video in the arguments, and initView reads it back and
 * builds the grid. The click listener either handles a cell in this dialog or hands it to
 * SdkInitializer.share and then reports the share through the presenter. Server replies come back
 * through showContentView, which tells the favorite and share-report requests apart by URL and
 * closes the dialog; a share report also posts a VideoEvent on the default EventBus.
 */
package com.example.chaoyun.videoplayer.dialog;

import common.wrapper.core.PendingResult;
import app.ui.base.mvp.view.BaseMvpDialog;
import app.ui.base.util.ResourceUtils;
import common.app.base.SdkInitializer;
import com.example.chaoyun.basic.CommonPresenter;
import common.wrapper.core.util.LinkHelper;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.videoplayer.adapter.VpShareAdapter;
import com.example.chaoyun.videoplayer.event.VideoEvent;
import com.example.chaoyun.videoplayer.vo.FavoriteVo;
import com.example.chaoyun.videoplayer.vo.ShareVideoVo;
import com.example.chaoyun.videoplayer.vo.VpShareVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频分享
 */
public class VpShareDialog extends BaseMvpDialog<CommonPresenter> {
    @BindView(R.id.vp_mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Video read from the arguments in initView; every click path and request below reads it, so
     * it must be set before any cell is tapped.
     */
    public VideoListVo.ListBean video;
    public VpShareAdapter adapter;
    /**
     * Icon for each grid position: entry i goes with entry i of the s_vp_share string array, so
     * that array may hold at most seven entries or initView indexes past the end of this one.
     */
    public Integer[] shareIcons = new Integer[]{R.mipmap.friend, R.mipmap.share_wx, R.mipmap.
            share_icon_circle_of_friends, R.mipmap.share_icon_qq, R.mipmap.share_icon_qqk_ongjian,
            R.mipmap.share_icon_link, R.mipmap.share_icon_link_s};

    public VpShareDialog() {
    }

    /**
     * The dialog must be created here: initView reads the video back from the arguments under the
     * same key, and getArguments() returns null for an instance built without them.
     */
    public static VpShareDialog newInstance(VideoListVo.ListBean video) {
        VpShareDialog dialog = new VpShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mainVideoBean", video);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vp_dialog_share;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        video = (VideoListVo.ListBean) getArguments().getSerializable("mainVideoBean");
        adapter = new VpShareAdapter();
        // Five cells per row, so seven entries fill one row of five and a second row of two.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        final List<VpShareVo> list = new ArrayList<>();
        String[] stringArray = ResourceUtils.getStringArray(R.array.s_vp_share);
        for (int i = 0; i < stringArray.length; i++) {
            // The id is the position, so click handling can branch on either and reach the same
            // cell.
            VpShareVo vo = new VpShareVo(i, shareIcons[i], stringArray[i]);
            list.add(vo);
        }
        adapter.setNewInstance(list);
        //item项点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                int id = VpShareDialog.this.adapter.getItem(i).id;
                // Position 0 and positions 5 and up are handled in this dialog; positions 1 to 4
                // go through the SDK share call. Only ids 0, 5 and 6 have a case, so any later
                // position does nothing.
                if (i == 0 || i >= 5) {
                    switch (id) {
                        case 0:
                            // Tags the video before it is passed on, then closes the dialog; the
                            // copy and web-page cases leave the dialog open.
                            video.messageType = "recommendVideo";
                            startActivity(SendFriendActivity.newIntent(WrapperApplication.getApplicationInstance(), video, SendFriendActivity.TYPE_SHARE_VIDEO));
                            dismissAllowingStateLoss();
                            break;
                        case 5:
                            LinkHelper.copyLink(video.video_url);
                            break;
                        case 6:
                            SdkInitializer.shareWebPage(String.valueOf(video.vid),
                                    video.description, video.header_image);
                            break;
                    }
                } else {
                    // Fills the share request from the video, with the cell id as the platform
                    // code.
                    PendingResult result = new PendingResult();
                    result.activity = getActivity();
                    result.shareUrl = video.share_url;
                    result.title = video.description;
                    result.coverImage = video.cover_image;
                    result.description = video.description;
                    result.platform = id;
                    SdkInitializer.share(result);
                    // Reports the share right after handing it off, shifting the position down by
                    // one: tapping cell 2 sends platform 2 and reports position 1, which is type
                    // friend.
                    shareToPlatform(i - 1);
                }
            }
        });
    }

    /**
     * 上报分享记录
     *
     * @param position 分享位置：0 微信，1 朋友圈，2 QQ，3 QQ空间（格子位置减一）
     */
    public void shareToPlatform(int position) {
        // Posts the video id and a type string chosen by position; a position outside 0 to 3 sends
        // the request with no type. The reply arrives in showContentView.
        ArrayMap<String, Serializable> params = SdkInitializer.newParams();
        params.put("vid", video.vid);
        switch (position) {
            case 0:
                params.put("type", "weixin");
                break;
            case 1:
                params.put("type", "friend");
                break;
            case 2:
                params.put("type", "qq");
                break;
            case 3:
                params.put("type", "qzone");
                break;

        }
        presenter.postData("api/v160.video/share_video.html", SdkInitializer.getToken(), params, ShareVideoVo.class);
    }

    /**
     * 视频收藏 与取消
     */
    public void toggleFavorite() {
        // Posts only the video id; whether the video ends up favorited is read from is_favorite in
        // the reply that showContentView handles.
        ArrayMap<String, Serializable> params = SdkInitializer.newParams();
        params.put("vid", video.vid);
        presenter.postData("api/video/favorite_video.html", SdkInitializer.getToken(), params, FavoriteVo.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Full width and content height, pinned to the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.
                WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void showContentView(String apiUriString, BaseVo data) {
        //收藏视频
        if (apiUriString.contains("api/video/favorite_video.html")) {
            FavoriteVo vo = (FavoriteVo) data;
            // 1 means the video is now favorited, and any other value means removed; the grid is
            // told the new state and the dialog closes in both cases.
            if (vo.is_favorite == 1) {
                showToast(getContext(), getString(R.string.s_collection_success));
                adapter.setFavorite(1);
            } else {
                showToast(getContext(), getString(R.string.s_cancel_success));
                adapter.setFavorite(0);
            }
            dismiss();
        } else if (apiUriString.contains("api/v160.video/share_video.html")) {
            ShareVideoVo vo = (ShareVideoVo) data;
            dismissAllowingStateLoss();
            //关闭通知刷新条目
            EventBus.getDefault().post(new VideoEvent(1, vo));
        }
    }

    public interface ShareCallback {
        void onResult();
    }
}
