// Stand-in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware:magicindicator, not
// served): supplies the titles and the indicator of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public abstract class CommonNavigatorAdapter {
    private CommonNavigator navigator;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
    }

    /** Rebuilds the titles of the navigator this adapter is set on. */
    public void notifyDataSetChanged() {
        if (navigator != null) {
            navigator.rebuild();
        }
    }
}
