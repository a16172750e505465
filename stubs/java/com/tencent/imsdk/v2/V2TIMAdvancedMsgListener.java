/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): every new message the signed-in user
 * receives (not the ones it sends itself).
 */
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
