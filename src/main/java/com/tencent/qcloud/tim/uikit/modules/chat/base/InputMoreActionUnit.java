/*
 * One button of the input bar's more panel: an icon and a title given as resource IDs, where 0
 * means none. InputLayout calls onAction with the current chat ID and type when the button is
 * tapped. This base version does nothing, so subclasses supply the behavior.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

/**
 * 输入框"更多"面板中的一个功能按钮
 */
public class InputMoreActionUnit {

    private int iconResId;
    private int titleId;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    /**
     * 点击按钮
     *
     * @param chatId 当前会话的ID
     * @param chatType 当前会话类型：1 单聊，2 群聊
     */
    public void onAction(String chatId, int chatType) {
    }
}
