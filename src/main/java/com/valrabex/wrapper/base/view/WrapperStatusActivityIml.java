/*
 * Abstract MVP activity base that wraps its content view in a StateManager and moves it between
 * named states such as loading, load_error and no_network. If statusEnabled is true when
 * addContentView runs, the manager is created there and initView switches it to loading. onError
 * then sends each ApiError through handleError and dispatchError to a handler picked by its code.
 * The error pages appear only while the state is still loading, and their retry buttons switch
 * back to loading and call loadData again with the activity's intent. Content is revealed only
 * once the presenter reports no pending requests.
 */
package com.valrabex.wrapper.base.view;

import app.ui.base.mvp.BasePresenter;
import app.net.error.ApiError;
import app.state.StateData;
import app.state.StateManager;
import app.state.StateViewBinder;
import app.state.StateViewConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;

import me.winds.widget.usage.TitleView;

public abstract class WrapperStatusActivityIml<P extends BasePresenter> extends WrapperMvpActivity<P> {

    /**
     * Null until addContentView runs with statusEnabled true; showLoadErrorView and
     * showNoNetworkView use it without a null check, so their callers must make sure it exists.
     */
    public StateManager statusView;

    /**
     * Read in addContentView, initView and onError; it must be false before addContentView runs if
     * no manager should be created.
     */
    public boolean statusEnabled = true;

    public boolean isStatusEnabled() {
        return statusEnabled;
    }

    public void dispatchError(final ApiError apiError) {
        // -3 and -2 lead to the no-network page, -1 to the load-error page
        switch (apiError.getCode()) {
            case -3:
            case -2:
                handleNetworkError(apiError);
                break;
            case -1:
                handleLoadingError(apiError);
                break;
            default:
                handleOtherError(apiError);
                break;
        }
    }

    /**
     * An error with code -1 changes the page only while the first load is in progress; in any
     * other state the current view stays as it is.
     */
    public void handleLoadingError(final ApiError apiError) {
        if (statusView != null && statusView.getCurrentState().equals("loading")) {
            showLoadErrorView();
        }
    }

    public void showLoadErrorView() {
        statusView.showStateView("load_error", new StateViewBinder() {
            @Override
            public void onBindView(String s, View view) {
                view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching back to loading before the reload lets a second failure pass
                        // the loading check in the handlers again and bring this page back.
                        statusView.switchState("loading");
                        loadData(null, getIntent());
                    }
                });
            }
        });
    }

    /**
     * Unlike the load-error path, a network error outside the loading state goes to
     * onUnhandledError, which is empty here but can be overridden.
     */
    public void handleNetworkError(final ApiError apiError) {
        if (statusView != null && statusView.getCurrentState().equals("loading")) {
            showNoNetworkView();
        } else {
            onUnhandledError(apiError);
        }
    }

    public void showNoNetworkView() {
        statusView.showStateView("no_network", new StateViewBinder() {
            @Override
            public void onBindView(String s, View view) {
                view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.switchState("loading");
                        loadData(null, getIntent());
                    }
                });
            }
        });
    }

    /**
     * Other codes never replace an error page already on screen; from any other state they reveal
     * the content if no requests remain.
     */
    public void handleOtherError(ApiError error) {
        if (statusView != null && !statusView.getCurrentState().equals("no_network") && !statusView.getCurrentState().equals("load_error")) {
            showContentIfIdle();
        }
    }

    public void onUnhandledError(ApiError error) {
    }

    /**
     * Example: with two requests in flight getRequestCount returns 2 and nothing happens; once it
     * drops to 0 the content is shown. A null presenter never shows content.
     */
    public void showContentIfIdle() {
        P presenter = this.presenter;
        if (presenter != null && presenter.getRequestCount() <= 0) {
            showContent();
        }

    }

    /**
     * A null or empty state shows the plain content; any other name is passed to showContentState.
     */
    public void showStatusOrContent(String state) {
        if (statusView != null) {
            if (TextUtils.isEmpty(state)) {
                statusView.showContent();
            } else {
                statusView.showContentState(state);
            }
        }
    }

    public void showContent() {
        showStatusOrContent(null);
    }

    public void setStatusEnabled(boolean enabled) {
        this.statusEnabled = enabled;
    }

    public void showStatusView(StateData data, StateViewConfig config) {
        if (statusView != null) {
            statusView.bindState(data, config);
        }
    }

    @Override
    public void addContentView(View contentView) {
        super.addContentView(contentView);
        if (statusEnabled) {
            statusView = new StateManager(contentView);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Screens with status pages start in loading, which is the state the error handlers check
        // for.
        if (statusEnabled) {
            showStatus("loading");
        }
    }

    public void handleError(ApiError apiError) {
        dispatchError(apiError);
    }

    public void showStatus(String state) {
        if (statusView != null) {
            statusView.switchState(state);
        }
    }

    @Override
    public void onError(ApiError error) {
        // super.onError runs even when status pages are disabled.
        super.onError(error);
        if (statusEnabled) {
            handleError(error);
        }
    }

    @Override
    public void showContentView(String tag, BaseVo baseBean) {
        showContentIfIdle();
    }
}
