/*
 * Shows the videos a given user has liked in a three-column grid, loaded page by page from the
 * user like-video list endpoint. The user id comes from the arguments set by newInstance and is
 * kept in listParams, along with the page number and the has_more_data flag from the last
 * response. The initial load, pull-to-refresh and both event handlers all go through onRefresh,
 * which resets to page 1; scrolling to the end goes through onLoadMore. Responses come back
 * through showContentView, which hands list results to onVideoListLoaded to replace or extend the
 * adapter; tapping an item opens the detail screen with the same listParams.
 */
package com.example.chaoyun.module.me.ui;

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

public class UserLikeFragment extends BaseRefreshFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView (R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView (R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Created in onLoadStart; onRefresh and onVideoListLoaded dereference it, so neither may run
     * before onLoadStart.
     */
    public UserHomeAdapter adapter;
    /**
     * Mirrors setUserVisibleHint; only the GeneralEvent refresh checks it.
     */
    public boolean userVisible;
    /**
     * Shared request state: userId, the current page and has_more_data. The whole object is also
     * handed to the detail screen, with aid set to the tapped item.
     */
    public VideoListEncapsulation listParams = new VideoListEncapsulation();
    /**
     * The id is stored under "userId", the key onLoadStart reads back; a fragment built without
     * these arguments would get null from getArguments() there.
     */
    public static UserLikeFragment newInstance(String userId) {
        UserLikeFragment likeFragment = new UserLikeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        likeFragment.setArguments(bundle);
        return likeFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    public void onLoadStart(Bundle savedInstanceState) {
        super.onLoadStart(savedInstanceState);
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
                // The listener's own adapter parameter is untyped, so the fragment's
                // UserHomeAdapter is used to read the tapped item's aid.
                listParams.aid = UserLikeFragment.this.adapter.getItem(position).aid;
                // listParams is passed as it stands, so the detail screen also receives the
                // current page and has_more_data.
                startActivity(VideoDetailsActivityV2.newIntent(_mActivity, VideoDetailsActivityV2.TYPE_LIKES, UserLikeFragment.this.listParams));
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        onRefresh();
    }


    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        // Refreshes only while the fragment is marked visible and the event status is 2; any other
        // status is ignored.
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
            // The result does not come back here; it arrives later in showContentView, matched on
            // this URL. Only index_user_id and page are sent.
            presenter.postData("api/user/get_user_like_video_list.html", new WalletRequestParams().create(), new ResponseParser()
                    .put("index_user_id", listParams.userId)
                    .put("page", listParams.page)
                    .build(), VideoListVo.class);
        }
    }

    @Override
    public boolean isLoadingMore() {
        // Reports false to the base class regardless of the load-more module's state.
        return false;
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until the first page lands, so reaching the bottom cannot raise page
        // while page 1 is in flight; onVideoListLoaded turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // For example, after pages 1 to 3 were loaded, page goes from 3 back to 1, and the
        // response will replace the list.
        listParams.page = PAGE_FIRST;
        loadVideoList(false);
    }

    @Override
    public void onLoadMore() {
        // has_more_data comes from the latest response, and load-more is only enabled after a
        // first page arrives. Example: with page 2 loaded and has_more_data 1, page 3 is
        // requested; with 0, the module shows its end state and nothing is sent.
        if (listParams.has_more_data != PAGE_NONE) {
            listParams.page++;
            loadVideoList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // The substring match routes only like-list responses here; other URLs get only the base
        // handling.
        if (url.contains("api/user/get_user_like_video_list.html")) {
            onVideoListLoaded((VideoListVo) baseVo);
        }
    }
    /**
     * The has_more_data value meaning there are no further pages.
     */
    public static final int PAGE_NONE = 0;
    /**
     * The page sent by a refresh; onVideoListLoaded tests for it to choose between replacing and
     * appending.
     */
    public static final int PAGE_FIRST = 1;
    private void onVideoListLoaded(VideoListVo videoListVo) {
        // Stored before branching, so the next onLoadMore sees this response's flag.
        listParams.has_more_data = videoListVo.has_more_data;
        // The branch follows listParams.page as it is when the response arrives.
        if (listParams.page == PAGE_FIRST) {
            mNestedRefreshLayout.refreshComplete();
            // An empty first page installs the placeholder view; list is read without a check, so
            // it must be non-null.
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
    }

    /**
     * Replaces all footers with one footer of empty text and turns load-more off.
     */
    private void addEmptyFooter() {
        adapter.removeAllFooterView();
        adapter.addFooterView(createFooterView(mRecyclerView, ""));
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    /**
     * Builds and shows a centered dialog from dialog_failure; both of its buttons only dismiss it.
     */
    private void showFailureDialog(int type) {
        BaseDialog baseDialog = new BaseDialog(_mActivity) {

            @Override
            public void help(BaseViewHolder holder) {
                TextView tvPromptTitle = (TextView) holder.getView(R.id.tv_prompt_title);
                TextView tvPromptName = (TextView) holder.getView(R.id.tv_prompt_name);
                TextView tvForgetPasswords = (TextView) holder.getView(R.id.tv_forget_passwords);
                TextView tvDetermine = (TextView) holder.getView(R.id.tv_determine);
                tvPromptTitle.setText(UserLikeFragment.this.getString(R.string.s_video_has_been));
                tvPromptName.setText(UserLikeFragment.this.getString(R.string.s_backstage_administrators));
                tvForgetPasswords.setText(UserLikeFragment.this.getString(R.string.s_delete));
                tvPromptTitle.setText(UserLikeFragment.this.getString(R.string.s_audit_rejected));
                tvPromptName.setText(UserLikeFragment.this.getString(R.string.s_political_speech));
                tvForgetPasswords.setText(UserLikeFragment.this.getString(R.string.s_delete));
                tvDetermine.setText(UserLikeFragment.this.getString(R.string.s_resubmit));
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
