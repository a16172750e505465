/*
 * Holds one filter's type, icon resource, label and selection flag; FilterAdapter draws it and
 * rewrites selected.
 */
package com.example.chaoyun.module.live.vo;

/**
 * One filter of the live beauty panel.
 */
public class FilterVo {
    public int type;
    public int iconRes;
    public String name;
    public boolean selected;

    public FilterVo(int type, int iconRes, String name, boolean selected) {
        this.type = type;
        this.iconRes = iconRes;
        this.name = name;
        this.selected = selected;
    }
}
