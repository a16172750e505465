package com.example.chaoyun.module.me.vo;

/**
 * One filter choice of the hosted wallet list (all, income, spending).
 */
public class ScreeningTypeVo {
    public String name;
    public boolean selected;

    public ScreeningTypeVo(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
