/*
 * Abstract base for cells placed in a TabBar: each constructor runs ThemeHelper.apply on the view
 * once the frame layout is built, and subclasses supply position tracking, selection display and
 * dot and badge indicators, which the bar drives through setTabPosition, getTabPosition and
 * setSelected.
 */
package me.winds.widget.cluster.tabbar;

import toolkit.core.common.display.util.ThemeHelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.winds.widget.autolayout.AutoFrameLayout;

public abstract class TabItem extends AutoFrameLayout {

    public TabItem(@NonNull Context context) {
        super(context);
        ThemeHelper.apply(this);
    }

    public TabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ThemeHelper.apply(this);
    }

    public TabItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemeHelper.apply(this);
    }

    public abstract int getTabId();

    public abstract void setDot(boolean dot);

    public abstract void setMessage(int messageCount);

    public abstract void hideIndicators();

    /**
     * Redeclared abstract so every subclass must define how selection is shown rather than
     * inheriting the View behavior.
     */
    @Override
    public abstract void setSelected(boolean selected);

    public abstract void setTabPosition(int position);

    public abstract int getTabPosition();
}
