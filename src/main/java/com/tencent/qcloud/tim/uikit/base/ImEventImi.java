/*
 * Lists IM state codes as int constants numbered 0 through 28 with no gaps or repeats. They cover
 * connection status, friends and blacklist, conversation changes, chat-record clearing, groups and
 * calls. Because every value is distinct, a receiver can switch on a code to tell these events
 * apart.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface ImEventImi {

    /**
     * 连接IM
     */
    int CONNECTING = 0;

    /**
     * 连接IM成功
     */
    int CONNECT_SUCCESS = 1;

    /**
     * 连接IM失败
     */
    int CONNECT_FAILED = 2;

    /**
     * 在别的端登录，被踢下线
     */
    int KICKED_OFFLINE = 3;

    /**
     * userSig过期
     */
    int USER_SIG_EXPIRED = 4;

    /**
     * 自己的资料更新
     */
    int SELF_INFO_UPDATED = 5;

    /**
     * 新朋友数量
     */
    int NEW_FRIEND_NUMBER = 6;

    /**
     * 删除好友
     */
    int DELETE_FRIEND = 7;

    /**
     * 会话(单聊或者群聊)改变
     */
    int CONVERSATION_CHANGED = 8;

    /**
     * 添加黑名单
     */
    int ADD_BLACK_LIST = 9;

    /**
     * 删除黑名单
     */
    int DELETE_BLACK_LIST = 10;

    /**
     * 未读消息数量
     */
    int UNREAD_NUMBER = 11;

    /**
     * 聊天置顶
     */
    int PLACED_TOP = 12;

    /**
     * 聊天保存到通讯录
     */
    int SAVE_BOOK = 13;
    /**
     * 同意添加其他用户为朋友
     */
    int NEW_FRIEND_VERIFICATION_SUCCESS = 14;

    /**
     * 消息是否免打扰
     */
    int IS_MESSAGE_NO_DISTURB = 15;

    /**
     * 创建群聊成功
     */
    int CREATE_GROUP_SUCCESS = 16;

    /**
     * 刷新当前聊天界面
     */
    int REFRESH_THIS_CHAT_VIEW = 17;

    /**
     * 刷新当前群组公告
     */
    int REFRESH_GROUP_ANNOUNCEMENT = 18;

    /**
     * 清空所有聊天记录
     */
    int DELETE_CHAT_RECORD = 19;

    /**
     * 清空所有聊天记录
     */
    int DELETE_CHAT_RECORD_V2 = 20;

    /**
     * 清空所有聊天记录
     */
    int DELETE_CHAT_RECORD_V3 = 21;

    /**
     * Has no description; it takes 22, between DELETE_CHAT_RECORD_V3 and DELETE_CHAT_RECORD_V4.
     */
    int MASS_TYPE = 22;

    /**
     * 清空所有聊天记录
     */
    int DELETE_CHAT_RECORD_V4 = 23;

    /**
     * Separate from the four DELETE_CHAT_RECORD codes, which share one description; the value 24
     * keeps it distinct from them.
     */
    int CLEAR_ALL_CHAT_RECORD = 24;
    /**
     * 删除此群
     */
    int DELETE_CHAT_GROUP = 25;

    /**
     * 右上角好友
     */
    int GET_ALL_FRIEND = 26;
    //打电话
    int CALL = 27;
    //同意添加好友
    int AGREE_APPLY = 28;

}
