package me.winds.widget.cluster.refresh;

/**
 * The header a NestedRefreshLayout shows while it is pulled and refreshing.
 */
public interface IPullRefreshView {

    /** Pulled, not yet far enough to refresh on release. */
    void showPullHint();

    /** Pulled far enough: releasing refreshes. */
    void showReleaseHint();

    void showRefreshing();

    void showRefreshFinished();

    void showIdleState();

    /**
     * @param deltaX distance pulled
     * @param ratio  distance pulled over the distance that triggers a refresh
     */
    void onPullMove(float deltaX, float ratio);
}
