/*
 * Hosts one chat conversation on a ChatLayout and adds money features, calls, media sending,
 * favourites and message forwarding on top of it. onLoadStart reads the arguments and shared
 * config, loads group members page by page for type 2 chats, then initView adds the custom
 * input-bar actions. Envelope, transfer and call flows share mutable fields: the action goes into
 * pendingAction and the envelope id into redEnvelopeSid, then runPendingAction applies the
 * identity check and dispatchPendingAction posts the request. Server replies come back through
 * showContentView, which routes by URL, while event subscribers and permission callbacks re-enter
 * the same flows.
 */
package com.example.chaoyun.module.im.ui;

import app.core.AppConfig;
import app.core.utils.PermissionHelper;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import common.app.chat.util.HeadLetterUtils;
import app.net.error.ApiError;
import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.fragment.BasePictureFragment;
import app.ui.base.fragment.ApiDispatcher;

import event.EventHub;

import toolkit.core.common.display.util.ThemeHelper;
import toolkit.android.common.widget.ToastHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.dialog.RealNameAuthenticationDialog;
import com.example.chaoyun.module.im.vo.GroupRedEnvelopeDetailsVo;
import com.example.chaoyun.module.im.vo.KeywordsVo;
import com.example.chaoyun.module.im.vo.RedEnvelopeDetailVo;
import com.example.chaoyun.module.im.vo.RedEnvelopeVo;
import com.example.chaoyun.module.me.ui.CollectActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV2;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.SelectContactActivity;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.ui.TRTCAudioCallActivity;
import com.tencent.liteav.ui.TRTCVideoCallActivity;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.tuikit.live.TUIKitLive;
import com.tencent.qcloud.tim.uikit.base.ImCustomEvent;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.base.ImMessageEvent;
import com.tencent.qcloud.tim.uikit.base.PermissionApplyImi;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The class is the input layout's ChatInput, its permission requester (PermissionApplyImi) and the
 * PermissionHelper callback, so every permission flow for photos, shooting and calls ends in this
 * class. The presenter type parameter supplies presenter.postData, whose replies arrive in
 * showContentView on success and in onError on failure.
 */
public class ChatFragment extends BasePictureFragment<CommonPresenter> implements PermissionApplyImi, PermissionHelper.PermissionCallback, InputLayout.ChatInput {

    // Values of pendingAction
    public static final int ACTION_SINGLE_RED_ENVELOPE_DETAIL = 2;
    public static final int ACTION_GROUP_RED_ENVELOPE_DETAIL = 3;
    public static final int ACTION_BLOCKCHAIN_SINGLE_DETAIL = 4;
    public static final int ACTION_BLOCKCHAIN_GROUP_DETAIL = 5;
    public static final int ACTION_TRANSFER_DETAILS = 6;
    public static final int ACTION_GOUWUBI_GROUP_DETAIL = 8;
    /**
     * ACTION_SEND_RED_ENVELOPE is 0, which is also the default value of an int field. A
     * pendingAction that was never assigned therefore dispatches as a send-envelope request.
     */
    public static final int ACTION_SEND_RED_ENVELOPE = 0;
    public static final int ACTION_GOUWUBI_SINGLE_DETAIL = 7;
    public static final int ACTION_TRANSFER = 1;
    /**
     * This list is static so that SendFriendActivity can read the selection after
     * sendForwardMessages fills it. All instances share it, and each forward clears it and refills
     * it.
     */
    public static List<MessageInfo> forwardMessageList = new ArrayList<>();
    /**
     * Static and reused by showPermissionDeniedDialog. Once the dialog is built, later denials
     * only change its message, and its button listeners keep the context from the first build.
     * onDestroy sets it back to null so that the next build uses a live context.
     */
    public static AlertDialog permissionDialog = null;
    public int isYinsi;
    public ChatLayout currentChatLayout;
    public TitleBarLayout titleBar;
    public ChatInfo chatInfo;
    /**
     * Feature switches read from WrapperApplication in onLoadStart. initView and the call,
     * envelope and transfer dialogs read its flags to decide which actions and buttons appear, so
     * it must be loaded before initView runs.
     */
    public RedEnvelopeVo redEnvelopeConfig;
    public InputLayout inputLayout;
    /**
     * Holds the envelope id from the last custom message event. Every detail request and open
     * request reads this field, so a newer event replaces the id that any later request sends.
     */
    public String redEnvelopeSid;
    /**
     * Holds one of the ACTION_ constants. It is set just before runPendingAction so that
     * dispatchPendingAction and showRewardDialog switch on the same value.
     */
    public int pendingAction;
    /**
     * Loaded from WrapperApplication on first use inside runPendingAction and then kept. Later
     * calls reuse this copy and do not read it again.
     */
    public UserInfoVo userInfo;
    public int xiaohuiMode;
    public int jiamiMode;
    /**
     * The last custom event received. Only the transfer-details path reads it, taking type, sid
     * and isOneself from the event rather than from redEnvelopeSid.
     */
    public ImCustomEvent customEvent;
    /**
     * These dialog views are handed in and read back by helper dialogs through the static setters
     * and getters at the end of the class. No other code in this class reads or writes them.
     */
    public SelectableRoundedImageView dialogImageView;
    public TextView dialogTitleText;
    public TextView dialogContentText;
    /**
     * Set to true right before openPicker is called and cleared in onPictureSelected. Only picks
     * started from this fragment's album path are turned into messages.
     */
    public boolean isPickingMedia;
    public MMKV mmkv;
    /**
     * True while messages can be selected. It is set from outside through setEditMode.
     * onBackPressedSupport and the im_State 17 event clear it, and each of them also hides
     * ll_edit_cart and turns off the adapter's editor.
     */
    public boolean isEditMode;
    /**
     * callActionId (1 for voice, 2 for video) and callChatType (1 for type 1 chats, 2 otherwise)
     * are stored before the permission request. The result arrives later in havePermission or
     * onRequestPermissionsResult, and those methods pass both values to fetchUserAndCall.
     */
    public int callActionId;
    /**
     * Chooses what a granted code 32 does: 2 means a call is waiting, and any other value (the
     * shooting unit sets 1) starts capture. A granted code 18 only proceeds when the value is 2.
     */
    public int permissionRequestType;
    public int callChatType;
    public SelectableRoundedImageView dialogSecondImageView;
    //群成员
    public List<FriendVo> groupMembers = new ArrayList<>();


    /**
     * The video branch of collectMessageItem writes these fields between its two asynchronous
     * lookups, so the cover-lookup callback can post both URLs together.
     */
    public String favoriteVideoUrl = "";
    public String favoriteCoverUrl = "";
    /**********@消息接口*********/
    public List<String> atUserIds = new ArrayList<>();//需要发送的@用户的userID

    /**
     * onEmptyAt resets this together with atUserIds. setAtMembers appends to atUserIds and passes
     * the whole list to the input layout, so ids build up until onEmptyAt clears them.
     */
    public String atText = "";


    //选择个人图片
    public List<LocalMedia> selectedMediaList = new ArrayList<>();

    /**
     * ButterKnife binds the view here. The rest of the class works through currentChatLayout,
     * which initView copies from this field.
     */
    @BindView(R.id.chat_layout)
    public ChatLayout chatLayout;
    /**
     * The bottom action bar of edit mode. It is hidden whenever edit mode is left.
     */
    @BindView(R.id.ll_edit_cart)
    public LinearLayout ll_edit_cart;
    /**
     * The jump-to-unread label. Clicking it loads older messages and then hides it.
     */
    @BindView(R.id.tv_load_unread)
    public TextView tv_load_unread;

    /**
     * Activity.isDestroyed exists only from API 17. On older devices only the null check and
     * isFinishing decide the result.
     */
    public static boolean isActivityUnavailable(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * Builds the chat UI from chatInfo, redEnvelopeConfig, isYinsi and jiamiMode, so onLoadStart
     * must set those first. The input layout's built-in photo, capture, file and video-record
     * actions are disabled and replaced by custom units, whose clicks go through this class's
     * permission and identity flows. The method also runs again whenever an ImEvent with im_State
     * 17 arrives.
     */
    private void initView() {
        currentChatLayout = chatLayout;
        currentChatLayout.initDefault();
        currentChatLayout.setChatInfo(chatInfo);
        currentChatLayout.getInputLayout().setInterface(this);
        titleBar = currentChatLayout.getTitleBar();
        titleBar.setVisibility(View.GONE);
        MessageLayoutUI messageLayout = currentChatLayout.getMessageLayout();

        currentChatLayout.getInputLayout().setChatInfo(chatInfo.getType(), chatInfo.getId());
        messageLayout.setAvatar(ThemeHelper.getWidthPx(2));
        chatLayout.setFriendData(chatInfo.getChatName(), chatInfo.getId());

        currentChatLayout.getMessageListAdapter().setisSimi(isYinsi);

        currentChatLayout.getInputLayout().setJiamiMode(jiamiMode);

        messageLayout.setAvatarSize(new int[]{ThemeHelper.getHeightPx(20), ThemeHelper.getHeightPx(20)});

        // Message taps go to MessageItemClickListener. It reaches this fragment's private state
        // and private methods through the static bridges at the end of the class.
        messageLayout.setOnItemClickListener(new MessageItemClickListener(ChatFragment.this));

        inputLayout = currentChatLayout.getInputLayout();
        inputLayout.setPermissionApplyImi(this);
        inputLayout.disableSendPhotoAction(true);
        inputLayout.disableCaptureAction(true);
        inputLayout.disableSendFileAction(true);
        inputLayout.disableVideoRecordAction(true);
        // Photo unit. It asks for storage read and write under request code 34. If the permissions
        // are already held, havePermission opens the album picker. After a system prompt,
        // onRequestPermissionsResult opens the input layout's photo sending.
        InputMoreActionUnit action1 = new InputMoreActionUnit() {
            @Override
            public void onAction(String button, int amount) {
                PermissionHelper.requestPermissions(getActivity().getPackageManager(), 34, ChatFragment.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        };

        action1.setIconResId(R.mipmap.thumb);
        action1.setTitleId(R.string.s_photo);

        // Shooting unit. It sets permissionRequestType to 1 first, so a granted code 32 starts
        // capture and not a call. It then asks for camera, microphone and storage together.
        InputMoreActionUnit action2 = new InputMoreActionUnit() {
            @Override
            public void onAction(String button, int amount) {
                permissionRequestType = 1;
                PermissionHelper.requestPermissions(getActivity().getPackageManager(), 32, ChatFragment.this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        };

        action2.setIconResId(R.mipmap.paizhao_copy);
        action2.setTitleId(R.string.s_shooting);

        InputMoreActionUnit actionDefault = new InputMoreActionUnit() {
            @Override
            public void onAction(String button, int amount) {
                ToastUtil.toastShortMessage("自定义的更多功能4");
            }
        };

        inputLayout.addAction(action1);
        inputLayout.addAction(action2);
        // When the chat id equals the logged-in user's stored id (key user_id_s), this branch adds
        // no call, envelope, transfer or collection units. It adds only the two filler units.
        if (chatInfo.getId().equals(WrapperApplication.getDefaultMmkv().decodeString("user_id_s"))) {
            inputLayout.addAction(actionDefault);
            inputLayout.addAction(actionDefault);
        } else {
            // Call unit. It opens the voice/video chooser, which hides each option again by chat
            // type and by the config switches.
            InputMoreActionUnit action5 = new InputMoreActionUnit() {
                @Override
                public void onAction(String button, int amount) {
                    showVideoVoiceDialog();
                }
            };

            action5.setIconResId(R.mipmap.s_call);
            action5.setTitleId(R.string.s_call);

            // The send-envelope unit and the transfer unit both go through runPendingAction, so
            // the identity check can replace the dialog with a prompt.
            InputMoreActionUnit action6 = new InputMoreActionUnit() {
                @Override
                public void onAction(String button, int amount) {
                    pendingAction = ACTION_SEND_RED_ENVELOPE;
                    runPendingAction();
                }
            };

            action6.setIconResId(R.mipmap.redpackets);
            action6.setTitleId(R.string.s_red_envelope);

            InputMoreActionUnit action7 = new InputMoreActionUnit() {
                @Override
                public void onAction(String button, int amount) {
                    pendingAction = ACTION_TRANSFER;
                    runPendingAction();
                }
            };

            action7.setIconResId(R.mipmap.transfer);
            action7.setTitleId(R.string.s_transfer);

            InputMoreActionUnit action9 = new InputMoreActionUnit() {
                @Override
                public void onAction(String button, int amount) {
                    isPickingMedia = true;
                    openPicker(30 * 1024, false);
                }
            };

            action9.setIconResId(R.mipmap.transfer);
            action9.setTitleId(R.string.ssssssssssssssssssdddddddddddd);

            // Collection unit. It opens CollectActivity for this chat with the argument 1 and with
            // no transition animation.
            InputMoreActionUnit action10 = new InputMoreActionUnit() {
                @Override
                public void onAction(String button, int amount) {
                    startActivity(CollectActivity.newIntent(getContext(), chatInfo, 1));
                    getActivity().overridePendingTransition(0, 0);
                }
            };

            action10.setIconResId(R.mipmap.collection_ls);
            action10.setTitleId(R.string.s_collection);
            // The call unit is shown in type 1 chats when either the video or the voice switch is
            // on. In other chat types only the voice switch counts. For example, video on and
            // voice off shows the unit in a type 1 chat but not in a type 2 chat.
            if (redEnvelopeConfig.im_video_open != 0 || redEnvelopeConfig.im_voice_open != 0) {
                if (chatInfo.getType() == 1) {
                    inputLayout.addAction(action5);
                } else {
                    if (redEnvelopeConfig.im_voice_open != 0) {
                        inputLayout.addAction(action5);
                    }
                }
            }

            // The envelope unit appears when one wallet pair is fully on (lq_open_qianbao with
            // lq_open_hongbao, or the tz pair), or when gwb_open_hongbao is 1.
            // showRedEnvelopeDialog uses the same flags to show each of its options.
            if ((redEnvelopeConfig.lq_open_qianbao.value == 1 && redEnvelopeConfig.lq_open_hongbao.value == 1) || (redEnvelopeConfig.tz_open_qianbao.value == 1 && redEnvelopeConfig.tz_open_hongbao.value == 1) || redEnvelopeConfig.gwb_open_hongbao == 1) {
                inputLayout.addAction(action6);
            }
            // Transfer requires a type 1 chat and one complete lq or tz pair. gwb_open_hongbao
            // alone never enables it, matching the two options that showTransferDialog can show.
            if (chatInfo.getType() == 1 && ((redEnvelopeConfig.lq_open_qianbao.value == 1 && redEnvelopeConfig.lq_open_hongbao.value == 1) || (redEnvelopeConfig.tz_open_qianbao.value == 1 && redEnvelopeConfig.tz_open_hongbao.value == 1))) {
                inputLayout.addAction(action7);
            }

            inputLayout.addAction(action10);

            // Pads the action grid with filler units. A count of 2 gets two more units and a count
            // of 3 gets one more, so both cases reach four entries. For example, call, envelope
            // and collection (3) get one filler. Any other count is left unchanged.
            int moreActionNumber = inputLayout.getInputMoreActionListNumber();
            if (moreActionNumber == 2) {
                inputLayout.addAction(actionDefault);
                inputLayout.addAction(actionDefault);
            } else if (moreActionNumber == 3) {
                inputLayout.addAction(actionDefault);
            }
        }
    }

    /**
     * Each request*Detail helper works the same way: it stores its ACTION_ code, and
     * runPendingAction then either dispatches the request or shows the identity prompt.
     */
    private void requestGouwubiGroupDetail() {
        pendingAction = ACTION_GOUWUBI_GROUP_DETAIL;
        runPendingAction();
    }


    /**
     * Posts a favourite to im_favorite. The payload depends on type: 2 sends the video URL, cover
     * and duration, 1 sends image URLs, and 3 sends the sender, a time and getExtra as text. Any
     * other type posts nothing. On success, showContentView shows the collected toast.
     */
    private void collectMessageItem(int type, MessageInfo message) {
        if (type == 2) {

            // The two URL lookups are asynchronous and nested, so the post happens only after both
            // succeed. If either lookup fails, the code only logs and posts nothing.
            message.getTimMessage().getVideoElem().getVideoUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.i("chatvideo", "获取视频原地址成功" + s);

                    favoriteVideoUrl = s;

                    message.getTimMessage().getVideoElem().getSnapshotUrl(new V2TIMValueCallback<String>() {
                        @Override
                        public void onSuccess(String coverUrl) {
                            Log.i("chatvideo", "获取视频缩列图地址成功" + coverUrl);
                            favoriteCoverUrl = coverUrl;
                            presenter.postData("api/v180.user_favorite/im_favorite.html", new WalletRequestParams()
                                    .build(), new ResponseParser()
                                    .put("type", type)
                                    .put("url", favoriteVideoUrl)
                                    .put("cover_image", favoriteCoverUrl)
                                    .put("video_time", message.getTimMessage().getVideoElem().getDuration())
                                    .build(), BaseVo.class);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.i("chatvideo", "获取视频缩列图地址失败" + desc);
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    Log.i("chatvideo", "获取视频原地址失败" + s);
                }
            });
        } else if (type == 1) {
            // An image message whose image list is null or empty posts nothing.
            List<V2TIMImageElem.V2TIMImage> imageList = message.getTimMessage().getImageElem().getImageList();

            if (imageList == null || imageList.size() == 0) {
                return;
            }

            // url takes the first image, and cover_image takes the entry at index min(2, size -
            // 1). With three images the index is 2, and with one image it is 0, so the index
            // always stays inside the list.
            presenter.postData("api/v180.user_favorite/im_favorite.html", new WalletRequestParams()
                    .build(), new ResponseParser()
                    .put("type", type)
                    .put("url", imageList.get(0).getUrl())
                    .put("cover_image", imageList.get(Math.min(2, imageList.size() - 1)).getUrl())
                    .build(), BaseVo.class);
        } else if (type == 3) {
            // say_time is sent in whole seconds because currentTimeMillis is divided by 1000 with
            // integer division. For example, 5999 ms becomes 5.
            presenter.postData("api/v180.user_favorite/im_favorite.html", new WalletRequestParams()
                    .build(), new ResponseParser()
                    .put("type", type)
                    .put("say_user_id", message.getTimMessage().getSender())
                    .put("say_time", System.currentTimeMillis() / 1000)
                    .put("contents", message.getExtra().toString())
                    .build(), BaseVo.class);
        }
    }

    /**
     * A bottom sheet showing the number with a call button and a cancel button. Tapping outside
     * the sheet closes it.
     */
    private void showCallPhoneDialog(String phone) {
        new BaseDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_call_phone;
            }

            @Override
            public void help(BaseViewHolder helper) {
                helper.setText(R.id.tv_hu_jiao, getString(R.string.s_calls) + phone);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.ll_call_phone:
                                // ACTION_DIAL only opens the dialer with the number filled in. The
                                // user still places the call, so no call permission is needed
                                // here.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                startActivity(intent);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.ll_call_phone, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * runPendingAction shows this in place of the action when identity checks are required and
     * auth_status is not 1. The message depends on pendingAction. Codes 7 and 8 have no case, so
     * they get an empty message.
     */
    private void showRewardDialog() {
        String s;
        switch (pendingAction) {
            case ACTION_SEND_RED_ENVELOPE:
                s = getString(R.string.s_red_envelope_function);
                break;
            case ACTION_TRANSFER:
                s = getString(R.string.s_transfer_function);
                break;
            case ACTION_SINGLE_RED_ENVELOPE_DETAIL:
                s = getString(R.string.s_receive_red_envelope);
                break;
            case ACTION_GROUP_RED_ENVELOPE_DETAIL:
                s = getString(R.string.s_receive_red_envelope);
                break;
            case ACTION_BLOCKCHAIN_SINGLE_DETAIL:
                s = getString(R.string.s_receive_red_envelope);
                break;
            case ACTION_BLOCKCHAIN_GROUP_DETAIL:
                s = getString(R.string.s_receive_red_envelope);
                break;
            case ACTION_TRANSFER_DETAILS:
                s = getString(R.string.s_receive_transfer);
                break;
            default:
                s = "";
                break;
        }
        DialogFragment dialog = RealNameAuthenticationDialog.newInstance(s);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(getFragmentManager(), "RewardDialog");
    }

    /**
     * Records a video call (actionId 2), with callChatType 1 for type 1 chats and 2 otherwise. It
     * then asks for camera and microphone under code 32. The call itself starts from the
     * permission result.
     */
    private void requestVideoCall() {
        if (chatInfo.getType() == 1) {
            callActionId = 2;
            callChatType = 1;
        } else {
            callActionId = 2;
            callChatType = 2;
        }
        PermissionHelper.requestPermissions(getActivity().getPackageManager(), 32, this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Records a voice call (actionId 1) with the same chat-type mapping. It asks only for the
     * microphone under code 18, and the call starts from that result.
     */
    private void requestVoiceCall() {
        if (chatInfo.getType() == 1) {
            callActionId = 1;
            callChatType = 1;
        } else {
            callActionId = 1;
            callChatType = 2;
        }
        PermissionHelper.requestPermissions(getActivity().getPackageManager(), 18, this, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * A bottom sheet offering two ways to save a tapped number. One starts a new contact with
     * ACTION_INSERT on the contacts URI. The other uses ACTION_INSERT_OR_EDIT, which lets the user
     * pick an existing contact or create a new one with the number filled in.
     */
    private void showCreateContactDialog(String phone) {
        new BaseDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_create_new_contact;
            }

            @Override
            public void help(BaseViewHolder helper) {
                helper.setText(R.id.tv_create_news_phone_time, phone + getString(R.string.s_could_be_phone));
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_create_news:
                                Intent addContactIntent = new Intent(Intent.ACTION_INSERT);
                                addContactIntent.setData(ContactsContract.Contacts.CONTENT_URI);
                                addContactIntent.putExtra("phone", phone);
                                startActivity(addContactIntent);
                                dismiss();
                                break;
                            case R.id.tv_create_news_you:
                                // ContactsContract.Intents.Insert.PHONE is the extra the contacts
                                // editor reads to fill in the number.
                                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);
                                intent.setType("vnd.android.cursor.item/person");
                                intent.setType("vnd.android.cursor.item/contact");
                                intent.setType("vnd.android.cursor.item/raw_contact");
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, 3);
                                startActivity(intent);
                                dismiss();
                                break;
                            case R.id.tv_phone_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_create_news, R.id.tv_create_news_you, R.id.tv_phone_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();
    }

    private void requestBlockchainGroupDetail() {
        pendingAction = ACTION_BLOCKCHAIN_GROUP_DETAIL;
        runPendingAction();
    }

    private void requestGouwubiSingleDetail() {
        pendingAction = ACTION_GOUWUBI_SINGLE_DETAIL;
        runPendingAction();
    }

    private void requestBlockchainSingleDetail() {
        pendingAction = ACTION_BLOCKCHAIN_SINGLE_DETAIL;
        runPendingAction();
    }

    /**
     * Each callOpen* method posts redEnvelopeSid to the open endpoint of one of three families
     * (red_envelope, blockchain_red_envelope, gouwubi_red_envelope), in a single or group variant.
     * showContentView answers each open by asking for the matching detail again. These methods are
     * called only through the invokeOpen* bridges.
     */
    private void callOpenGroupGouwubiEnvelope() {
        presenter.postData("api/gouwubi_red_envelope/open_group_red_envelope.html", new WalletRequestParams()
                .build(), new ResponseParser()
                .put("sid", redEnvelopeSid)
                .build(), BaseVo.class);
    }

    /**
     * Pages through the group's members with the IM SDK. It starts at seq 0, turns each member
     * into a FriendVo appended to groupMembers, and calls itself with nextSeq while nextSeq is not
     * zero. After each page the whole list built so far is pushed to chatLayout. For example, if
     * the server sends pages of 100, a group of 250 gives three callbacks that push 100, 200 and
     * 250 members.
     */
    private void loadGroupMembers(long seq) {
        WrapperApplication.getV2TIMManager().getGroupManager()
                .getGroupMemberList(chatInfo.getId(),
                        0,
                        seq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                            @Override
                            public void onSuccess(V2TIMGroupMemberInfoResult group) {

                                List<V2TIMGroupMemberFullInfo> memberInfos = group.getMemberInfoList();

                                for (int i = 0; i < memberInfos.size(); i++) {
                                    V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = memberInfos.get(i);

                                    FriendVo friend = new FriendVo();
                                    friend.identifier = v2TIMGroupMemberFullInfo.getUserID();
                                    // The display name is the friend remark when it is non-empty,
                                    // and the member's nickname otherwise. The head letter and its
                                    // string form are computed from the chosen name.
                                    friend.nickName = (!TextUtils.isEmpty(v2TIMGroupMemberFullInfo.getFriendRemark()) ? v2TIMGroupMemberFullInfo.getFriendRemark() : v2TIMGroupMemberFullInfo.getNickName());
                                    friend.faceUrl = v2TIMGroupMemberFullInfo.getFaceUrl();
                                    friend.role = v2TIMGroupMemberFullInfo.getRole();
                                    friend.JoinTime = v2TIMGroupMemberFullInfo.getJoinTime();

                                    friend.headLetter = HeadLetterUtils.getHeadLetter(friend.nickName);
                                    friend.headLetterStr = String.valueOf(friend.headLetter);

                                    friend.nameCard = v2TIMGroupMemberFullInfo.getNameCard();

                                    groupMembers.add(friend);
                                }

                                if (groupMembers != null && groupMembers.size() != 0) {

                                    // The UI update is skipped when the views or the activity are
                                    // gone, because the callback can arrive after the screen has
                                    // closed. Paging below still continues.
                                    if (chatLayout != null && chatInfo != null && getActivity() != null && !getActivity().isFinishing()) {
                                        chatLayout.setGroupFriendVo(groupMembers);
                                        chatInfo.setGroupFriendNumber(groupMembers.size());
                                    }
                                }

                                // A nextSeq of 0 ends paging. A failure only logs, so the pages
                                // already loaded stay in groupMembers and no retry is made.
                                if (group.getNextSeq() != 0) {
                                    loadGroupMembers(group.getNextSeq());
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.i("chatim", "获取群成员失败" + code + desc);
                            }
                        });
    }

    private void callOpenGroupRedEnvelope() {
        presenter.postData("api/red_envelope/open_group_red_envelope.html", new WalletRequestParams()
                .build(), new ResponseParser()
                .put("sid", redEnvelopeSid)
                .build(), BaseVo.class);
    }

    private void callOpenSingleBlockchainEnvelope() {
        presenter.postData("api/blockchain_red_envelope/open_single_red_envelope.html", new WalletRequestParams()
                .build(), new ResponseParser()
                .put("sid", redEnvelopeSid)
                .build(), BaseVo.class);
    }

    private void callOpenSingleRedEnvelope() {
        presenter.postData("api/red_envelope/open_single_red_envelope.html", new WalletRequestParams()
                .build(), new ResponseParser()
                .put("sid", redEnvelopeSid)
                .build(), BaseVo.class);
    }

    private void callOpenGroupBlockchainEnvelope() {
        presenter.postData("api/blockchain_red_envelope/open_group_red_envelope.html", new WalletRequestParams()
                .build(), new ResponseParser()
                .put("sid", redEnvelopeSid)
                .build(), BaseVo.class);
    }

    /**
     * The bundle keys here must match the ones onLoadStart reads. ChatInfo travels as a
     * Serializable.
     */
    public static ChatFragment newInstance(ChatInfo contact, int isyinsi, int xiaohui_mode, int jiami_mode) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", contact);
        bundle.putInt("isYinsi", isyinsi);
        bundle.putInt("xiaohui_mode", xiaohui_mode);
        bundle.putInt("jiami_mode", jiami_mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs the action stored in pendingAction. Codes 0 and 1 open local dialogs, and 6 opens
     * transfer details. The other codes post a detail request with redEnvelopeSid, decoded as
     * RedEnvelopeDetailVo for single envelopes or GroupRedEnvelopeDetailsVo for group ones;
     * showContentView then continues the flow. A code with no case does nothing.
     */
    private void dispatchPendingAction() {
        switch (pendingAction) {
            case ACTION_SEND_RED_ENVELOPE:
                showRedEnvelopeDialog();
                break;
            case ACTION_TRANSFER:
                showTransferDialog();
                break;
            case ACTION_SINGLE_RED_ENVELOPE_DETAIL:
                presenter.postData("api/red_envelope/get_single_red_envelope_detail.html", new WalletRequestParams()
                        .build(), new ResponseParser()
                        .put("sid", redEnvelopeSid)
                        .build(), RedEnvelopeDetailVo.class);
                break;
            case ACTION_GROUP_RED_ENVELOPE_DETAIL:
                presenter.postData("api/red_envelope/get_group_red_envelope_click.html", new WalletRequestParams()
                        .build(), new ResponseParser()
                        .put("sid", redEnvelopeSid)
                        .build(), GroupRedEnvelopeDetailsVo.class);
                break;
            case ACTION_BLOCKCHAIN_SINGLE_DETAIL:
                presenter.postData("api/blockchain_red_envelope/get_single_red_envelope_detail.html", new WalletRequestParams()
                        .build(), new ResponseParser()
                        .put("sid", redEnvelopeSid)
                        .build(), RedEnvelopeDetailVo.class);
                break;
            case ACTION_BLOCKCHAIN_GROUP_DETAIL:
                presenter.postData("api/blockchain_red_envelope/get_group_red_envelope_click.html", new WalletRequestParams()
                        .build(), new ResponseParser()
                        .put("sid", redEnvelopeSid)
                        .build(), GroupRedEnvelopeDetailsVo.class);
                break;
            case ACTION_TRANSFER_DETAILS:
                // Takes type, sid and isOneself from the last ImCustomEvent instead of
                // redEnvelopeSid, and passes the chat name for display.
                startActivity(TransferDetailsActivity.newIntent(hostActivity, customEvent.type, customEvent.sid, customEvent.isOneself, chatInfo.getChatName()));
                break;
            case ACTION_GOUWUBI_SINGLE_DETAIL:
                presenter.postData("api/gouwubi_red_envelope/get_single_red_envelope_detail.html", new WalletRequestParams()
                        .build(), new ResponseParser()
                        .put("sid", redEnvelopeSid)
                        .build(), RedEnvelopeDetailVo.class);
                break;
            case ACTION_GOUWUBI_GROUP_DETAIL:
                presenter.postData("api/gouwubi_red_envelope/get_group_red_envelope_click.html", new WalletRequestParams()
                        .build(), new ResponseParser()
                        .put("sid", redEnvelopeSid)
                        .build(), GroupRedEnvelopeDetailsVo.class);
                break;
        }
    }

    /**
     * For chatType 1, the target user's profile is fetched and a one-person call starts on
     * success; a failure only logs. Any other chatType is handed to handleInputMoreAction with the
     * chat id, where actionId 1 opens the member picker and 2 opens the contact picker.
     */
    private void fetchUserAndCall(final int actionId, final String identifier, final int chatType) {

        if (chatType == 1) {
            ProfileManager.getInstance().getUserInfoByUserId(identifier, new ProfileManager.GetUserInfoCallback() {
                @Override
                public void onSuccess(UserModel userInfo) {
                    List<UserModel> userModelList = new ArrayList<UserModel>();
                    userModelList.add(userInfo);
                    startTrtcCall(actionId, userModelList);
                }

                @Override
                public void onFailed(int code, String msg) {
                    Log.i("chat", "onInputMoreActionClick error " + msg + " actionId : " + actionId);
                }
            });
        } else {
            handleInputMoreAction(actionId, identifier);
        }
    }

    /**
     * Confirming deletes the selected messages through the chat manager. It then calls
     * onBackPressedSupport, which leaves edit mode while isEditMode is true.
     */
    private void showDeleteMessageDialog(List<MessageInfo> messages) {
        new BaseDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_delete_message;
            }

            @Override
            public void help(BaseViewHolder helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_delete_msg:
                                currentChatLayout.getChatManager().deleteMessage(messages);
                                onBackPressedSupport();
                                dismiss();
                                break;
                            case R.id.tv_del_msg_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_delete_msg, R.id.tv_del_msg_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * The envelope dialogs receive this fragment so they can call back through the static bridges.
     * type is 0, 1 or 2 for the red_envelope, blockchain_red_envelope and gouwubi_red_envelope
     * families, as passed by showContentView.
     */
    private void showGroupRedEnvelopeDialog(GroupRedEnvelopeDetailsVo detailsVo, int type) {
        new GroupRedEnvelopeDialog(ChatFragment.this, getActivity(), detailsVo, type).show();
    }

    private void showSingleRedEnvelopeDialog(RedEnvelopeDetailVo detailVo, int type) {
        new RedEnvelopeDialog(ChatFragment.this, getActivity(), detailVo, type).show();
    }

    /**
     * Shown when a forward selection contains a type 48 message. Confirming keeps only messages of
     * types 64, 0, 32 and 130 and forwards those. If none remain, a notice appears and the dialog
     * stays open, because the return comes before dismiss.
     */
    private void showNoSendMessageDialog(List<MessageInfo> messages) {
        new BaseDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_send_msg;
            }

            @Override
            public void help(BaseViewHolder helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_confirm:
                                List<MessageInfo> messageInfos = new ArrayList<>();

                                for (int i = 0; i < messages.size(); i++) {
                                    if (messages.get(i).getMsgType() == 64 || messages.get(i).getMsgType() == 0
                                            || messages.get(i).getMsgType() == 32 || messages.get(i).getMsgType() == 130) {
                                        messageInfos.add(messages.get(i));
                                    }
                                }

                                if (messageInfos.size() == 0) {
                                    showOnebtnTost(getString(R.string.s_non_voice_message));
                                    return;
                                }

                                sendForwardMessages(messageInfos);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();
    }

    private void showOpenRedEnvelopeDialog() {
        new BaseDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_open_red_envelope_v2;
            }

            @Override
            public void help(BaseViewHolder helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_open_red:
                                break;
                            case R.id.ll_collection_details:
                                startActivity(RedEnvelopeGetDetailsActivityV2.newIntent(getActivity()));
                                break;
                            case R.id.iv_close:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_open_red, R.id.ll_collection_details, R.id.iv_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.getWidthPx(610), ThemeHelper.getHeightPx(1090), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * The text depends on the request code: 34 for storage, 18 for the microphone and 32 for
     * camera with audio. An unknown code leaves the text empty. The settings button opens this
     * app's details page through ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI, where
     * the user can grant permissions by hand.
     */
    private void showPermissionDeniedDialog(final Context context, int requestCode) {

        String content = "";
        switch (requestCode) {
            case 34:
                content = getString(R.string.s_have_disabled);
                break;

            case 18:
                content = getString(R.string.s_microphone_permission);
                break;

            case 32:
                content = getString(R.string.s_shooting_audio);
                break;
        }
        // Reusing the static dialog means only its message changes. Its listeners still hold the
        // context from the build that created it.
        if (permissionDialog != null) {
            permissionDialog.setMessage(content);
        } else {
            permissionDialog = new AlertDialog.Builder(context).setMessage(content)
                    .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            permissionDialog.cancel();
                            Uri uri = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton(getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionDialog.cancel();
                        }
                    }).create();
        }

        // The dialog is shown only while the host activity exists and is not finishing. This
        // avoids adding a window to an activity that is closing.
        if (!isActivityUnavailable(getActivity()) && !getActivity().isFinishing()) {
            permissionDialog.show();
        }
    }

    /**
     * actionId 2 opens the contact picker for the conversation, 1 opens the member picker for this
     * chat, and 3 starts a group live session. Any other id only logs.
     */
    private void handleInputMoreAction(int actionId, String conversationId) {
        if (actionId == 2) {
            SelectContactActivity.start(TUIKitLive.getAppContext(), conversationId, 2);
        } else if (actionId == 1) {
            EnhanceConfigVo result = WrapperApplication.getEnhanceConfigVo();

            // Members come from ChatActivity. When im_yinshen_open is 1, the logged-in user is
            // removed from the list, and ids found in the comma-separated group_is_simi value are
            // marked with isYinsi = 1 before the picker opens.
            List<FriendVo> allfriends = ChatActivity.getGroupMembers();

            String getyinsilist = mmkv.decodeString("group_is_simi", "");
            // Splitting an empty string gives one empty element, so yinsilist always has at least
            // one entry and the size check below passes whenever the switch is 1.
            List<String> yinsilist = new ArrayList<>(Arrays.asList(getyinsilist.split(",")));

            if (result.im_yinshen_open == 1) {

                if (yinsilist.size() != 0) {
                    // The loop walks backwards so that removing index i does not shift entries
                    // that have not been visited yet.
                    for (int i = allfriends.size() - 1; i >= 0; i--) {
                        if (allfriends.get(i).identifier.equals(WrapperApplication.getV2TIMManager().getLoginUser())) {

                            allfriends.remove(i);
                        } else {
                            if (yinsilist.contains(allfriends.get(i).identifier)) {
                                allfriends.get(i).isYinsi = 1;
                            }
                        }
                    }
                }
            }

            startActivity(SelectedChatMembersActivity.newIntent(hostActivity, allfriends, chatInfo.getId()));
        } else if (actionId == 3) {
            startGroupLive(conversationId);
        } else {
            Log.i("chat", "startGroupCall failed unknown actionId : " + actionId);
        }
    }

    /**
     * Sets permissionRequestType to 2 before any option is tapped, so a granted code 32 or 18 is
     * treated as a call. Tapping outside closes the sheet.
     */
    private void showVideoVoiceDialog() {
        permissionRequestType = 2;
        new BaseDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_video_voice;
            }

            @Override
            public void help(BaseViewHolder helper) {
                helper.setVisible(R.id.ll_video, true);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.ll_voice:
                                requestVoiceCall();
                                dismiss();
                                break;
                            case R.id.ll_video:
                                requestVideoCall();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.ll_video, R.id.ll_voice, R.id.tv_cancel);


                // Video is hidden in type 2 chats and whenever im_video_open is 0. Voice is hidden
                // when im_voice_open is 0. These rules match the conditions initView used for the
                // call unit.
                if (chatInfo.getType() == 2) {
                    helper.setGone(R.id.ll_video);
                }

                if (redEnvelopeConfig.im_video_open == 0) {
                    helper.setGone(R.id.ll_video);
                }

                if (redEnvelopeConfig.im_voice_open == 0) {
                    helper.setGone(R.id.ll_voice);
                }
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * Shows one option per enabled envelope family, using the same flags as initView. Each option
     * opens a single-chat screen in type 1 chats and a group screen otherwise, with the family as
     * the type argument.
     */
    private void showRedEnvelopeDialog() {
        new BaseDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_red_envelope;
            }

            @Override
            public void help(BaseViewHolder helper) {

                helper.setVisible(R.id.tv_gwb_hb, redEnvelopeConfig.gwb_open_hongbao == 1);
                helper.setVisible(R.id.tv_red_bao, redEnvelopeConfig.lq_open_qianbao.value == 1 && redEnvelopeConfig.lq_open_hongbao.value == 1);
                helper.setVisible(R.id.tv_through_red_envelopes, redEnvelopeConfig.tz_open_qianbao.value == 1 && redEnvelopeConfig.tz_open_hongbao.value == 1);

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {

                            case R.id.tv_gwb_hb:
                                if (chatInfo.getType() == 1) {
                                    startActivity(SingleChatRedEnvelopeActivity.newIntent(getActivity(), chatInfo, SingleChatRedEnvelopeActivity.TYPE_GWB));
                                } else {
                                    startActivity(GroupRedEnvelopeActivity.newIntent(getActivity(), chatInfo, GroupRedEnvelopeActivity.TYPE_GOUWUBI));
                                }
                                dismiss();

                                break;

                            case R.id.tv_red_bao:
                                if (chatInfo.getType() == 1) {
                                    startActivity(SingleChatRedEnvelopeActivity.newIntent(getActivity(), chatInfo, SingleChatRedEnvelopeActivity.TYPE_LQ));
                                } else {
                                    startActivity(GroupRedEnvelopeActivity.newIntent(getActivity(), chatInfo, GroupRedEnvelopeActivity.TYPE_SMALL_CHANGE));
                                }
                                dismiss();

                                break;

                            case R.id.tv_through_red_envelopes:
                                if (chatInfo.getType() == 1) {
                                    startActivity(SingleChatRedEnvelopeActivity.newIntent(getActivity(), chatInfo, SingleChatRedEnvelopeActivity.TYPE_BLOCKCHAIN));
                                } else {
                                    startActivity(GroupRedEnvelopeActivity.newIntent(getActivity(), chatInfo, GroupRedEnvelopeActivity.TYPE_BLOCKCHAIN));
                                }
                                dismiss();

                                break;

                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_gwb_hb, R.id.tv_red_bao, R.id.tv_through_red_envelopes, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Unlike the other sheets in this class, this one does not close on an outside
                // touch. Only an option or cancel closes it.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();
    }

    /**
     * A static method, so callers need no instance. actionId 2 starts a video call and 1 starts an
     * audio call with the given users, using the app context from TUIKitLive. Any other id only
     * logs.
     */
    public static void startTrtcCall(int actionId, List<UserModel> userinfo) {
        if (actionId == 2) {
            // video call
            TRTCVideoCallActivity.startCallSomeone(TUIKitLive.getAppContext(), userinfo);
        } else if (actionId == 1) {
            TRTCAudioCallActivity.startCallSomeone(TUIKitLive.getAppContext(), userinfo);
        } else {
            Log.i("chat", "startC2CCall failed unknown actionId : " + actionId);
        }
    }

    /**
     * Starts the group live screen with an implicit intent identified by its action string,
     * passing the conversation id as group_id.
     */
    public static void startGroupLive(String conversationId) {
        Intent intent = new Intent();
        intent.setAction("com.tencent.qcloud.tim.tuikit.live.grouplive.anchor");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an application
        // context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("group_id", conversationId);
        TUIKitLive.getAppContext().startActivity(intent);
    }

    /**
     * Hands the messages to SendFriendActivity through the static forwardMessageList instead of
     * intent extras. The list is cleared before addAll so that only this selection is forwarded.
     */
    private void sendForwardMessages(List<MessageInfo> msgs) {
        forwardMessageList.clear();
        forwardMessageList.addAll(msgs);

        startActivity(SendFriendActivity.newIntent(hostActivity, SendFriendActivity.TYPE_FORWARD));
    }

    /**
     * The transfer options follow the same lq and tz pairs as initView's transfer unit. Each
     * option opens ChangeTransferActivity with a different type and then dismisses the sheet.
     */
    private void showTransferDialog() {
        new BaseDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_through_red_envelope;
            }

            @Override
            public void help(BaseViewHolder helper) {
                // helper is the dialog's own holder, passed in as the parameter
                helper.setVisible(R.id.tv_change_transfer, redEnvelopeConfig.lq_open_qianbao.value == 1 && redEnvelopeConfig.lq_open_hongbao.value == 1);
                helper.setVisible(R.id.tv_through_transfer, redEnvelopeConfig.tz_open_qianbao.value == 1 && redEnvelopeConfig.tz_open_hongbao.value == 1);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_change_transfer:
                                startActivity(ChangeTransferActivity.createIntent(getActivity(), chatInfo, ChangeTransferActivity.TYPE_CHANGE));
                                dismiss();
                                break;
                            case R.id.tv_through_transfer:
                                startActivity(ChangeTransferActivity.createIntent(getActivity(), chatInfo, ChangeTransferActivity.TYPE_TRANSFER));
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_change_transfer, R.id.tv_through_transfer, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();
    }

    private void requestSingleRedEnvelopeDetail() {
        pendingAction = ACTION_SINGLE_RED_ENVELOPE_DETAIL;
        runPendingAction();
    }

    private void requestGroupRedEnvelopeDetail() {
        pendingAction = ACTION_GROUP_RED_ENVELOPE_DETAIL;
        runPendingAction();
    }

    private void callOpenSingleGouwubiEnvelope() {
        presenter.postData("api/gouwubi_red_envelope/open_single_red_envelope.html", new WalletRequestParams()
                .build(), new ResponseParser()
                .put("sid", redEnvelopeSid)
                .build(), BaseVo.class);
    }

    /**
     * When system_auth_must is 1, the action runs only if auth_status is 1 and the identity prompt
     * appears otherwise. Any other value runs the action at once. For example, auth_status 0 with
     * pendingAction ACTION_TRANSFER shows the prompt with the transfer text.
     */
    private void runPendingAction() {
        if (WrapperApplication.getConfigsVo().system_auth_must == 1) {
            if (userInfo == null) {
                userInfo = WrapperApplication.getUserInfoVo();
            }
            if (userInfo.auth_status == 1) {
                dispatchPendingAction();
            } else {
                showRewardDialog();
            }
        } else {
            dispatchPendingAction();
        }
    }

    /**
     * Used for tapped text containing neither www nor http. The text is passed to PhoneDialog with
     * this fragment.
     */
    private void showTextLinkDialog(String url) {
        new PhoneDialog(this, getActivity(), url).show();
    }

    /**
     * After the base handling, the error's message is shown as a toast. A null error gets only the
     * base handling.
     */
    @Override
    public void onError(ApiError exception) {
        super.onError(exception);
        if (exception != null) {
            showToast(exception.getErrorMessage());
        }
    }


    /**
     * Back first leaves edit mode by clearing the flag, the adapter's editor and the edit bar, and
     * it consumes the press. The base class handles back only when edit mode is off.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (isEditMode) {

            isEditMode = false;
            currentChatLayout.getMessageListAdapter().setEditor(isEditMode);
            ll_edit_cart.setVisibility(View.GONE);

            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Input callback that drops every collected @ id and the @ text together.
     */
    @Override
    public void onEmptyAt() {
        atUserIds.clear();
        atText = "";
    }

    /**
     * Routes a tapped custom message by custom_state. The send_single_* and send_group_* states go
     * straight to the matching detail request. red_envelop, tx_red_envelop and gwb_red_envelop ask
     * for single details in type 1 chats and open the group detail screen directly in other chats.
     * transfer_details goes through runPendingAction. The sid is stored before each request
     * because the request reads redEnvelopeSid. An unknown state only updates customEvent.
     */
    @Subscribe
    public void onImCustomEvent(ImCustomEvent event) {
        customEvent = event;
        if ("send_single_small_change_red_envelope".equals(event.custom_state)) {
            redEnvelopeSid = event.sid;
            requestSingleRedEnvelopeDetail();
        } else if ("send_group_small_change_red_envelope".equals(event.custom_state)) {
            redEnvelopeSid = event.sid;
            requestGroupRedEnvelopeDetail();
        } else if ("red_envelop".equals(event.custom_state)) {
            redEnvelopeSid = event.sid;
            if (chatInfo.getType() == 1) {
                requestSingleRedEnvelopeDetail();
            } else {
                startActivity(GroupRedEnvelopeDetailsActivity.newIntent(hostActivity, redEnvelopeSid, GroupRedEnvelopeDetailsActivity.TYPE_SMALL));
            }
        } else if ("transfer_details".equals(event.custom_state)) {
            pendingAction = ACTION_TRANSFER_DETAILS;
            runPendingAction();
        } else if ("send_single_block_chain_red_envelope".equals(event.custom_state)) {
            redEnvelopeSid = event.sid;
            requestBlockchainSingleDetail();
        } else if ("send_group_block_chain_red_envelope".equals(event.custom_state)) {
            redEnvelopeSid = event.sid;
            requestBlockchainGroupDetail();
        } else if ("tx_red_envelop".equals(event.custom_state)) {
            redEnvelopeSid = event.sid;
            if (chatInfo.getType() == 1) {
                requestBlockchainSingleDetail();
            } else {
                startActivity(GroupRedEnvelopeDetailsActivity.newIntent(hostActivity, redEnvelopeSid, GroupRedEnvelopeDetailsActivity.TYPE_BLOCKCHAIN));
            }
        } else if ("send_single_gouwubi_red_envelope".equals(event.custom_state)) {
            redEnvelopeSid = event.sid;
            requestGouwubiSingleDetail();
        } else if ("send_group_gouwubi_red_envelope".equals(event.custom_state)) {
            redEnvelopeSid = event.sid;
            requestGouwubiGroupDetail();
        } else if ("gwb_red_envelop".equals(event.custom_state)) {
            redEnvelopeSid = event.sid;
            if (chatInfo.getType() == 1) {
                requestGouwubiSingleDetail();
            } else {
                startActivity(GroupRedEnvelopeDetailsActivity.newIntent(hostActivity, redEnvelopeSid, GroupRedEnvelopeDetailsActivity.TYPE_GOUWUBI));
            }
        }
    }


    /***************** 聊天界面相关事件 and 改群相关的事件 ************************/
    @Subscribe
    public void onImEvent(ImEvent event) {

        // im_State 17 leaves edit mode and rebuilds the view. 18 sends the group announcement as
        // an @-all text, with a blank line after the mention. 27 sets permissionRequestType to 2
        // and starts a voice call for call_type 1 or a video call for any other value, through the
        // same permission flow as the chooser.
        if (event.im_State == 17) {
            if (isEditMode) {

                isEditMode = false;
                currentChatLayout.getMessageListAdapter().setEditor(isEditMode);
                ll_edit_cart.setVisibility(View.GONE);
            }

            initView();
        } else if (event.im_State == 18) {
            sendTextMessage("@" + getString(R.string.s_all_of_the) + "\n\n" + event.group_Announcement);
        } else if (event.im_State == 27) {

            int callType = event.call_type;
            permissionRequestType = 2;
            if (callType == 1) {

                requestVoiceCall();
            } else {
                requestVideoCall();
            }
        }
    }

    @Subscribe
    public void onImGroupEvent(ImGroupEvent event) {

        // imGroup_state 7 starts the input layout's photo sending directly, without this class's
        // permission requests.
        if (event.imGroup_state == 7) {

            inputLayout.startSendPhoto();
        }
    }

    /**
     * 跳转指定页面
     */
    @Subscribe
    public void onImMessageEvent(ImMessageEvent event) {

        // For text taps, a url containing neither www nor http goes to PhoneDialog, and anything
        // else opens the web view with an empty title and mode 3. mp4 taps open the video player
        // with the url as the video path and an empty image path. Other states are ignored.
        if (event.state.equals("text")) {

            if (!event.url.contains("www") && !event.url.contains("http")) {
                showTextLinkDialog(event.url);
            } else {

                WebParameterVo parameterVo = new WebParameterVo();
                parameterVo.title = "";
                parameterVo.loadUrl = event.url;

                startActivity(WebViewActivity.createIntent(hostActivity, parameterVo, 3));
            }
        } else if (event.state.equals("mp4")) {

            Intent intent = new Intent(hostActivity, VideoViewActivityV2.class);
            intent.putExtra("camera_image_path", "");
            intent.putExtra("camera_video_path", event.url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    /**
     * Stops voice-message playback whenever the fragment pauses, so audio does not continue after
     * leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * A single denied entry counts as denial of the whole request. An empty grantResults array
     * (an interrupted request) is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }

        boolean isGranted = true;
        for (int g : grantResults) {
            if (g == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
                break;
            }
        }

        if (isGranted) {

            // Granted: 32 starts the waiting call or starts capture depending on
            // permissionRequestType. 34 clears the stored storage-denial record and opens photo
            // sending. 18 starts a call only when one is waiting.
            switch (requestCode) {
                case 32:
                    if (permissionRequestType == 2) {
                        fetchUserAndCall(callActionId, chatInfo.getId(), callChatType);
                    } else {
                        inputLayout.startCaptureAndVideoRecord();
                    }
                    break;
                case 34:

                    // Clearing the flag and the time means that the next applyPermission for code
                    // 34 asks the system directly instead of waiting out the retry interval.
                    mmkv.encode("READ_EXTERNAL_STORAGE_STR", false);
                    mmkv.encode("READ_EXTERNAL_STORAGE_STR_TIME", 0);
                    inputLayout.startSendPhoto();

                    break;
                case 18:
                    if (permissionRequestType == 2) {
                        fetchUserAndCall(callActionId, chatInfo.getId(), callChatType);
                    }
                    break;
            }

        } else {
            // Denied: with app_verify 0 the settings dialog appears every time. Otherwise the
            // dialog appears only if the last recorded denial is older than
            // PERMISSION_RETRY_INTERVAL, and a short notice appears instead when it is more
            // recent. A missing time reads as 0, so the first denial qualifies. The denial flag
            // and the current time are then stored for applyPermission.
            switch (requestCode) {
                case 32:
                    if (WrapperApplication.getConfigsVo().app_verify == 0) {
                        showPermissionDeniedDialog(getActivity(), requestCode);
                    } else {
                        if (System.currentTimeMillis() - mmkv.decodeLong("CAMERA_STR_TIME", 0) > AppConfig.PERMISSION_RETRY_INTERVAL) {
                            showPermissionDeniedDialog(getActivity(), requestCode);
                        } else {

                            showOnebtnTost(getString(R.string.s_filming_audio_rights));
                        }

                        mmkv.encode("CAMERA_STR", true);
                        mmkv.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                    }

                    break;

                case 18:
                    if (WrapperApplication.getConfigsVo().app_verify == 0) {
                        showPermissionDeniedDialog(getActivity(), requestCode);
                    } else {
                        if (System.currentTimeMillis() - mmkv.decodeLong("RECORDING_PERMISSIONS_STR_TIME", 0) > AppConfig.PERMISSION_RETRY_INTERVAL) {
                            showPermissionDeniedDialog(getActivity(), requestCode);
                        } else {

                            showOnebtnTost(getString(R.string.s_microphone_permissions));
                        }
                        mmkv.encode("RECORDING_PERMISSIONS_STR", true);
                        mmkv.encode("RECORDING_PERMISSIONS_STR_TIME", System.currentTimeMillis());
                    }
                    break;

                case 34:
                    if (WrapperApplication.getConfigsVo().app_verify == 0) {
                        showPermissionDeniedDialog(getActivity(), requestCode);
                    } else {
                        if (System.currentTimeMillis() - mmkv.decodeLong("READ_EXTERNAL_STORAGE_STR_TIME", 0) > AppConfig.PERMISSION_RETRY_INTERVAL) {
                            showPermissionDeniedDialog(getActivity(), requestCode);
                        } else {

                            showOnebtnTost(getString(R.string.s_store_permissions));
                        }

                        mmkv.encode("READ_EXTERNAL_STORAGE_STR", true);
                        mmkv.encode("READ_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Handles the edit bar's forward and delete buttons and the unread label. The adapter's
     * selection is read first for every click, including clicks on the unread label.
     */
    @OnClick({R.id.ll_zhuanfa_cart, R.id.ll_delete_cart, R.id.tv_load_unread})
    public void onViewClicked(View view) {
        List<MessageInfo> mSelectedCart = currentChatLayout.getMessageListAdapter().getSelectedMsg();

        switch (view.getId()) {
            case R.id.ll_delete_cart:
                showDeleteMessageDialog(mSelectedCart);
                break;

            case R.id.ll_zhuanfa_cart:

                if (mSelectedCart.size() == 0) {
                    showOnebtnTost(getString(R.string.s_least_essage));
                    return;
                }

                boolean isRedEnvelope = false;


                for (int i = 0; i < mSelectedCart.size(); i++) {

                    // Forwarding needs at least one selected message. A single type 48 message
                    // sends the whole selection to the filtering confirmation instead of
                    // forwarding it unchanged.
                    if (mSelectedCart.get(i).getMsgType() == 48) {

                        isRedEnvelope = true;
                        break;
                    }
                }

                if (isRedEnvelope) {

                    showNoSendMessageDialog(mSelectedCart);
                } else {

                    sendForwardMessages(mSelectedCart);
                }

                break;
            case R.id.tv_load_unread:
                MessageListAdapter adapter = chatLayout.getMessageListAdapter();
                adapter.showLoading();
                adapter.setIsToTop(true);
                adapter.showLoading();
                // Loads from the adapter's second item, passing the unread count minus 20 with a
                // floor of 0. For example, 50 unread gives 30 and 15 unread gives 0.
                chatLayout.loadChatMessagesV2(adapter.getItem(1), chatInfo.getUnreadCount() - 20 > 0 ? (chatInfo.getUnreadCount() - 20) : 0);
                tv_load_unread.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Permission entry point for the input layout, registered through setPermissionApplyImi. With
     * app_verify 0, each code asks the system at once. Otherwise, after a recorded denial the
     * request is repeated only once PERMISSION_RETRY_INTERVAL has passed since the stored time,
     * with a notice shown before then. Without a recorded denial it asks directly. The codes and
     * stored keys match onRequestPermissionsResult.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        switch (requestCode) {
            case 32:

                if (WrapperApplication.getConfigsVo().app_verify == 0) {
                    PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                } else {
                    if (mmkv.decodeBool("CAMERA_STR", false)) {

                        if (System.currentTimeMillis() - mmkv.decodeLong("CAMERA_STR_TIME", 0) > AppConfig.PERMISSION_RETRY_INTERVAL) {
                            PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                        } else {
                            showOnebtnTost(getString(R.string.s_filming_audio_rights));
                        }
                    } else {
                        PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                    }
                }
                break;
            case 18:

                if (WrapperApplication.getConfigsVo().app_verify == 0) {
                    PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                } else {
                    if (mmkv.decodeBool("RECORDING_PERMISSIONS_STR", false)) {

                        if (System.currentTimeMillis() - mmkv.decodeLong("RECORDING_PERMISSIONS_STR_TIME", 0) > AppConfig.PERMISSION_RETRY_INTERVAL) {
                            PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                        } else {

                            showOnebtnTost(getString(R.string.s_microphone_permissions));
                        }
                    } else {
                        PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                    }
                }

                break;

            case 34:
                if (WrapperApplication.getConfigsVo().app_verify == 0) {
                    PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                } else {
                    if (mmkv.decodeBool("READ_EXTERNAL_STORAGE_STR", false)) {

                        if (System.currentTimeMillis() - mmkv.decodeLong("READ_EXTERNAL_STORAGE_STR_TIME", 0) > AppConfig.PERMISSION_RETRY_INTERVAL) {
                            PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                        } else {
                            showOnebtnTost(getString(R.string.s_store_permissions));
                        }
                    } else {
                        PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                    }
                }
                break;
        }

    }

    /**
     * Requests the microphone under code 18. The result then continues like a voice call request
     * and starts a call only when permissionRequestType is 2.
     */
    @Override
    public void permissionStatus(boolean isAllow) {

        PermissionHelper.requestPermissions(getActivity().getPackageManager(), 18, this, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * PermissionHelper's granted path. Codes 32 and 18 behave as in onRequestPermissionsResult.
     * Code 34 sets isPickingMedia and opens the album picker with 30 * 1024 and false, so
     * onPictureSelected turns the picks into messages.
     */
    @Override
    public void havePermission(int requestCode) {
        switch (requestCode) {
            case 32:
                if (permissionRequestType == 2) {
                    fetchUserAndCall(callActionId, chatInfo.getId(), callChatType);
                } else {
                    inputLayout.startCaptureAndVideoRecord();
                }

                break;
            case 34:
                isPickingMedia = true;
                openPicker(30 * 1024, false);

                break;
            case 18:
                if (permissionRequestType == 2) {
                    fetchUserAndCall(callActionId, chatInfo.getId(), callChatType);
                }

                break;
        }
    }

    /**
     * Order matters here: mmkv and redEnvelopeConfig are read before initView, which needs the
     * config flags. updateChatInfo also calls this method with new arguments.
     */
    @Override
    public void onLoadStart(Bundle instanceState) {
        mmkv = WrapperApplication.getDefaultMmkv();

        redEnvelopeConfig = WrapperApplication.getRedEnvelopeVo();
        Bundle bundle = getArguments();
        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        isYinsi = bundle.getInt("isYinsi");
        xiaohuiMode = bundle.getInt("xiaohui_mode");
        jiamiMode = bundle.getInt("jiami_mode");

        // A missing chatInfo stops here, so the view is not built and the member list is not
        // loaded.
        if (chatInfo == null) {
            return;
        }
        // Type 2 chats whose ChatInfo reports zero members get a fresh load. The list is cleared
        // first because loadGroupMembers only appends.
        if (chatInfo.getType() == 2) {

            if (chatInfo.getGroupFriendNumber() == 0) {
                groupMembers.clear();
                loadGroupMembers(0);
            }
        }
        initView();
    }

    /**
     * Fetches the filter keywords without the presenter's progress dialog. showContentView hands
     * the reply to inputLayout, which is set only after initView has run.
     */
    @Override
    public void loadData(Bundle instanceState) {
        presenter.setNeedDialog(false);
        presenter.postData("api/common/get_filter_keywords.html", new WalletRequestParams()
                .build(), null, KeywordsVo.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_fragment;
    }


    /**
     * Acts only when isPickingMedia was set by this fragment, and clears the flag first so that
     * one pick is handled once. A null or empty list just returns. Each picked item is sent as its
     * own message.
     */
    @Override
    public void onPictureSelected(List<LocalMedia> imageList) {

        if (isPickingMedia) {
            isPickingMedia = false;

            Log.i("chatpro", "图片上传进度11111");
            if (imageList == null || imageList.size() == 0) {
                return;
            } else {
                selectedMediaList.addAll(imageList);
                for (int i = 0; i < imageList.size(); i++) {

                    LocalMedia media = imageList.get(i);
                    Log.i("chatpro", "图片上传进度11111" + media.getWidth() + "   " + media.getHeight() + "时间" + media.getDuration() + "文件名" + media.getFileName());

                    String type = media.getMimeType();
                    String selectedPath = "";

                    // Path choice: a cropped file that was not compressed uses the crop path, a
                    // compressed file uses the compressed path, and anything else uses the
                    // original path.
                    if (media.isCut() && !media.isCompressed()) {
                        selectedPath = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        selectedPath = media.getCompressPath();
                    } else {
                        selectedPath = media.getPath();
                    }

                    // A path with no dot at all is replaced by the real path.
                    if (!selectedPath.contains(".")) {
                        selectedPath = media.getRealPath();
                    }

                    // Mime types containing "image" are sent as images. Every other type is
                    // treated as video.
                    if (type.contains("image")) {
                        inputLayout.sendImage(FileUtil.getUriFromPath(selectedPath));
                    } else {
                        // For video, a frame read from the file is saved as the thumbnail. The
                        // duration is divided by 1000 and truncated, so 12500 becomes 12. Any
                        // exception shows a retry notice for that item, and the loop moves on to
                        // the next one.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(selectedPath);
                            Bitmap videoImage = retriever.getFrameAtTime();
                            String imagePath = ApiDispatcher.saveBitmap(videoImage, media.getFileName());

                            // The format is the text after the first slash: video/mp4 gives mp4,
                            // and video/ gives an empty string that becomes mp4. A type without a
                            // slash keeps the whole string, because indexOf returns -1 and
                            // substring(0) is used.
                            String mp4 = type.substring(type.indexOf("/") + 1);
                            if (TextUtils.isEmpty(mp4)) {
                                mp4 = "mp4";
                            }
                            inputLayout.sendVideoMessage(imagePath, selectedPath,
                                    media.getWidth(),
                                    media.getHeight(),
                                    (int) (media.getDuration() / 1000),
                                    mp4);
                        } catch (Exception e) {

                            showOnebtnTost(getString(R.string.s_video_again));
                        } finally {
                            // The retriever is released even after a failure. Any exception from
                            // release is ignored so it cannot replace the earlier outcome.
                            try {
                                retriever.release();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends only when inputLayout exists and the text is not empty. The im_State 18 announcement
     * event uses this method.
     */
    public void sendTextMessage(String text) {
        if (inputLayout != null && !TextUtils.isEmpty(text)) {
            inputLayout.sendMsg(text);
        }
    }


    /**
     * Switches the fragment to another chat by replacing its arguments and running onLoadStart
     * again. The new bundle has no xiaohui_mode or jiami_mode, so Bundle.getInt reads both back as
     * 0.
     */
    public void updateChatInfo(ChatInfo newChatInfo, int yinsi) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", newChatInfo);
        bundle.putInt("isYinsi", yinsi);
        setArguments(bundle);
        onLoadStart(null);
    }

    /**
     * Appends the new ids to atUserIds, so earlier @ ids are kept, and passes both lists to the
     * input layout.
     */
    public void setAtMembers(List<String> alluserID, List<String> idlist) {
        atUserIds.addAll(idlist);
        currentChatLayout.getInputLayout().setAtMsg(alluserID, atUserIds);
    }

    /**
     * Stores the mode and applies it to the input layout at once, so a later initView run also
     * uses the new value.
     */
    public void setJiamiMode2(int isJiami) {
        jiamiMode = isJiami;

        currentChatLayout.getInputLayout().setJiamiMode(jiamiMode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Leaves the chat on the layout when one was set up and unregisters from events. It also drops
     * the static permission dialog so that no other instance reuses it with this fragment's
     * context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentChatLayout != null) currentChatLayout.exitChat();
        EventHub.getDefault().unregister(this);

        permissionDialog = null;
    }

    /**
     * Routes replies by URL substring. For single details, open_red_envelope or expired shows the
     * open dialog and detail_page opens the detail screen. For group details, fixed_info shows the
     * group dialog and detail_info opens the detail screen. Other next_page values do nothing. The
     * dialog type is 0 for red_envelope, 1 for blockchain and 2 for gouwubi.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/common/get_filter_keywords.html")) {
            KeywordsVo keywordsVo = (KeywordsVo) vo;
            inputLayout.setKeyWords(keywordsVo.keywords);
        } else if (url.contains("api/red_envelope/get_single_red_envelope_detail.html")) {
            RedEnvelopeDetailVo detailVo = (RedEnvelopeDetailVo) vo;
            switch (detailVo.next_page) {
                case "open_red_envelope":
                case "expired":
                    showSingleRedEnvelopeDialog(detailVo, 0);
                    break;
                case "detail_page":
                    startActivity(SingleChatRedEnvelopeDetailsActivity.newIntent(hostActivity, detailVo, SingleChatRedEnvelopeDetailsActivity.TYPE_DIRECT));
                    break;
            }
        } else if (url.contains("api/red_envelope/open_single_red_envelope.html")) {
            // An open reply requests the same envelope's detail again, so the refreshed next_page
            // chooses the screen that follows the open.
            requestSingleRedEnvelopeDetail();
        } else if (url.contains("api/red_envelope/get_group_red_envelope_click.html")) {
            GroupRedEnvelopeDetailsVo groupDetailVo = (GroupRedEnvelopeDetailsVo) vo;
            switch (groupDetailVo.next_page) {
                case "fixed_info":
                    showGroupRedEnvelopeDialog(groupDetailVo, 0);
                    break;
                case "detail_info":
                    startActivity(GroupRedEnvelopeDetailsActivity.newIntent(hostActivity, redEnvelopeSid, GroupRedEnvelopeDetailsActivity.TYPE_SMALL));
                    break;
            }
        } else if (url.contains("api/red_envelope/open_group_red_envelope.html")) {
            requestGroupRedEnvelopeDetail();
        } else if (url.contains("api/blockchain_red_envelope/get_single_red_envelope_detail.html")) {
            RedEnvelopeDetailVo detailVo = (RedEnvelopeDetailVo) vo;
            switch (detailVo.next_page) {
                case "open_red_envelope":
                case "expired":
                    showSingleRedEnvelopeDialog(detailVo, 1);
                    break;
                case "detail_page":
                    startActivity(SingleChatRedEnvelopeDetailsActivity.newIntent(hostActivity, detailVo, SingleChatRedEnvelopeDetailsActivity.TYPE_PASS_CARD));
                    break;
            }
        } else if (url.contains("api/blockchain_red_envelope/open_single_red_envelope.html")) {
            requestBlockchainSingleDetail();
        } else if (url.contains("api/blockchain_red_envelope/get_group_red_envelope_click.html")) {
            GroupRedEnvelopeDetailsVo groupDetailVo = (GroupRedEnvelopeDetailsVo) vo;
            switch (groupDetailVo.next_page) {
                case "fixed_info":
                    showGroupRedEnvelopeDialog(groupDetailVo, 1);
                    break;
                case "detail_info":
                    startActivity(GroupRedEnvelopeDetailsActivity.newIntent(hostActivity, redEnvelopeSid, GroupRedEnvelopeDetailsActivity.TYPE_BLOCKCHAIN));
                    break;
            }
        } else if (url.contains("api/blockchain_red_envelope/open_group_red_envelope.html")) {
            requestBlockchainGroupDetail();
        } else if (url.contains("api/v180.user_favorite/im_favorite.html")) {
            ToastHelper.showIconToast(hostActivity, getString(R.string.s_already_collected), R.mipmap.shoucang, 0);
        } else if (url.contains("api/gouwubi_red_envelope/get_single_red_envelope_detail.html")) {
            RedEnvelopeDetailVo detailVo = (RedEnvelopeDetailVo) vo;
            switch (detailVo.next_page) {
                case "open_red_envelope":
                case "expired":
                    showSingleRedEnvelopeDialog(detailVo, 2);
                    break;
                case "detail_page":
                    startActivity(SingleChatRedEnvelopeDetailsActivity.newIntent(hostActivity, detailVo, SingleChatRedEnvelopeDetailsActivity.TYPE_GWB));
                    break;
            }
        } else if (url.contains("api/gouwubi_red_envelope/open_single_red_envelope.html")) {
            requestGouwubiSingleDetail();
        } else if (url.contains("api/gouwubi_red_envelope/get_group_red_envelope_click.html")) {
            GroupRedEnvelopeDetailsVo groupDetailVo = (GroupRedEnvelopeDetailsVo) vo;
            switch (groupDetailVo.next_page) {
                case "fixed_info":
                    showGroupRedEnvelopeDialog(groupDetailVo, 2);
                    break;
                case "detail_info":
                    startActivity(GroupRedEnvelopeDetailsActivity.newIntent(hostActivity, redEnvelopeSid, GroupRedEnvelopeDetailsActivity.TYPE_GOUWUBI));
                    break;
            }
        } else if (url.contains("api/gouwubi_red_envelope/open_group_red_envelope.html")) {
            requestGouwubiGroupDetail();
        }
    }

    // ########################################################################
    // Static bridges used by MessageItemClickListener, the envelope dialogs and PhoneDialog
    // ########################################################################

    public static ChatLayout getChatLayout(ChatFragment fragment) {
        // Falls back to the bound view when initView has not yet copied it into currentChatLayout.
        return fragment.currentChatLayout != null ? fragment.currentChatLayout : fragment.chatLayout;
    }

    public static ChatInfo getChatInfo(ChatFragment fragment) {
        return fragment.chatInfo;
    }

    /**
     * Returns the live list itself, so any change a caller makes is seen by this fragment.
     */
    public static List<String> getAtMemberIds(ChatFragment fragment) {
        return fragment.atUserIds;
    }

    /**
     * Sets only the flag. The edit bar and the adapter's editor are not changed here; they are
     * changed only when edit mode is left.
     */
    public static void setEditMode(ChatFragment fragment, boolean isEditMode) {
        fragment.isEditMode = isEditMode;
    }

    /**
     * All five host-activity getters return the same hostActivity field.
     */
    public static Activity getHostActivity(ChatFragment fragment) {
        return fragment.hostActivity;
    }

    public static Activity getHostActivityAux(ChatFragment fragment) {
        return fragment.hostActivity;
    }

    public static Activity getHostActivityOwner(ChatFragment fragment) {
        return fragment.hostActivity;
    }

    public static Activity getHostActivityRef(ChatFragment fragment) {
        return fragment.hostActivity;
    }

    public static Activity getHostSupportActivity(ChatFragment fragment) {
        return fragment.hostActivity;
    }

    /**
     * These getter and setter pairs store the dialogs' views on the fragment so that one dialog
     * can read back what another stored.
     */
    public static SelectableRoundedImageView getAvatarView(ChatFragment fragment) {
        return fragment.dialogImageView;
    }

    public static void setAvatarView(ChatFragment fragment, SelectableRoundedImageView view) {
        fragment.dialogImageView = view;
    }

    public static SelectableRoundedImageView getGroupAvatarView(ChatFragment fragment) {
        return fragment.dialogSecondImageView;
    }

    public static void setGroupAvatarView(ChatFragment fragment, SelectableRoundedImageView view) {
        fragment.dialogSecondImageView = view;
    }

    public static TextView getTopTextView(ChatFragment fragment) {
        return fragment.dialogTitleText;
    }

    public static void setTopTextView(ChatFragment fragment, TextView view) {
        fragment.dialogTitleText = view;
    }

    public static TextView getBottomTextView(ChatFragment fragment) {
        return fragment.dialogContentText;
    }

    public static void setBottomTextView(ChatFragment fragment, TextView view) {
        fragment.dialogContentText = view;
    }

    /**
     * Both toast bridges call showOnebtnTost with the given message.
     */
    public static void invokeToastNotice(ChatFragment fragment, String message) {
        fragment.showOnebtnTost(message);
    }

    public static void invokeToastMessage(ChatFragment fragment, String message) {
        fragment.showOnebtnTost(message);
    }

    /**
     * Each invoke* bridge calls exactly one private method, giving the helper classes access to it
     * without making the method public.
     */
    public static void invokeCollectMessage(ChatFragment fragment, int type, MessageInfo message) {
        fragment.collectMessageItem(type, message);
    }

    public static void invokeCallPhoneDialog(ChatFragment fragment, String phone) {
        fragment.showCallPhoneDialog(phone);
    }

    public static void invokeCreateContactDialog(ChatFragment fragment, String phone) {
        fragment.showCreateContactDialog(phone);
    }

    public static void invokeOpenSingleRedEnvelope(ChatFragment fragment) {
        fragment.callOpenSingleRedEnvelope();
    }

    public static void invokeOpenSingleBlockchain(ChatFragment fragment) {
        fragment.callOpenSingleBlockchainEnvelope();
    }

    public static void invokeOpenSingleGouwubi(ChatFragment fragment) {
        fragment.callOpenSingleGouwubiEnvelope();
    }

    public static void invokeOpenGroupRedEnvelope(ChatFragment fragment) {
        fragment.callOpenGroupRedEnvelope();
    }

    public static void invokeOpenGroupBlockchain(ChatFragment fragment) {
        fragment.callOpenGroupBlockchainEnvelope();
    }

    public static void invokeOpenGroupGouwubi(ChatFragment fragment) {
        fragment.callOpenGroupGouwubiEnvelope();
    }
}
