// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware:magicindicator, not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** Called with the title view of the selected page. */
    void onPositionSelected(View titleView);
}
