/*
 * Adds a state layer of loading, error, no-network and content screens on top of an MVP fragment.
 * When stateEnabled is true at onViewCreated, a StateManager wraps the content view. onLoadStart
 * then switches it to "loading", and onError sends each error code to a screen. The retry buttons
 * on the two error screens switch back to "loading" and reload through loadPageData or loadData,
 * depending on isPaging. showContentView reveals the content only when the presenter has no
 * requests left.
 */
package app.ui.base.fragment;

import app.net.error.ApiError;
import app.state.StateData;
import app.state.StateManager;
import app.state.StateViewConfig;
import app.state.StateViewListener;
import app.ui.base.mvp.BasePresenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 提供状态层的支持
 *
 */
public abstract class BaseStateFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    /**
     * Stays null when state support is off at onViewCreated. showLoadErrorState and
     * showNoNetworkState do not check for null, but they are reached here only through callers
     * that do.
     */
    public StateManager stateManager;
    /**
     * Must be set before onViewCreated to decide whether a manager is built; later changes only
     * affect onLoadStart and onError.
     */
    public boolean stateEnabled = true;

    @Override
    public void onLoadStart(Bundle bundle) {
        if (!stateEnabled) return;
        switchState("loading");
    }

    /**
     * 展现正常内容状态
     */
    public void showContent() {
        // A null message takes the isEmpty branch and shows the content.
        showStateMessage(null);
    }

    /**
     * Paging subclasses return true so that retries call loadPageData instead of loadData.
     */
    public boolean isPaging() {
        return false;
    }

    public void onEmptyError(ApiError error){

    }

    /**
     * 初始数据加载错误时回调
     */
    public void onLoadingError(ApiError error){
        // Acts only while the screen is still "loading", so an error during a later reload leaves
        // the current screen in place.
        if (stateManager != null && stateManager.getCurrentState().equals("loading"))
            showLoadErrorState();
    }

    public void onStateError(ApiError error){
        handleError(error);
    }

    public void handleError(ApiError error) {
        // Codes -2 and -3 go to handleLoadFailure, -1 goes to onLoadingError, and any other code
        // goes to handleGeneralError.
        switch (error.getCode()) {
            case -2:
            case -3:
                handleLoadFailure(error);
                break;
            case -1:
                onLoadingError(error);
                break;
            default:
                //直接更新状态变成正常内容
                handleGeneralError(error);
                break;
        }
    }

    public void showLoadErrorState() {
        // The listener wires the retry button once the manager has created the state layout.
        stateManager.showStateView("load_error", new StateViewListener() {
            @Override
            public void onStateViewCreated(String flag, View layout) {
                layout.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches the manager directly before reloading, so the loading screen
                        // shows while the retry runs.
                        stateManager.switchState("loading");
                        if(isPaging()){
                            loadPageData(null);
                        } else {
                            loadData(null);
                        }
                    }
                });
            }
        });
    }

    public void showNoNetworkState() {
        stateManager.showStateView("no_network", new StateViewListener() {
            @Override
            public void onStateViewCreated(String flag, View layout) {
                layout.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateManager.switchState("loading");
                        if(isPaging()){
                            loadPageData(null);
                        } else {
                            loadData(null);
                        }
                    }
                });
            }
        });
    }

    public void handleGeneralError(ApiError error) {
        //如果处于没有网络和重试状态则不变更状态
        if(null!=stateManager&&!stateManager.getCurrentState().equals("no_network")&&
                !stateManager.getCurrentState().equals("load_error")){
            showEmptyState();
        }
    }

    public void showEmptyState(){
        // Waits while requests are outstanding; with a count of 1 the current state stays, and
        // content shows only at 0.
        if(presenter==null||presenter.getRequestCount()>0){
            return;
        }
        if(null!=stateManager)stateManager.showContent();
    }

    public void showStateMessage(String stateMessage) {
        if (null == stateManager) return;
        if (TextUtils.isEmpty(stateMessage))
            stateManager.showContent();
        else
            stateManager.showState(stateMessage);
    }

    public void handleLoadFailure(ApiError error) {
        // A failure during the first load shows the no-network screen; otherwise it goes to the
        // empty onEmptyError hook.
        if (null != stateManager && stateManager.getCurrentState().equals("loading"))
            showNoNetworkState();
        else
            onEmptyError(error);
    }

    public void showCustomState(StateData stateData, StateViewConfig flag) {
        // Hands the state and its config to registerState, and does nothing without a manager.
        if (null != stateManager)
            stateManager.registerState(stateData,flag);
    }

    public void switchState(String state) {
        if (null != stateManager)
            stateManager.switchState(state);
    }

    public boolean isStateEnabled() {
        return stateEnabled;
    }

    public void setStateEnabled(boolean stateEnabled) {
        this.stateEnabled = stateEnabled;
    }

    @Override
    public void onError(ApiError error){
        // The base handler runs first, marking the load finished and showing any timeout toast.
        super.onError(error);
        if(stateEnabled){
            onStateError(error);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        View realContentView = view;

        if (stateEnabled) {
            // The manager wraps getContentView(), not the view passed in.
            stateManager = new StateManager(getContentView());
        }

        // The manager exists before super.onViewCreated, so any load the base starts there can
        // switch states.
        super.onViewCreated(realContentView, savedInstanceState);
    }

    @Override
    public void showContentView(String dataName, BaseVo model) {
            // Does not call the base method; content appears only once no requests are pending.
            showEmptyState();
    }
}
