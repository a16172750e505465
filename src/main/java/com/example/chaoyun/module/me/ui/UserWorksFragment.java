/*
 * Shows the videos a given user has published in a three-column grid, loaded from the user video
 * list endpoint with a cursor instead of a page number. listParams carries the user id from the
 * arguments, has_more_data, and next_vid, the vid of the last item received, which the next
 * load-more request sends; 0 means the first page. A LoadMoreGate stands between refresh and
 * load-more: refreshes it holds are skipped, load-more requests are announced to it, and responses
 * for which its landed() is true are dropped. Results arrive in showContentView and failures in
 * onError, both routed by URL.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.fragment.LoadMoreGate;
import app.net.error.ApiError;
import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.fragment.BaseRefreshFragment;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;

import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.UserHomeAdapter;
import com.example.chaoyun.module.me.vo.VideoListVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能: 【会员个人中心】视频-作品
 */
public class UserWorksFragment extends BaseRefreshFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView (R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView (R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Created in onLoadStart; onRefresh and onVideoListLoaded dereference it, so neither may run
     * before onLoadStart.
     */
    public UserHomeAdapter adapter;
    public VideoListEncapsulation listParams = new VideoListEncapsulation();


    /**
     * Mirrors setUserVisibleHint; only the GeneralEvent refresh checks it.
     */
    public boolean userVisible;

    /**
     * Built with a reference to onRefresh; its holdRefresh, loadMoreSent, landed and isLoadingMore
     * calls below coordinate refresh with load-more.
     */
    private final LoadMoreGate loadMoreGate = new LoadMoreGate(this::onRefresh);


    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    public void onLoadStart(Bundle savedInstanceState) {
        super.onLoadStart(savedInstanceState);
        // Reads the "userId" key written by newInstance.
        listParams.userId = getArguments().getString("userId");
        adapter = new UserHomeAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull
                            BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the tapped vid is set; list is cleared to null before listParams goes to
                // the detail screen. next_vid and has_more_data go with it.
                listParams.vid = UserWorksFragment.this.adapter.getItem(position).vid;
                listParams.list = null;
                startActivity(VideoDetailsActivityV2.newIntent(_mActivity, VideoDetailsActivityV2.TYPE_WORKS, UserWorksFragment.this.listParams));
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        onRefresh();
    }
    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        // Refreshes only while the fragment is marked visible and the event status is 2.
        if (userVisible && event.general_status == 2) {
            onRefresh();
        }
    }

    @Subscribe
    public void onMemberEvent(UserEvent event) {
        // Refreshes on every UserEvent, whether or not the fragment is visible.
        onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }
    private void loadVideoList(boolean isShowDialog) {
        // Without a presenter no request is made, and onVideoListLoaded is not reached.
        if (presenter != null) {
            presenter.setNeedDialog(isShowDialog);
            // Sends next_vid instead of a page number: 0 for the first page, otherwise the vid of
            // the last item received. The response returns in showContentView.
            presenter.postData("api/user/get_user_video_list.html", new WalletRequestParams().create(), new ResponseParser()
                    .put("index_user_id", listParams.userId)
                    .put("next_vid", listParams.next_vid)
                    .build(), VideoListVo.class);
        }
    }

    @Override
    public void onRefresh() {
        // When the gate holds the refresh, nothing is reset and no request is sent.
        if (loadMoreGate.holdRefresh()) {
            return;
        }
        // Load-more stays off until the first page lands. Setting next_vid to 0 makes
        // onVideoListLoaded treat the response as a new first page.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        listParams.next_vid = 0;
        loadVideoList(false);
    }

    @Override
    public void onLoadMore() {
        // No cursor arithmetic happens here: next_vid was already moved to the last vid when the
        // previous page arrived. The gate is told before the request is sent.
        if (listParams.has_more_data != 0) {
            loadMoreGate.loadMoreSent();
            loadVideoList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * The id is stored under "userId", the key onLoadStart reads back.
     */
    public static UserWorksFragment newInstance(String userId) {
        UserWorksFragment worksFragment = new UserWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        worksFragment.setArguments(bundle);
        return worksFragment;
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // The substring match routes only video-list responses here.
        if (url.contains("api/user/get_user_video_list.html")) {
            onVideoListLoaded((VideoListVo) baseVo);
        }
    }
    /**
     * Compared with next_vid here: a cursor of 0 marks the first page.
     */
    public static final int PAGE_NONE = 0;
    public static final int PAGE_FIRST = 1;
    private void onVideoListLoaded(VideoListVo videoListVo) {
        // A response for which the gate's landed() returns true is dropped before any state
        // changes.
        if (loadMoreGate.landed()) {
            return;
        }
        listParams.has_more_data = videoListVo.has_more_data;
        // The branch is chosen by the cursor when the response arrives. It stays 0 until a first
        // page with more data moves it.
        if (listParams.next_vid == PAGE_NONE) {
            mNestedRefreshLayout.refreshComplete();
            if (videoListVo.list.size() == 0) {
                adapter.setEmptyView(createEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(videoListVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            // Later pages are appended, and the load-more footer goes back to idle.
            adapter.addData(videoListVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The cursor advances only when the server reports more data (has_more_data 1) and the
        // page is non-empty. Example: a page ending with vid 87 sets next_vid to 87 for the next
        // load-more; with has_more_data 0 the cursor stays as it was, and onLoadMore ends the
        // list.
        if (listParams.has_more_data == 1 && videoListVo.list != null && videoListVo.list.size() >= 1) {
            listParams.next_vid = videoListVo.list.get(videoListVo.list.size() - 1).vid;
        }

    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // Only a video-list request that fails during load-more marks the footer failed and
        // reports the gate landed; other errors get only the base handling. The result of landed()
        // is not used here.
        if (loadMoreGate.isLoadingMore() && error.getRequestUrl() != null && error.getRequestUrl().contains("api/user/get_user_video_list.html")) {
            adapter.getLoadMoreModule().loadMoreFail();
            loadMoreGate.landed();
        }
    }

    @Override
    public boolean isLoadingMore() {
        // Reports false to the base class regardless of the gate or the load-more module.
        return false;
    }

    private void showFailureDialog(int type) {
        // Builds and shows a centered dialog from dialog_failure; both of its buttons only dismiss
        // it.
        BaseDialog baseDialog = new BaseDialog(_mActivity) {

            @Override
            public void help(BaseViewHolder holder) {
                TextView tvPromptTitle = (TextView) holder.getView(R.id.tv_prompt_title);
                TextView tvPromptName = (TextView) holder.getView(R.id.tv_prompt_name);
                TextView tvForgetPasswords = (TextView) holder.getView(R.id.tv_forget_passwords);
                TextView tvDetermine = (TextView) holder.getView(R.id.tv_determine);
                tvPromptTitle.setText(UserWorksFragment.this.getString(R.string.s_video_has_been));
                tvPromptName.setText(UserWorksFragment.this.getString(R.string.s_backstage_administrators));
                tvForgetPasswords.setText(UserWorksFragment.this.getString(R.string.s_delete));
                tvPromptTitle.setText(UserWorksFragment.this.getString(R.string.s_audit_rejected));
                tvPromptName.setText(UserWorksFragment.this.getString(R.string.s_political_speech));
                tvForgetPasswords.setText(UserWorksFragment.this.getString(R.string.s_delete));
                tvDetermine.setText(UserWorksFragment.this.getString(R.string.s_resubmit));
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }

                    }
                }, R.id.tv_forget_passwords, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Touching outside closes it. The width is 620 scaled through ThemeHelper.dp, and
                // -2 is the wrap-content height.
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.dp(620), -2, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_failure;
            }
        };
        baseDialog.show();
    }
}
