/*
 * Fetches the IM friend list asynchronously, maps each entry to a FriendVo and hands the list to
 * one static callback. setCallback has to run before the SDK answers, otherwise the result is
 * dropped. Both the success path and the error path end in deliver, so a set callback always hears
 * a result, even after a failure.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import com.example.chaoyun.WrapperApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 加载 IM 好友列表，结果交给当前设置的回调
 */
public class FriendManager {

    public interface FriendListCallback {
        void onFriendsLoaded(List<FriendVo> list);
    }

    /**
     * Single static slot, so a later setCallback replaces the earlier listener, and the reference
     * is kept until it is replaced.
     */
    private static FriendListCallback callback;

    /**
     * 只保留最后一次设置的回调
     */
    public static void setCallback(FriendListCallback friendListCallback) {
        callback = friendListCallback;
    }

    /**
     * 备注优先于昵称；好友 id 在 MMKV is_simi（逗号分隔）中的标为私密（isYinsi 为 1）。
     * 加载失败时回调空列表
     */
    public static void loadFriends() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> infos) {
                // A missing or empty is_simi splits into a list holding one empty string, so no
                // real user id matches. For example, "a,b" marks friends a and b as private.
                List<String> simi = Arrays.asList(WrapperApplication.getDefaultMmkv().decodeString("is_simi", "").split(","));
                List<FriendVo> list = new ArrayList<>();
                for (V2TIMFriendInfo info : infos) {
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = info.getUserID();
                    String remark = info.getFriendRemark();
                    // Falls back from the remark to the profile nickname, then to null. For
                    // example, remark "" and nickname "Tom" give "Tom".
                    friendVo.nickName = !TextUtils.isEmpty(remark) ? remark
                            : info.getUserProfile() != null ? info.getUserProfile().getNickName() : null;
                    friendVo.faceUrl = info.getUserProfile() != null ? info.getUserProfile().getFaceUrl() : null;
                    friendVo.isYinsi = simi.contains(info.getUserID()) ? 1 : 0;
                    list.add(friendVo);
                }
                deliver(list);
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("FriendManager", "getFriendList err code = " + code + ", desc = " + desc);
                // The error is only logged, and the callback gets an empty list that looks the
                // same as having no friends.
                deliver(new ArrayList<>());
            }
        });
    }

    private static void deliver(List<FriendVo> list) {
        // With no callback set, the loaded list is thrown away.
        if (callback != null) {
            callback.onFriendsLoaded(list);
        }
    }
}
