package app.ui.base.mvp;

import app.ui.base.fragment.MvpView;

/**
 * Presenter base: holds the attached view between attachView and detachView and counts the
 * requests still running, so a screen can tell when the last one has answered.
 */
public class BasePresenter {

    public MvpView view;

    private int requestCount;

    public void attachView(MvpView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public MvpView getView() {
        return view;
    }

    /**
     * Requests started and not yet answered.
     */
    public int getRequestCount() {
        return requestCount;
    }

    public void requestStarted() {
        requestCount++;
    }

    public void requestFinished() {
        if (requestCount > 0) {
            requestCount--;
        }
    }
}
