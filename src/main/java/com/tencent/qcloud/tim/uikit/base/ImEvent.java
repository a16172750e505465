/*
 * Bundles an int state code with the payload that state needs. Each constructor sets im_State and
 * whatever payload its arguments carry, leaving the other fields at null or zero.
 */
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

/**
 * im信息事件
 */

public class ImEvent {

    public int im_State;//IM状态
    public String to_user_id;
    public String from_user_id;
    public long time;
    public String inputStr;
    public int call_type;
    public int unreadNumber;
    public List<V2TIMConversation> conversationList;
    public String groupId;
    public String group_Announcement;

    public ImEvent(int im_State, List<V2TIMConversation> conversationList) {
        this.im_State = im_State;
        this.conversationList = conversationList;
    }

    public ImEvent(int im_State, int unreadNumber) {
        this.im_State = im_State;
        this.unreadNumber = unreadNumber;
    }

    public ImEvent(int im_State, String groupId) {
        this.im_State = im_State;
        this.groupId = groupId;
    }

    /**
     * q is never read. The third argument only separates this overload from (int, String), so the
     * text goes to group_Announcement, not groupId.
     */
    public ImEvent(int im_State, String group_Announcement, String q) {
        this.im_State = im_State;
        this.group_Announcement = group_Announcement;
    }

    public ImEvent(int im_State) {
        this.im_State = im_State;
    }

    public ImEvent(String to_user_id, String from_user_id, int im_State) {
        this.to_user_id = to_user_id;
        this.from_user_id = from_user_id;
        this.im_State = im_State;
        this.time = time;
    }

    /**
     * Putting the string before the int picks this overload and fills inputStr instead of groupId.
     */
    public ImEvent(String inputStr, int im_State) {
        this.im_State = im_State;
        this.inputStr = inputStr;
    }


    /**
     * s becomes call_type and a is never read. The third int keeps this overload apart from (int,
     * int), which fills unreadNumber.
     */
    public ImEvent(int im_State,int s,int a) {
        this.im_State = im_State;
        this.call_type = s;
    }
}
