package com.tencent.qcloud.tim.uikit.base;

/**
 * 聊天输入需要权限时交给宿主界面处理。请求码：32 相机和录音，18 录音，34 存储
 */
public interface PermissionApplyImi {

    /**
     * 请求权限
     */
    void applyPermission(String[] permissions, int requestCode);

    /**
     * 录音权限状态
     */
    void permissionStatus(boolean isAllow);

    /**
     * 已经有权限，继续操作
     */
    void havePermission(int requestCode);
}
