/*
 * Abstract MVP activity base that adds swipe-to-go-back through a SwipeBackHelper. The helper is
 * created in initContentView and notified again in onPostCreate, so initContentView must run
 * first. Until then, getSwipeBackLayout and the methods built on it cannot work. findViewById
 * falls back to the helper for views missing from the activity's own hierarchy.
 */
package com.valrabex.wrapper.base.view;

import app.ui.base.mvp.BasePresenter;

import swipeback.library.core.helper.app.SwipeBackHelper;
import swipeback.library.core.helper.app.SwipeBackSupport;
import swipeback.library.core.helper.app.TranslucentUtils;

import android.os.Bundle;
import android.view.View;

import me.winds.widget.cluster.swipe.SwipeBackLayout;

public abstract class WrapperSwipeActivity<P extends BasePresenter> extends WrapperMvpActivity<P>
        implements SwipeBackSupport {

    public SwipeBackHelper swipeHelper;

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeBackLayout();
    }

    @Override
    public void scrollToFinishActivity() {
        TranslucentUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // The null check covers lookups made before initContentView has created the helper.
        if (view == null && swipeHelper != null) {
            return swipeHelper.findViewById(id);
        }
        return view;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // The helper is created only after super.initContentView has set up the content.
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.onActivityCreate();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
    }
}
