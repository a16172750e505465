/*
 * Receives the friend-relation check for a chat message's sender. On success it requests the
 * profiles of those users and hands the check results, and whether the sender is the logged-in
 * user, to FriendInfoCallback. A failed check does nothing.
 */
package com.example.chaoyun.module.im.ui;

import com.example.chaoyun.WrapperApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class FriendCheckCallback implements V2TIMValueCallback<List<V2TIMFriendCheckResult>> {
    public final MessageItemClickListener messageItemClickListener;
    public final MessageInfo info;
    public final List userIds;

    public FriendCheckCallback(MessageItemClickListener _this, MessageInfo info, List userIds) {
        this.messageItemClickListener = _this;
        this.info = info;
        this.userIds = userIds;
    }

    @Override
    public void onSuccess(List<V2TIMFriendCheckResult> friendCheckResults) {

        // Compares the message sender with the logged-in IM user. FriendInfoCallback then passes
        // level 0 instead of the profile's level when the sender is oneself.
        boolean isSelf = info.getFromUser().equals(WrapperApplication.getV2TIMManager().getLoginUser());
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIds,new FriendInfoCallback(this,friendCheckResults,isSelf) );
    }

    @Override
    public void onError(int code, String desc) {

    }
}
