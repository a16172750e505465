/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the outcome of inviting or removing one
 * group member (result code 0 on success, else the IM error code).
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberOperationResult {
    String memberID;
    int result;

    V2TIMGroupMemberOperationResult(String memberID, int result) {
        this.memberID = memberID;
        this.result = result;
    }
}
