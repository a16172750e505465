/*
 * A tab cell that inflates an icon, a title and a badge into itself and tints the icon and title
 * with color strings from ThemeColorHelper, swapping between the normal and selected color
 * whenever its selected state changes. Callers fill it through the chained setters, and a TabBar
 * assigns its position, which selects the first cell.
 */
package me.winds.widget.cluster.tabbar;

import skin.lib.core.theme.ThemeColorHelper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.winds.widget.R;

public class NormalTabItem extends TabItem {

    /**
     * Id reported by getTabId; it stays 0 unless setup is called.
     */
    public int tabId;
    /**
     * Stays -1 until a bar assigns a position through setTabPosition.
     */
    public int tabPosition = -1;
    public ImageView icon;
    public TextView title;
    public TextView badge;

    public NormalTabItem(@NonNull Context context) {
        this(context, null);
    }

    public NormalTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalTabItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's views become children of this item and
        // the findViewById lookups below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.view_normal_tab,this,true);
        icon = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.txt);
        badge = (TextView) findViewById(R.id.msg);
        // The cell starts in the unselected look; Color.parseColor throws IllegalArgumentException
        // if the theme string is not a parseable color.
        icon.setColorFilter(Color.parseColor(ThemeColorHelper.getNormalColor()));

        title.setTextColor(Color.parseColor(ThemeColorHelper.getNormalColor()));
    }


    public NormalTabItem setIcon(@DrawableRes int iconId) {
        icon.setImageResource(iconId);
        return this;
    }

    public NormalTabItem setup(int tabId, @DrawableRes int iconId, String iconTxt) {
        this.tabId = tabId;
        icon.setImageResource(iconId);
        title.setText(iconTxt);
        return this;
    }

    public NormalTabItem setIconAndTitle(@DrawableRes int iconId, String iconTxt) {
        this.icon.setImageResource(iconId);
        this.title.setText(iconTxt);
        return this;
    }

    @Override
    public void hideIndicators() {
    }

    @Override
    public int getTabId() {
        return tabId;
    }

    @Override
    public void setDot(boolean dot) {
    }

    @Override
    public void setTabPosition(int position) {
        this.tabPosition = position;
        // Position 0 is the first tab added to a bar, so it begins selected; other positions leave
        // the state unchanged.
        if (position == 0) {
            this.setSelected(true);
        }
    }

    @Override
    public int getTabPosition() {
        return tabPosition;
    }

    @Override
    public void setMessage(int messageCount) {
        // A count of 0 hides the badge; any other count is shown as its plain decimal text, with
        // no cap.
        badge.setVisibility(messageCount == 0 ? GONE : VISIBLE);
        badge.setText(String.valueOf(messageCount));
    }

    public String getTitle() {
        return null;
    }

    @Override
    public void setSelected(boolean selected) {
        // Both colors are read again from ThemeColorHelper on every call, and the flag is also
        // forwarded to the icon.
        icon.setSelected(selected);
        if(selected){
            icon.setColorFilter(Color.parseColor(ThemeColorHelper.getSelectedColor()));
        }else{
            icon.setColorFilter(Color.parseColor(ThemeColorHelper.getNormalColor()));
        }
        if(selected){
            title.setTextColor(Color.parseColor(ThemeColorHelper.getSelectedColor()));
        }else{
            title.setTextColor(Color.parseColor(ThemeColorHelper.getNormalColor()));
        }
    }
}
