package com.tencent.qcloud.tim.uikit.modules.vo;

/**
 * 群管理变更：settingType 1 设置管理员，2 转让群主，0 取消管理员
 */
public class GroupMsgCustom {
    public int settingType;
    public String settingAdministratorUserId;
    public String settingAdministratorUserName;
}
