package app.ui.base.fragment;

/**
 * Keeps a list to one page request at a time. A refresh asked for while a load-more is pending is
 * held back and run once that reply or error lands, so no reply is taken for the wrong page.
 */
public class LoadMoreGate {

    private final Runnable refresh;
    private boolean loadingMore;
    private boolean refreshQueued;

    public LoadMoreGate(Runnable refresh) {
        this.refresh = refresh;
    }

    /** A load-more request has been sent. */
    public void loadMoreSent() {
        loadingMore = true;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** True while a load-more is pending; the refresh is then held back until it lands. */
    public boolean holdRefresh() {
        if (loadingMore) {
            refreshQueued = true;
        }
        return loadingMore;
    }

    /**
     * Ends a pending load-more. True when a held-back refresh was started instead, so the reply is
     * to be dropped.
     */
    public boolean landed() {
        if (!loadingMore) {
            return false;
        }
        loadingMore = false;
        if (!refreshQueued) {
            return false;
        }
        refreshQueued = false;
        refresh.run();
        return true;
    }
}
