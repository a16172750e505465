// Stand-in for LiteAV's TXBeautyManager (com.tencent.liteav LiteAVSDK, native image filters; not
// usable here): keeps the levels it is given; no frames are filtered.
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public class TXBeautyManager {
    public float beautyLevel;
    public int beautyStyle;
    public float whitenessLevel;
    public float ruddyLevel;
    public Bitmap filter;
    public float filterStrength;

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(float level) {
        whitenessLevel = level;
    }

    public void setRuddyLevel(float level) {
        ruddyLevel = level;
    }

    public void setFilter(Bitmap image) {
        filter = image;
    }

    public void setFilterStrength(float strength) {
        filterStrength = strength;
    }
}
