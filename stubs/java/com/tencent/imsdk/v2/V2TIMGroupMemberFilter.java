/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): which members getGroupMemberList
 * returns.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFilter {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0x00;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 0x01;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = 0x02;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 0x04;
}
