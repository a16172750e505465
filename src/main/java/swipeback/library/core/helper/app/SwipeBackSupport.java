package swipeback.library.core.helper.app;

import me.winds.widget.cluster.swipe.SwipeBackLayout;

/**
 * An activity that can be closed by a swipe.
 */
public interface SwipeBackSupport {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
