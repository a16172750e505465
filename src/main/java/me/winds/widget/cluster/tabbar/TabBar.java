/*
 * A vertical container holding one horizontal row of equally weighted tab items; it tracks the
 * current position and reports taps to an OnTabSelectedListener, which may veto a change. Each
 * added item gets a click handler that compares its position with currentPosition, calls the
 * listener, flips selected states on the new and old tab (or on a custom view standing in for one
 * position), then updates currentPosition. Programmatic selection posts a performClick down the
 * same path, the bar can slide down by its own height to hide, and the current position is saved
 * and restored.
 */
package me.winds.widget.cluster.tabbar;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.AutoLinearLayout;

public class TabBar extends AutoLinearLayout {
    public static final int DURATION = 200;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();//差值器
    public OnTabSelectedListener listener;//事件监听器
    public AutoLinearLayout.LayoutParams tabLayoutParams;//布局参数
    /**
     * Last requested visibility; it is set before any deferred move runs, so repeated requests
     * during the wait return early.
     */
    public boolean hidden = false;
    public boolean keepCustomView;//保持自定义item控件
    public List<TabItem> tabItems = new ArrayList<>();//tab集合
    public AutoLinearLayout tabContainer;//tab容器
    public int currentPosition = 0;//当前选中位置
    public View customView;//自定义item控件
    public int customViewPosition;//自定义Item位置

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);
        tabContainer = new AutoLinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(tabContainer, new AutoLinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 splits the row evenly among tabs; this one params object is set on
        // every tab, so editing it affects all of them.
        tabLayoutParams = new AutoLinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1;

    }

    //隐藏显示切换
    private void applyHidden(final boolean hidden, final boolean anim, final boolean force) {
        // Skips repeated requests unless forced; force is passed only by the deferred retry below.
        if (this.hidden == hidden && !force) return;
        this.hidden = hidden;
        int height = getHeight();
        // With no height yet the slide distance is unknown, so the work waits for the next
        // pre-draw pass, removes its own listener so it runs once, and retries with force to pass
        // both early exits.
        if (height == 0 && !force) {
            final ViewTreeObserver vto = getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ViewTreeObserver currentVto = getViewTreeObserver();
                        if (currentVto.isAlive()) {
                            currentVto.removeOnPreDrawListener(this);
                        }
                        applyHidden(hidden, anim, true);
                        return true;
                    }
                });
                return;
            }
        }
        // Hiding shifts the bar down by its full height, e.g. a 56px bar gets translationY 56;
        // showing returns it to 0.
        int translationY = hidden ? height : 0;
        if (anim) {
            animate().setInterpolator(interpolator).setDuration(DURATION).translationY(translationY);
        } else {
            ViewCompat.setTranslationY(this, translationY);
        }
    }

    public TabItem getTabItem(int index) {
        // Indices past the end return null; a negative index throws from ArrayList.get.
        if (tabItems.size() <= index) {
            return null;
        }
        return tabItems.get(index);
    }

    public TabBar addTab(final TabItem item) {
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing, not even a visual selection change.
                if (listener != null) {
                    int newPosition = item.getTabPosition();
                    // Tapping the current tab counts as a reselect and never reaches interception.
                    if (currentPosition == newPosition) {
                        listener.onTabReselected(newPosition);
                    } else if (!listener.interceptTabSelect(newPosition, currentPosition)) {
                        // With keepCustomView, selecting the custom view's position only notifies
                        // the listener; selected states and currentPosition stay as they were.
                        if (customView != null && customViewPosition == newPosition && keepCustomView) {
                            listener.onTabSelected(newPosition, currentPosition);

                        } else {
                            // Callbacks run before currentPosition is updated, so oldPos and
                            // onTabUnselected still refer to the tab being left.
                            listener.onTabSelected(newPosition, currentPosition);
                            if (customView != null && customViewPosition == newPosition) {
                                customView.setSelected(true);
                            } else {
                                item.setSelected(true);
                            }
                            listener.onTabUnselected(currentPosition);
                            if (customView != null && customViewPosition == currentPosition) {
                                customView.setSelected(false);
                            } else {
                                // Looks up the old tab by currentPosition, which works because
                                // addTab numbers tabs by their index in tabItems.
                                TabItem oldItem = tabItems.get(currentPosition);
                                oldItem.setSelected(false);
                            }

                            currentPosition = newPosition;
                        }
                    }
                }
            }
        });

        // The position is the child count before adding, so tabs are numbered 0, 1, 2 in insertion
        // order; the first one selects itself in setTabPosition.
        item.setTabPosition(tabContainer.getChildCount());
        item.setLayoutParams(tabLayoutParams);
        tabContainer.addView(item);
        tabItems.add(item);
        return this;
    }

    public void show() {
        show(true);
    }

    public void show(boolean anim) {
        applyHidden(false, anim, false);
    }

    public TabBar setCustomView(View customView, int position) {
        return setCustomView(customView, position, false);
    }

    public boolean isHidden() {
        return hidden;
    }

    public TabBar setCustomView(View customView, final int position, boolean keepCustomView) {
        this.customView = customView;
        this.customViewPosition = position;
        this.keepCustomView = keepCustomView;
        // The custom view is not added to the row here; a tap on it clicks the tab item at the
        // same position through setCurrentItem.
        customView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentItem(position);
            }
        });
        return this;
    }

    public void hide() {
        hide(true);
    }

    public void hide(boolean anim) {
        applyHidden(true, anim, false);
    }

    //获取item数量
    public int getCount() {
        return tabItems.size();
    }

    //获取当前item位置
    public int getCurrentItemPosition() {
        return currentPosition;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState below; a differing position moves
        // selection on the container's children without calling the listener.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (currentPosition != savedState.position) {
            tabContainer.getChildAt(currentPosition).setSelected(false);
            tabContainer.getChildAt(savedState.position).setSelected(true);
        }
        currentPosition = savedState.position;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState, currentPosition);
        return savedState;
    }

    //指定选择item
    public void setCurrentItem(final int position) {
        // Posted so the click happens after pending layout work; performClick reuses the tap
        // handler, so interception applies and nothing happens without a listener.
        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                tabContainer.getChildAt(position).performClick();
            }
        });
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        boolean interceptTabSelect(int newPosition, int oldPosition);

        void onTabSelected(int newPosition, int oldPos);

        void onTabReselected(int position);

        void onTabUnselected(int position);
    }

    /**
     * Parcels the superclass state followed by the position; the Parcel constructor must read in
     * the same order writeToParcel writes.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int position;

        public SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        public SavedState(Parcelable superState, int position) {
            super(superState);
            this.position = position;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
