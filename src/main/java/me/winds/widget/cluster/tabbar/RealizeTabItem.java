/*
 * A tab cell built from the same layout as the normal item plus a dot view, which shows selection
 * only by toggling the selected flag on its icon and title. It can show a dot and a capped message
 * badge, hideIndicators clears both together, and being assigned position 0 marks it selected.
 */
package me.winds.widget.cluster.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.winds.widget.R;

public class RealizeTabItem extends TabItem {
    public int tabPosition = -1;
    public ImageView icon;
    public TextView title;
    public TextView badge;
    public View dot;

    public RealizeTabItem(@NonNull Context context) {
        this(context, null);
    }

    public RealizeTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealizeTabItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_normal_tab,this,true);
        icon = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.txt);
        badge = (TextView) findViewById(R.id.msg);
        dot = findViewById(R.id.dot);

        // Reads the theme's borderless selectable background attribute and uses it as this item's
        // background; the drawable is fetched before the TypedArray is recycled.
        TypedArray array = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(array.getDrawable(0));
        array.recycle();
    }

    @Override
    public int getTabId() {
        return 0;
    }

    @Override
    public void hideIndicators() {
        dot.setVisibility(GONE);
        badge.setVisibility(GONE);
    }

    public RealizeTabItem setIconAndTitle(@DrawableRes int iconId, @NonNull String iconTxt) {
        this.icon.setImageResource(iconId);
        this.title.setText(iconTxt);
        return this;
    }

    @Override
    public int getTabPosition() {
        return tabPosition;
    }

    public String getTitle() {
        return this.title.getText().toString();
    }

    @Override
    public void setDot(boolean dot) {
        this.dot.setVisibility(dot ? VISIBLE : GONE);
    }

    @Override
    public void setMessage(int messageCount) {
        // Counts of 1 to 99 show as they are, while 100 and above collapse to a fixed label, e.g.
        // 150 shows 99+; zero or negative hides the badge.
        if (messageCount > 0) {
            this.badge.setVisibility(VISIBLE);
            if (messageCount < 100) {
                this.badge.setText(String.valueOf(messageCount));
            } else {
                this.badge.setText(String.format("%1$d+", 99));
            }
        } else {
            this.badge.setVisibility(GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the views' selected flags change and no colors are set here, so any visual
        // difference comes from resources that react to the selected state.
        this.icon.setSelected(selected);
        this.title.setSelected(selected);
    }

    @Override
    public void setTabPosition(int position) {
        this.tabPosition = position;
        // The first tab added to a bar starts selected.
        if (position == 0) {
            this.setSelected(true);
        }

    }


}
