package com.example.chaoyun.module.live.vo;

/**
 * One tab of the live beauty panel (beauty, filter).
 */
public class SpecialEffectsVo {
    public String name;
    public boolean selected;

    public SpecialEffectsVo(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
