package com.example.chaoyun.module.greendaos.entity;

/**
 * 会话设置（本地库）：type 1 为单聊（userId），2 为群聊（groupId）
 */
public class ImVo {
    public int type;
    public String userId;
    public String groupId;
    public boolean placedTop;
    public boolean saveBook;
    public boolean blackList;
    /**
     * 免打扰：1 开，0 关，-1 未设置（以服务端为准）
     */
    public int messageNoDisturb;
}
