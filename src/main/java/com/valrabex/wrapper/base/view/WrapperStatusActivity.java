/*
 * Adds a loading, content and error status layer to a swipe Activity through a RecyclerHelper
 * wrapped around the content view. addContentView has to run first: until it creates statusHelper,
 * showLoading, showContent and showError do nothing, and the loading state that initView asks for
 * appears only if addContentView has already run. Presenter errors call the parent handler and
 * then switch to the error state, and any showContentView call switches to content. A reload
 * reruns loadData with the current Intent.
 */
package com.valrabex.wrapper.base.view;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.mvp.BasePresenter;
import app.ui.base.helper.ViewHelper;
import app.ui.base.fragment.RecyclerHelper;
import app.net.error.ApiError;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;

import me.winds.widget.usage.TitleView;

/**
 * 带加载状态的 Activity：通过 RecyclerHelper 显示加载中、内容和错误状态
 */
public abstract class WrapperStatusActivity<P extends BasePresenter> extends WrapperSwipeActivity<P> {
    public RecyclerHelper statusHelper;

    public View getEmptyView(RecyclerView rv, String emptyTips) {
        // emptyTips is not used and the helper callback sets nothing, so the view is the plain
        // common_footer_empty layout.
        return getHelperView(rv, R.layout.common_footer_empty, new ViewHelper() {
            @Override
            public void help(BaseViewHolder helper) {
            }
        });
    }

    public void showError(ApiError error) {
        if(null!=statusHelper)statusHelper.showError(error);
    }

    public void showContent() {
        if(null!=statusHelper)statusHelper.showContent();
    }

    public void showLoading() {
        if(null!=statusHelper)statusHelper.showLoading();
    }

    @Override
    public void addContentView(View contentView) {
        super.addContentView(contentView);
        statusHelper = new RecyclerHelper(contentView) {
            @Override
            public int getRequestCount() {
                // Reports 0 while there is no presenter, and otherwise the presenter's own count.
                return presenter==null?0:presenter.getRequestCount();
            }

            // 重新加载数据
            @Override
            public void onReload() {
                loadData(null, getIntent());
            }
        };
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        showLoading();
    }

    public RecyclerHelper getStatusHelper() {
        return statusHelper;
    }

    @Override
    public void onError(ApiError info) {
        super.onError(info);
        showError(info);
    }

    @Override
    public void showContentView(String type, BaseVo baseVo) {
        showContent();
    }
}
