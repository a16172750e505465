package com.example.chaoyun.module.webview.vo;

/**
 * One entry of the web page share panel; webId names the action ("favorite" for the favorite
 * entry).
 */
public class ShareVo {
    /** Channel: 0 send to a friend, 1 WeChat, 2 Moments, 3 QQ, 4 Qzone, 5 favorite, 6 copy link,
     *  7 reload, 8 complaint, 9 platform info. */
    public int id;
    public String webId;
    public int img;
    public String name;
    public boolean isCollection;
}
