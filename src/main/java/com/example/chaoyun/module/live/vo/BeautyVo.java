package com.example.chaoyun.module.live.vo;

/**
 * One beauty item (smooth, natural, pitu, whiteness, ruddiness) with the levels set for it; the
 * *Show values are the seek bar positions.
 */
public class BeautyVo {
    public int type;
    public int iconRes;
    public String name;
    public boolean selected;
    public int smoothLevel;
    public int smoothLevelShow;
    public int naturalLevel;
    public int naturalLevelShow;
    public int pituLevel;
    public int pituLevelShow;
    public int whiteLevel;
    public int whiteLevelShow;
    public int ruddyLevel;
    public int ruddyLevelShow;

    public BeautyVo(int type, int iconRes, String name, boolean selected) {
        this.type = type;
        this.iconRes = iconRes;
        this.name = name;
        this.selected = selected;
    }
}
