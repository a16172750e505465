/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): one answer of getGroupsInfo (result
 * code 0 and the group's profile, or the error code and a profile holding only the group ID).
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    int resultCode;
    String resultMessage;
    V2TIMGroupInfo groupInfo;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
