/*
 * Turns changes in the window's visible frame into keyboard open and close events. The constructor
 * registers the watcher with the root view's tree observer, so every layout pass runs
 * onGlobalLayout. The softKeyboardOpened flag makes listeners hear only transitions, not every
 * layout.
 */
package core.app.common.widget.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes over a view: the keyboard counts as open while the
 * visible part of the window is more than a quarter of the window's height shorter.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final View activityRootView;
    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private boolean softKeyboardOpened;

    public SoftKeyboardStateWatcher(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(visible);
        int height = activityRootView.getRootView().getHeight();
        // The gap below the visible frame is taken as the keyboard height. For example, a height
        // of 2000 and visible.bottom of 1200 gives 800, which is above 2000 / 4 = 500, so the
        // keyboard counts as open.
        int keyboardHeight = height - visible.bottom;
        if (!softKeyboardOpened && keyboardHeight > height / 4) {
            softKeyboardOpened = true;
            // Iterating over a copy lets a listener add or remove listeners from inside its
            // callback without a ConcurrentModificationException.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(keyboardHeight);
            }
        } else if (softKeyboardOpened && keyboardHeight <= height / 4) {
            softKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
