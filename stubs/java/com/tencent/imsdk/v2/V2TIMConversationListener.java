/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): conversation events of the signed-in
 * user (a first message opens a conversation, later messages and read marks change it).
 */
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
