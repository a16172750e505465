/*
 * Shows a paged list of platforms with pull-to-refresh and load-more, and opens the tapped
 * platform's web page. Each request goes through the presenter's postData, and each reply comes
 * back through showContentView, which picks a handler by the request path. The fields page and
 * hasMore carry paging state between onRefresh, onLoadMore and handlePlatformList. webParameter
 * carries the tapped item from the click handler to the CPS token reply, which adds the token to
 * its URL before opening the web view. onRefresh and handlePlatformList use the adapter built in
 * onLoadStart, so that method must have run first.
 */
package com.example.chaoyun.module.found.ui;

import app.ui.base.fragment.BaseRefreshFragment;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.adapter.FocusAdapter;
import com.example.chaoyun.module.found.vo.CpsTokenVo;
import com.example.chaoyun.module.found.vo.FocusVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class FocusFragment extends BaseRefreshFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Page numbers start at 1. onRefresh resets this to 1, and onLoadMore increments it before
     * each request, so handlePlatformList can tell a fresh first page from an appended one.
     */
    public int page = 1;
    /**
     * Updated after each reply. With page_limi 10, a reply of 10 items keeps it true, but 7 items
     * make it false, so the next load-more stops without a request.
     */
    public boolean hasMore = true;
    public FocusAdapter adapter;
    /**
     * Rebuilt on every tap, so a token added to loadUrl by an earlier CPS reply does not carry
     * over to the next item.
     */
    public WebParameterVo webParameter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommended;
    }

    public static FocusFragment newInstance() {
        return new FocusFragment();
    }

    @Override
    public void onInitView(@Nullable Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        requestLikePlatformList();
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onLoadStart(Bundle savedInstanceState) {
        super.onLoadStart(savedInstanceState);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new FocusAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.ll_recommended_company);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener's own adapter parameter hides the field, so the field is named
                // through FocusFragment.this to get the typed PlatformBaseVo item.
                PlatformBaseVo item = FocusFragment.this.adapter.getItem(position);
                webParameter = new WebParameterVo();
                webParameter.platform_num = item.platform_num;
                webParameter.id = item.platform_num;
                webParameter.title = item.platform_name;
                webParameter.loadUrl = item.web_url;
                webParameter.imgUrl = item.platform_picture;
                // When is_cps is 1, a token is needed first. A logged-in user gets a token
                // request, and showContentView then opens the page. Otherwise the login screen
                // opens, and LoginSuccessEvent later triggers onMemberEvent.
                if (item.is_cps == 1) {
                    if (WrapperApplication.hasMemberVo()) {
                        requestCpsToken();
                    }else {
                        startActivity(LoginActivity.newIntent(hostActivity));
                    }
                } else {
                    startActivity(WebViewActivity.createIntentWithNavigation(hostActivity, webParameter, 2, true));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 6 from a started activity reloads the list from page 1. Other codes are
        // ignored.
        if (resultCode == 6) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {//下拉刷新
        // Load-more is turned off while the first page reloads, so page cannot be incremented in
        // the middle of a refresh. handlePlatformList turns it back on when page 1 arrives.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        hasMore = true;
        requestLikePlatformList();
    }

    @Override
    public void onLoadMore() {//上拉加载
        if (hasMore) {
            page++;
            requestLikePlatformList();
        } else {
            // When the last reply was short, the end-of-list state is shown and no request is
            // sent.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void showContentView(String method, BaseVo vo) {
        super.showContentView(method, vo);
        // Replies are matched with contains on the request path, so each branch must use the same
        // path string as its request method.
        if (method.contains("api/message/get_like_platform_list.html")) {
            handlePlatformList((FocusVo) vo);
        } else if (method.contains("api/v161.platform/get_cps_token.html")) {
            CpsTokenVo cpsTokenVo = (CpsTokenVo) vo;
            // A URL that already has a query gets "&token=", and any other URL gets "?token=". For
            // example, "p?x=1" becomes "p?x=1&token=T", and "p" becomes "p?token=T".
            if (webParameter.loadUrl.indexOf("?") != -1) {
                webParameter.loadUrl = String.format("%1$s&token=%2$s", webParameter.loadUrl, cpsTokenVo.token);
            } else {
                webParameter.loadUrl = String.format("%1$s?token=%2$s", webParameter.loadUrl, cpsTokenVo.token);
            }
            startActivity(WebViewActivity.createIntentWithNavigation(hostActivity, webParameter, 2, true));
        }
    }

    /**
     * 请求推荐列表
     */
    private void requestLikePlatformList() {
        // List loads run without the presenter's loading dialog. The token request leaves the
        // dialog setting as it is.
        presenter.setNeedDialog(false);
        presenter.postData("api/message/get_like_platform_list.html", new WalletRequestParams().build(),
                new ResponseParser().put("page", page).build(), FocusVo.class);
    }

    /**
     * 请求cps跳转TOKEN
     */
    private void requestCpsToken() {
        presenter.postData("api/v161.platform/get_cps_token.html", new WalletRequestParams().build(),
                new ResponseParser().put("platform_num", webParameter.platform_num).build(), CpsTokenVo.class);
    }

    /**
     * 处理推荐列表
     */
    private void handlePlatformList(FocusVo vo) {
        // Page 1 ends the refresh animation, replaces the adapter's data and turns load-more back
        // on. Later pages append their items and close the load-more state.
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            // The empty view is set only when the first page has no items. An empty later page
            // just appends nothing.
            if (vo.list.size() == 0) {
                adapter.setEmptyView(createEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(vo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(vo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // True only when the reply filled the page limit exactly.
        hasMore = vo.page_limi != vo.list.size() ? false : true;
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        // A successful login reloads from page 1. A logout event is ignored.
        if (event.isLogin){
            onRefresh();
        }
    }

}
