package com.tencent.qcloud.tim.uikit.modules.vo;

import java.util.List;

/**
 * 管理员踢人通知，method 为 "server_delete_group_user"
 */
public class GroupKickingVo {
    public String method;
    public String manage_name;
    public List<String> delete_user_list;
}
