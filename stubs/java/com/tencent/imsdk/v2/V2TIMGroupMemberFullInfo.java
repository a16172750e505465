/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a group member with its role and join
 * time. Passed to setGroupMemberInfo, it carries the new name card.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_ALL;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_OWNER;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_ADMIN;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_COMMON;

    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_SUPER = 400;

    int role;
    long joinTime;

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public int getRole() {
        return role;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
