/*
 * Shows a chat partner's detail screen. It has three slide switches (mute, pin to top, blacklist),
 * a remark entry, complaint and clear-history entries, and a delete-friend flow. initView reads
 * the user id, name and privacy flag from the Intent that newIntent builds, captures the switch
 * widths and draws the switches. About 200 ms later it loads the local ImVo record for this user,
 * or creates one. The pin and blacklist toggles write the updated ImVo through ChatDbHelper and
 * post an ImEvent on EventManager. Blacklist and delete requests go through the Tencent IM
 * friendship manager and change local state only in their success callbacks. Deleting a friend
 * ends the screen with result code 3, and a changed remark is passed back with result code 24.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;

import event.bus.dispatch.EventManager;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;

import OooOOOo.OooOO0.OooO00o.o00o0O.db.ChatDbHelper;
import toolkit.core.common.display.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

/**
 * Screen controller on CommonPresenter; the switch flags and widths below are plain fields that
 * the refresh methods read each time they draw.
 */
public class UserInfoActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.ll_setting_remark)
    public LinearLayout llSettingRemark;
    /**
     * Peer user id from the "user_id" extra; it is the single list element in every friendship
     * call and the key for the ChatDbHelper lookup.
     */
    public String userId;
    public String userName;
    /**
     * From the "isYinsi" extra, defaulting to 0; value 1 masks the displayed name with "*", and
     * any value other than 0 sends "*" instead of the name to the remark screen.
     */
    public int privacyFlag;
    @BindView(R.id.tv_friend_remark)
    public TextView tvFriendRemark;
    @BindView(R.id.iv_disturb_messages)
    public ImageView ivDisturbMessages;
    @BindView(R.id.cl_disturb_messages)
    public AutoConstraintLayout clDisturbMessages;
    @BindView(R.id.iv_top_chat)
    public ImageView ivTopChat;
    @BindView(R.id.cl_top_chat)
    public AutoConstraintLayout clTopChat;
    @BindView(R.id.iv_join_blacklist)
    public ImageView ivJoinBlacklist;
    @BindView(R.id.cl_join_blacklist)
    public AutoConstraintLayout clJoinBlacklist;

    /**
     * Mute state lives only in this field; toggling it redraws the switch, but nothing in this
     * class stores it.
     */
    public boolean disturbMessagesOn;
    /**
     * Mirrors imVo.placedTop once loadImVo has run, and is written back into imVo on every pin
     * toggle.
     */
    public boolean topChatOn;
    /**
     * Set from imVo.blackList on load and flipped only inside the IM success callbacks of
     * toggleBlackList.
     */
    public boolean inBlackList;
    /** 布局宽度 - 拇指宽度 - margin 计算出滑动距离 */
    public int slideDistance;
    /**
     * Pixel widths set by the runnables posted in captureViewWidths; both hold 0 until those
     * runnables run.
     */
    public int containerWidth;
    public int thumbWidth;

    /**
     * Created lazily and reused; deleteFriend's callbacks dismiss it, and deleteFriend is only
     * reached from this dialog's delete button.
     */
    public BaseDialog deleteFriendDialog;
    /**
     * Local conversation record for userId; after loadImVo returns it is non-null, either loaded
     * or newly saved.
     */
    public ImVo imVo;



    /**
     * Flips the blacklist state on the server, choosing removal or addition from the current
     * inBlackList value.
     */
    private void toggleBlackList() {
        // Ensures imVo exists before the success callbacks write blackList into it.
        if (imVo == null) {
            loadImVo();
        }
        // The IM API takes a list, so the single peer id is wrapped in one.
        List<String> userIdList = new ArrayList<>();
        userIdList.add(userId);
        if (inBlackList) {
            WrapperApplication.getV2TIMManager().getFriendshipManager().deleteFromBlackList(userIdList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendResultList) {
                    Log.i("zhbim", "移出黑名单成功");
                    // Local state changes only after the server confirms, so a failed call leaves
                    // the switch where it was.
                    inBlackList = false;
                    refreshBlackListSwitchView();
                    // Stores the new flag through the same ChatDbHelper call the pin toggle uses,
                    // then posts event 10 here or event 9 in the add branch.
                    imVo.blackList=inBlackList;
                    ChatDbHelper.removeNewFriendIm(imVo);
                    EventManager.getInstance().post(new ImEvent(10));
                }

                // 移出黑名单失败
                @Override
                public void onError(int i, String s) {
                    // Failure is only logged; the user sees no message and the switch does not
                    // move.
                    Log.i("zhbim", "移出黑名单失败" + i + s);
                }
            });
        } else {
            WrapperApplication.getV2TIMManager().getFriendshipManager().addToBlackList(userIdList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendResultList) {
                    Log.i("zhbim", "加入黑名单成功");
                    inBlackList = true;
                    refreshBlackListSwitchView();
                    imVo.blackList=inBlackList;
                    ChatDbHelper.removeNewFriendIm(imVo);
                    EventManager.getInstance().post(new ImEvent(9));
                }

                // 加入失败
                @Override
                public void onError(int i, String s) {
                    Log.i("zhbim", "加入黑名单失败" + i + s);
                }
            });
        }
    }

    /**
     * Removes the peer from the friend list, clears their cached friend data once the server
     * succeeds, and closes the screen with result 3.
     */
    private void deleteFriend() {
        List<String> friends = new ArrayList<>();
        friends.add(userId);
        WrapperApplication.getV2TIMManager().getFriendshipManager().deleteFromFriendList(friends, 1, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendResult) {
                Log.i("zhbim", "UserInfoActivity deleteFriends onSuccess");
                //删除缓存
                ChatDbHelper.deleteFriend(userId);
                // Only the first result is checked because the list holds a single id. When its
                // code is 31704, the user is also removed from the blacklist, and that success
                // path finishes the screen with result 3 instead.
                if(31704 == v2TIMFriendResult.get(0).getResultCode()){
                    WrapperApplication.getV2TIMManager().getFriendshipManager().deleteFromBlackList(friends, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendResult) {
                            // Event 7 carries the removed userId; it is posted only after the
                            // blacklist removal succeeds.
                            EventManager.getInstance().post(new ImEvent(7,userId));
                            // The dialog is dismissed before setResult and finish close the
                            // screen.
                            deleteFriendDialog.dismiss();
                            setResult(3);
                            finish();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            // Friend deletion and cache removal have already happened at this
                            // point; on this error the screen stays open and no result is set.
                            Log.i("zhbim", "UserInfoActivity deleteFromBlackList err code = " + code + ", desc = " + desc);
                            deleteFriendDialog.dismiss();
                        }
                    });
                } else {
                EventManager.getInstance().post(new ImEvent(7,userId));

                deleteFriendDialog.dismiss();
                setResult(3);
                finish();
                }

            }

            @Override
            public void onError(int code, String desc) {
                // On failure the cache is left as it was and only the dialog closes.
                Log.i("zhbim", "UserInfoActivity deleteFriends err code = " + code + ", desc = " + desc);
                deleteFriendDialog.dismiss();
            }
        });
    }

    /**
     * Redraws all three switches from their current flags; initView calls it once, right after
     * requesting the widths.
     */
    private void refreshSwitches() {
        refreshDisturbSwitch();
        refreshTopChatSwitch();
        refreshBlackListSwitchView();
    }

    /**
     * 刷新「消息免打扰」开关状态
     */
    private void refreshDisturbSwitch() {
        // When the flag is on, the thumb animates from 0 to slideDistance; when off, from
        // slideDistance back to 0, over 200 ms.
        slideDistance = containerWidth - thumbWidth - ThemeHelper.dp(7);
        ObjectAnimator.ofFloat(ivDisturbMessages, "translationX",
                        disturbMessagesOn ? 0f : slideDistance,
                        disturbMessagesOn ? slideDistance : 0f)
                .setDuration(200)
                .start();
        // The container receives the same flag through setOpen after the animation has started.
        clDisturbMessages.setOpen(disturbMessagesOn);
    }

    /**
     * 刷新「置顶聊天」开关状态
     */
    private void refreshTopChatSwitch() {
        // Same geometry and 200 ms animation as refreshDisturbSwitch, driven by topChatOn.
        slideDistance = containerWidth - thumbWidth - ThemeHelper.dp(7);
        ObjectAnimator.ofFloat(ivTopChat, "translationX",
                        topChatOn ? 0f : slideDistance,
                        topChatOn ? slideDistance : 0f)
                .setDuration(200)
                .start();
        clTopChat.setOpen(topChatOn);
    }

    /**
     * 刷新「加入黑名单」开关状态
     */
    private void refreshBlackListSwitchView() {
        // Same geometry as the other switches, driven by inBlackList; the IM callbacks and
        // loadImVo call it as well as refreshSwitches.
        slideDistance = containerWidth - thumbWidth - ThemeHelper.dp(7);
        ObjectAnimator.ofFloat(ivJoinBlacklist, "translationX",
                        inBlackList ? 0f : slideDistance,
                        inBlackList ? slideDistance : 0f)
                .setDuration(200)
                .start();
        clJoinBlacklist.setOpen(inBlackList);
    }

    /**
     * 等待渲染完成再获取宽度
     */
    private void captureViewWidths() {
        // post defers each read until after layout, when getWidth returns the measured size; the
        // top-chat switch's sizes are reused for all three switches.
        clTopChat.post(() -> containerWidth = clTopChat.getWidth());
        ivTopChat.post(() -> thumbWidth = ivTopChat.getWidth());
    }

    private void showDeleteFriendDialog() {
        if (deleteFriendDialog == null) {
            // The anonymous BaseDialog supplies its click bindings, window params and layout
            // through the three overrides.
            deleteFriendDialog = new BaseDialog(mActivity) {
                @Override
                public void help(BaseViewHolder holder) {
                    // Fills the placeholder in s_del_friend with the current userName, which may
                    // already hold a remark set on this screen.
                    holder.setText(R.id.tv_del_friend, String.format(UserInfoActivity.this.getString(R.string.s_del_friend), userName));
                    holder.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      switch (v.getId()) {
                                                          case R.id.tv_cancel:
                                                              dismiss();
                                                              break;
                                                          case R.id.tv_delete:
                                                              // Delete only starts the server call; deleteFriend's
                                                              // callbacks dismiss the dialog, not this handler.
                                                              deleteFriend();
                                                              break;
                                                      }
                                                  }
                                              }
                            , R.id.tv_delete, R.id.tv_cancel);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    // Tapping outside does not close it, and the sheet spans the full width at the
                    // bottom of the screen.
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_delete_friend;
                }
            };
        }
        deleteFriendDialog.show();
    }

    private void showClearRecordsDialog() {
        // Built anew each time it is shown, unlike the cached delete dialog.
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                holder.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  switch (v.getId()) {
                                                      case R.id.tv_cancel:
                                                          dismiss();
                                                          break;
                                                      case R.id.tv_clear_records:
                                                          UserInfoActivity.this.showToast("清空清空");
                                                          break;
                                                  }
                                              }
                                          }
                        , R.id.tv_clear_records, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_clear_records;
            }
        }.show();
    }

    /**
     * Reads the local record by userId. If one exists, it copies the pin and blacklist flags and
     * redraws only the switches that are on. If none exists, it creates a default record and saves
     * it.
     */
    private void loadImVo() {
        imVo = ChatDbHelper.getImByName(userId);
        if (imVo != null) {
            topChatOn = imVo.placedTop;
            if (topChatOn) {
                refreshTopChatSwitch();
            }
            inBlackList = imVo.blackList;
            if (inBlackList) {
                refreshBlackListSwitchView();
            }
        }

        // A missing record is created with pin off, saveBook off and type 1, so later toggles have
        // an object to write into.
        if (imVo == null) {
            imVo = new ImVo();
            imVo.placedTop = false;
            imVo.saveBook = false;
            imVo.type = 1;
            imVo.userId = userId;
            ChatDbHelper.saveIm(imVo);
        }
    }

    /**
     * Builds the launch Intent; its extra keys must match the ones initView reads.
     */
    public static Intent newIntent(Context context, String userId, String userName, int isYinsi) {
        return new Intent(context, UserInfoActivity.class)
                .putExtra("user_id", userId)
                .putExtra("userName", userName)
                .putExtra("isYinsi", isYinsi);
    }

    @OnClick({R.id.cl_join_blacklist, R.id.cl_top_chat, R.id.iv_disturb_messages, R.id.ll_complaints, R.id.ll_clear_records
            , R.id.cl_disturb_messages, R.id.iv_join_blacklist, R.id.iv_top_chat, R.id.tv_delete, R.id.ll_setting_remark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                showDeleteFriendDialog();
                break;
            case R.id.ll_clear_records:
                showClearRecordsDialog();
                break;
            case R.id.ll_setting_remark:
                // Uses request code 24; the remark screen gets "*" instead of the name unless
                // privacyFlag is 0.
                startActivityForResult(SettingRemarkActivity.newIntent(mActivity, userId, privacyFlag == 0 ? userName : "*"), 24);
                break;
            case R.id.ll_complaints:
                startActivity(ComplaintsFriendActivity.newIntent(mActivity));
                break;
            case R.id.iv_disturb_messages:
            case R.id.cl_disturb_messages:
                // Mute toggles locally and redraws; it makes no server or database call.
                disturbMessagesOn = !disturbMessagesOn;
                refreshDisturbSwitch();
                break;
            case R.id.iv_top_chat:
            case R.id.cl_top_chat:
                // A pin tap can arrive before the delayed loadImVo runs, so the record is loaded
                // on demand.
                if (imVo == null) {
                    loadImVo();
                }
                // Unlike the blacklist switch, pin state flips immediately, is written into imVo
                // and stored, and then event 12 is posted.
                topChatOn = !topChatOn;
                imVo.placedTop = topChatOn;
                ChatDbHelper.removeNewFriendIm(imVo);
                refreshTopChatSwitch();
                EventManager.getInstance().post(new ImEvent(12));
                break;
            case R.id.iv_join_blacklist:
            case R.id.cl_join_blacklist:
                toggleBlackList();
                break;
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("userName");
        privacyFlag = getIntent().getIntExtra("isYinsi", 0);
        titleView.setTitle(getString(R.string.s_user_details));
        // The remark entry is hidden when the shown user is the logged-in user.
        llSettingRemark.setVisibility(userId.equals(WrapperApplication.getV2TIMManager().getLoginUser()) ? View.GONE : View.VISIBLE);
        tvFriendRemark.setText(userName);
        // privacyFlag 1 replaces the name just set with a mask.
        if (privacyFlag == 1) {
            tvFriendRemark.setText("*");
        }
        // Widths are requested through posted runnables before the first draw, and loadImVo is
        // scheduled 200 ms later on the main looper, so pinned and blacklisted states appear after
        // that delay.
        captureViewWidths();
        refreshSwitches();
        // 延迟加载本地会话数据
        new Handler().postDelayed(() -> loadImVo(), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 24 with a non-empty "remark" extra; an empty remark leaves the
        // name unchanged.
        if (resultCode == 24) {
            if ((data != null) && !TextUtils.isEmpty(data.getStringExtra("remark"))) {
                userName = data.getStringExtra("remark");
                tvFriendRemark.setText(userName);
                if (privacyFlag == 1) {
                    tvFriendRemark.setText("*");
                }
                // The same Intent becomes this screen's result, so the caller also receives the
                // new remark.
                setResult(24, data);
            }
        }
    }

    /**
     * This screen renders no presenter content through this callback.
     */
    @Override
    public void showContentView(String message, BaseVo vo) {

    }

    private void loadBlackList() {
        WrapperApplication.getV2TIMManager().getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfoList) {
                Log.i("zhbim", "黑名单拉取成功");
                for (int i = 0; i < v2TIMFriendInfoList.size(); i++) {
                    // 遍历所有黑名单成员
                    if (userId.equals(v2TIMFriendInfoList.get(i).getUserID())) {
                        inBlackList = true;
                        break;
                    }
                }
                if (inBlackList) {
                    refreshBlackListSwitchView();
                }


            }

            // 获取黑名单列表失败
            @Override
            public void onError(int i, String s) {
                Log.i("zhbim", "黑名单拉取失败" + i + s);
            }
        });
    }
}
