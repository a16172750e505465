package app.ui.base.fragment;

import app.net.error.ApiError;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * What a presenter calls back on its screen (activity or fragment). All calls come on the main
 * thread.
 */
public interface MvpView {

    /** A request that wants the loading dialog has started. */
    void onLoading();

    /** The last request that showed the loading dialog has ended. */
    void onStopLoading();

    /** Called right before showContentView for a successful answer. */
    void beforeSuccess();

    /**
     * A request succeeded.
     *
     * @param request the path the request was posted to
     * @param vo      the parsed answer
     */
    void showContentView(String request, BaseVo vo);

    /** A request failed. */
    void onError(ApiError error);
}
