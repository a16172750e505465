package com.example.chaoyun.videoplayer.vo;

/**
 * One cell of the video share panel.
 */
public class VpShareVo {
    public int id;
    public int icon;
    public String name;

    public VpShareVo(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }
}
