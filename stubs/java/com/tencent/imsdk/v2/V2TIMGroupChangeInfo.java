/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): one changed field of a group's
 * profile (in group tips and V2TIMGroupListener.onGroupInfoChanged).
 */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupChangeInfo implements Serializable {
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_NAME = 0x01;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION = 0x02;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION = 0x03;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL = 0x04;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER = 0x05;

    int type;
    String value;

    V2TIMGroupChangeInfo(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
