/*
 * Second step after FriendCheckCallback: opens AddFriendActivity from the chat fragment for the
 * message's sender. Only the first fetched profile and the first check result are read. The
 * user-info mode is chosen when the check says the sender is in my list or both ways, or when no
 * check result came. Otherwise the add-friend mode is chosen. The last intent argument is the
 * profile's level, or 0 when the sender is the logged-in user.
 */
package com.example.chaoyun.module.im.ui;

import android.util.Log;

import com.example.chaoyun.WrapperApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class FriendInfoCallback implements V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
    public final FriendCheckCallback friendCheckCallback;
    public final List checkResults;
    public final boolean isSelf;

    public FriendInfoCallback(FriendCheckCallback _this, List checkResults, boolean isSelf) {
        this.friendCheckCallback = _this;
        this.checkResults = checkResults;
        this.isSelf = isSelf;
    }

    @Override
    public void onSuccess(List<V2TIMFriendInfoResult> o) {
        Log.i("zhgim", "AddFriendActivity 搜索好友成功" + o.size());
        // An empty profile list opens no screen.
        if (o.size() != 0) {
            V2TIMUserFullInfo info = o.get(0).getFriendInfo().getUserProfile();

            if (checkResults != null && checkResults.size()!= 0){
                V2TIMFriendCheckResult friendCheckResult = (V2TIMFriendCheckResult) checkResults.get(0);
                // Any other relation type counts as a non-friend and gets the add-friend mode.
                // That includes a sender who has only me on their list, or no relation at all.
                if (friendCheckResult.getResultType() == V2TIMFriendshipManager.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST ||
                        friendCheckResult.getResultType() ==V2TIMFriendshipManager.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY){
                    // 好友
                    friendCheckCallback.messageItemClickListener.chatFragment.startActivity(AddFriendActivity.buildPrivacyIntent(ChatFragment.getHostActivity(friendCheckCallback.messageItemClickListener.chatFragment), AddFriendActivity.TYPE_USER_INFO, friendCheckCallback.info.getFromUser(),isSelf ? 0:info.getLevel()));
                }else{
                    // 非好友
                    friendCheckCallback.messageItemClickListener.chatFragment.startActivity(AddFriendActivity.buildPrivacyIntent(WrapperApplication.getApplicationInstance(), AddFriendActivity.TYPE_ADD, friendCheckCallback.info.getFromUser(),isSelf ? 0:info.getLevel()));
                }
            }else{
                // With no check results the sender is still shown in user-info mode, not the add
                // screen.
                friendCheckCallback.messageItemClickListener.chatFragment.startActivity(AddFriendActivity.buildPrivacyIntent(WrapperApplication.getApplicationInstance(), AddFriendActivity.TYPE_USER_INFO, friendCheckCallback.info.getFromUser(),isSelf ? 0:info.getLevel()));
            }



        }
    }

    @Override
    public void onError(int code, String desc) {
        // A failed profile fetch is only logged, and no screen opens.
        Log.i("zhgim", "AddFriendActivity 搜索好友失败 错误");
    }
}
