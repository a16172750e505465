/*
 * Runs the broadcaster's side of a live room: a preparation screen for the room name and cover, a
 * camera preview pushed through TXLivePusher, beauty and filter controls, and IM group messaging
 * for the barrage and room events. loadData requests the filter keywords and the ready info, and
 * showContentView routes each server response by its URL. Tapping begin-live either saves an
 * edited room name first or asks for the push URL at once. The push URL response starts the pusher
 * and shows the countdown. GroupMessageListener and onBarrageEvent update likes, gifts, the
 * promotion link and the online count, and the many static accessors let the anonymous callbacks
 * reach the activity's fields.
 */
package com.example.chaoyun.module.live;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.util.ResourceUtils;
import app.ui.base.util.KeywordFilter;
import app.ui.base.drawable.LoadingDrawable;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import app.core.common.view.keyboard.SoftKeyboardWatcher;
import com.gyf.immersionbar.ImmersionBar;
import toolkit.core.common.display.util.ThemeHelper;
import app.ui.base.image.loader.ImageLoader;
import app.net.error.ApiError;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.NetBroadcastReceiver;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.KeywordsVo;
import com.example.chaoyun.module.live.adapter.BarrageAdapter;
import com.example.chaoyun.module.live.adapter.BeautyAdapter;
import com.example.chaoyun.module.live.adapter.FilterAdapter;
import com.example.chaoyun.module.live.adapter.SpecialEffectsAdapter;
import com.example.chaoyun.module.live.ui.LiveShareDialog;
import com.example.chaoyun.module.live.ui.OnLineDialog;
import com.example.chaoyun.module.live.ui.PromoteDialog;
import com.example.chaoyun.module.live.vo.BeautyVo;
import com.example.chaoyun.module.live.vo.FilterVo;
import com.example.chaoyun.module.live.vo.LiveCustomMessageVo;
import com.example.chaoyun.module.live.vo.MessageVo;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;
import com.example.chaoyun.module.live.vo.PromoteBaseVo;
import com.example.chaoyun.module.live.vo.PromoteVo;
import com.example.chaoyun.module.live.vo.ReadyInfoVo;
import com.example.chaoyun.module.live.vo.SpecialEffectsVo;
import com.example.chaoyun.widget.ChristmasView;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.qcloud.tim.uikit.base.BarrageEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主播直播间
 */
public class LiveActivity extends WrapperPickerActivity<CommonPresenter> implements SeekBar.OnSeekBarChangeListener, PromoteDialog.PromoteSelectionListener, NetBroadcastReceiver.NetworkChangeListener {
    /**
     * ButterKnife fills these views when the layout from getViewLayout is bound, so none of them
     * can be used before that.
     */
    @BindView(R.id.rl_live)
    public RelativeLayout rlLive;
    @BindView(R.id.rl_live_prepare)
    public RelativeLayout rlLivePrepare;
    @BindView(R.id.pusher_tx_cloud_view)
    public TXCloudVideoView pusherTxCloudView;

    @BindView(R.id.ll_online)
    public LinearLayout llOnline;
    @BindView(R.id.tv_online)
    public TextView tvOnline;
    @BindView(R.id.tv_room_id)
    public TextView tvRoomId;
    @BindView(R.id.iv_common_arrow)
    public ImageView ivCommonArrow;
    @BindView(R.id.ll_skin_care)
    public LinearLayout llSkinCare;
    @BindView(R.id.beauty_seek_bar_third)
    public SeekBar mSeekBarLevel;
    @BindView(R.id.rv_special_effects)
    public RecyclerView rvSpecialEffects;
    @BindView(R.id.rv_beauty)
    public RecyclerView rvBeauty;
    @BindView(R.id.rv_filter)
    public RecyclerView rvFilter;

    @BindView(R.id.ll_flip)
    public LinearLayout llFlip;
    @BindView(R.id.iv_flash)
    public ImageView ivFlash;
    @BindView(R.id.ll_show_gift)
    public LinearLayout llShowGift;
    @BindView(R.id.ll_ll_online)
    public LinearLayout llllOnline;
    @BindView(R.id.ll_left_corner)
    public RelativeLayout llLeftCorner;
    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.ll_live_cover)
    public LinearLayout llLiveCover;
    @BindView(R.id.tv_live_in_live)
    public TextView tvLiveInLive;
    @BindView(R.id.ll_live_in_live)
    public LinearLayout llLiveInLive;
    @BindView(R.id.iv_live_like)
    public ImageView ivLiveLike;//点赞
    @BindView(R.id.tv_live_lik_number)
    public TextView tvLiveLikNumber;
    @BindView(R.id.tv_live_comments)
    public TextView tvLiveComments;//评论
    @BindView(R.id.tv_exceptional)
    public TextView tvEExceptional;
    @BindView(R.id.ll_live_bottom)
    public LinearLayout llLiveBottom;
    @BindView(R.id.live_barrage_RecyclerView)
    public RecyclerView liveBarrageRecyclerView;//弹幕
    @BindView(R.id.ll_live_link)
    public LinearLayout llLiveLink;
    @BindView(R.id.iv_live_sv_link)
    public ImageView ivLiveSvLink;
    @BindView(R.id.tv_live_link_name)
    public TextView tvLiveLinkName;
    @BindView(R.id.tv_live_share)
    public ImageView ivLiveShare;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.iv_sel_pay)
    public ImageView ivSelPay;//暂停
    @BindView(R.id.iv_Pause)
    public ImageView ivPause;//暂停弹窗
    @BindView(R.id.iv_sel_an)
    public ImageView ivSelAn;//美颜
    @BindView(R.id.ll_attribute)
    public LinearLayout llAttribute;//美颜弹窗
    @BindView(R.id.christ_mas_view_live)
    public ChristmasView christ_mas_view_live;

    @BindView(R.id.tv_up_cover)
    public TextView tvUpCover;//封面
    @BindView(R.id.tv_cover_name)
    public EditText tvCoverName;//封面房间名称
    @BindView(R.id.iv_barrage)
    public ImageView ivBarrage;//弹幕开关
    @BindView(R.id.ll_barrage)
    public LinearLayout llBarrage;//弹幕开关

    /**
     * TYPE_BEAUTY and TYPE_FILTER are the two values effectsMode takes, chosen by tapping position
     * 0 or 1 in the special-effects list; the reset button and onProgressChanged branch on them.
     */
    public static final int TYPE_BEAUTY = 0;
    public static final int TYPE_FILTER = 1;//美颜、滤镜
    /**
     * These match the literal field names that updateLiveInfo sends and that showContentView
     * compares against updateField.
     */
    public static final String FIELD_ROOM_NAME = "room_name";
    public static final String FIELD_COVER_IMAGE = "cover_image";
    /**
     * readyInfo stays null until the ready-info response arrives; custom group messages are
     * dropped while it is null, and begin-live reads room_name from it.
     */
    public ReadyInfoVo readyInfo;
    /**
     * pushInfo is set from the push-URL response and read by startPushing, the share dialog and
     * the online dialog, so those need the push URL to have loaded.
     */
    public PlayInfoListVo.ListDTO pushInfo;
    /**
     * beautyType indexes beautyItems and is also passed as the beauty style; filterType indexes
     * filterStrengths, filterLevels and buildFilterBitmap; effectsMode starts at 0, which is
     * TYPE_BEAUTY.
     */
    public int beautyType,filterType,effectsMode;
    /**
     * liveId is copied from readyInfo; groupId is set by joinGroup2 and is the group used for
     * sending text, filtering received text and counting members.
     */
    public String liveId,groupId;
    /**
     * Filled once when the beauty panel is first built; resetBeauty and onProgressChanged index it
     * by beautyType, so it is empty until the panel has been opened.
     */
    public List<BeautyVo> beautyItems=new ArrayList<>();
    public SpecialEffectsAdapter specialEffectsAdapter;
    public BeautyAdapter beautyAdapter;
    public FilterAdapter filterAdapter;
    /**
     * Tracks which camera is active; it starts false, and the flash button is refused while it is
     * false.
     */
    public boolean backCamera;
    public CameraManager cameraManager;
    public String cameraId;
    public TXBeautyManager beautyManager;
    public TXLivePushConfig pushConfig;//livePusher配置
    public TXLivePusher pusher;//livePush
    /**
     * Parallel per-filter arrays, sized to the filter name list. A strength holds a 1..9 level (0
     * after a reset), which is divided by 10 for the SDK. A level holds the raw 0..100 seek bar
     * progress shown in tvProgress.
     */
    public Integer[] filterStrengths,filterLevels;
    /**
     * Records which field the last update_live_info request changed, so showContentView can choose
     * the next step when it succeeds.
     */
    public String updateField;//修改的字段
    public BarrageAdapter barrageAdapter;
    public GroupMessageListener msgListener;
    /**
     * Holds the comment text captured just before it is sent as a barrage message.
     */
    public String searchKeyword;
    public BaseDialog inputCommentsDialog;
    public GiftShowFragment giftFragment;
    public NetBroadcastReceiver receiver;
    public LinearLayout inputCommentsLayout;
    /**
     * Null until the filter-keywords response arrives; the list is handed to KeywordFilter before
     * each non-tourist message is sent.
     */
    public List<String> keywords;
    /**
     * Collects the promotion settings: extend_mode 1 carries external_id, mode 2 carries a title
     * and URL, and extend_icon goes with both. requestPushUrl and updatePromoteInfo send this
     * object's fields.
     */
    public PromoteVo promote = new PromoteVo();//推广
    public PromoteDialog promoteDialog;//推广弹窗
    public BaseDialog loadingDialog;
    public Handler handler;
    /**
     * Raw payload of the last custom message that was handled, used to skip an identical repeat.
     */
    public String lastCustomMessage = "";
    /**
     * Set from the group member list size and moved up or down by one on each barrage event.
     */
    public int onlineNum;
    public OnLineDialog onlineDialog;
    /**
     * Title and URL of the promotion link, updated from update_live_extension_info messages.
     */
    public WebParameterVo webParams = new WebParameterVo();

    //群消息监听
    public class GroupMessageListener extends V2TIMSimpleMsgListener {
        public GroupMessageListener() {
        }

        /**
         * Custom payloads are JSON parsed into LiveCustomMessageVo. A payload identical to the
         * last handled one is ignored, and the method field selects how likes, gifts or the
         * promotion link are updated.
         */
        @Override
        public void onRecvGroupCustomMessage(final String msgID, final String groupID, final V2TIMGroupMemberInfo sender, final byte[] customData) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            // The SDK callback may arrive off the main thread, and every branch below touches
            // views, so the whole handling is posted to the UI thread.
            LiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("devimLive", "GroupCustom msgID=" + msgID + " groupID=" + groupID + " sender=" + sender.toString() + " text" + new String(customData));
                    String s = new String(customData);
                    // Identical consecutive payloads are handled once; a payload that differs from
                    // the last one by a single character is processed again.
                    if (getLastCustomMessage(LiveActivity.this).equals(s)) {
                        return;
                    }
                    LiveCustomMessageVo customMessageVo = new Gson().fromJson(s, LiveCustomMessageVo.class);
                    // Before readyInfo is loaded, and for another live or a payload without a
                    // live_id, the message is dropped and not saved as the last payload.
                    if (getReadyInfo(LiveActivity.this) == null || !TextUtils.equals(customMessageVo.live_id, getReadyInfo(LiveActivity.this).live_id)) {
                        Log.i("devimLive", "不是同一个live_id");
                        return;
                    }
                    // A method not listed here changes nothing, but it still falls through to be
                    // saved as the last payload.
                    switch (customMessageVo.method) {
                        case "update_agree_count":
                            tvLiveLikNumber.setText(customMessageVo.agree_count);
                            break;
                        case "send_gift":
                            // Gifts are forwarded when either live id is empty or the two ids
                            // match; otherwise the method returns before the payload is saved as
                            // the last one.
                            if (customMessageVo == null || TextUtils.isEmpty(customMessageVo.live_id) || TextUtils.isEmpty(getLiveId(LiveActivity.this)) || customMessageVo.live_id.equals(getLiveId(LiveActivity.this))) {
                                // The gift fragment receives the parsed message through
                                // onActivityResult, using request and result codes 0 and the extra
                                // key liveCustomMessageVo.
                                getGiftFragment(LiveActivity.this).onActivityResult(0, 0, new Intent().putExtra("liveCustomMessageVo", customMessageVo));
                                tvEExceptional.setText(String.format(getString(R.string.s_exceptional), customMessageVo.gift_count));
                                // The online dialog is refreshed only while its dialog exists and
                                // is showing, so a gift does not touch a hidden dialog.
                                if (getOnlineDialog(LiveActivity.this) != null && getOnlineDialog(LiveActivity.this).getDialog() != null && getOnlineDialog(LiveActivity.this).getDialog().isShowing()) {
                                    getOnlineDialog(LiveActivity.this).onRefresh();
                                }
                            } else {
                                return;
                            }
                            break;
                        case "update_live_extension_info":
                            // The link bar is shown only when the URL, the title and a non-zero
                            // icon are all present; an icon of 0 hides it in the switch below.
                            if (!TextUtils.isEmpty(customMessageVo.extend_url) && !TextUtils.isEmpty(customMessageVo.extend_title) && customMessageVo.extend_icon != 0) {
                                llLiveLink.setVisibility(View.VISIBLE);
                                tvLiveLinkName.setText(customMessageVo.extend_title);
                            }
                            // Icons 1 to 3 choose the link image; any other non-zero value leaves
                            // the image already set.
                            switch (customMessageVo.extend_icon) {
                                case 0:
                                    llLiveLink.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    ivLiveSvLink.setImageResource(R.mipmap.links);
                                    break;
                                case 2:
                                    ivLiveSvLink.setImageResource(R.mipmap.cheche);
                                    break;
                                case 3:
                                    ivLiveSvLink.setImageResource(R.mipmap.dianpu);
                                    break;
                            }
                            // The web parameters and label are updated even when the link bar is
                            // hidden, so they always hold the latest extension values.
                            getWebParams(LiveActivity.this).title = customMessageVo.extend_title;
                            getWebParams(LiveActivity.this).loadUrl = customMessageVo.extend_url;
                            tvLiveLinkName.setText(customMessageVo.extend_title);
                            break;
                    }
                    setLastCustomMessage(LiveActivity.this, s);
                }
            });
        }

        /**
         * Only text from the group joined in joinGroup2 reaches the barrage; before the join, none
         * does. The group check runs on the callback thread and the view work on the UI thread.
         */
        @Override
        public void onRecvGroupTextMessage(final String msgID, final String groupID, final V2TIMGroupMemberInfo sender, final String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            Log.i("devimLive", "msgID=" + msgID + " groupID=" + groupID + " sender=" + sender.toString() + " text" + text);
            if (TextUtils.equals(getGroupId(LiveActivity.this), groupID)) {
                LiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageVo messageVo = new MessageVo(groupID, sender.getUserID(), sender.getNickName(), text);
                        if (getBarrageAdapter(LiveActivity.this) != null) {
                            getBarrageAdapter(LiveActivity.this).addMessage(messageVo);
                            // After each append the list scrolls to the last index, size - 1, so
                            // the newest message is in view.
                            if (getBarrageAdapter(LiveActivity.this).getData() != null && getBarrageAdapter(LiveActivity.this).getData().size() != 0) {
                                liveBarrageRecyclerView.smoothScrollToPosition(getBarrageAdapter(LiveActivity.this).getData().size() - 1);
                            }
                        }
                    }
                });
            }
        }
    }

    public static Intent newIntent(Context context) { return new Intent(context, LiveActivity.class); }

    /**
     * The static accessors and setters below give the anonymous callbacks access to the fields;
     * each setter returns the value it assigned.
     */
    public static Handler setCountdownHandler(LiveActivity activity, Handler handler) { return activity.handler = handler; }

    public static void joinGroupById(LiveActivity activity, String groupId) { activity.joinGroup2(groupId); }

    public static String getLiveId(LiveActivity activity) { return activity.liveId; }

    public static TXLivePusher getPusher(LiveActivity activity) { return activity.pusher; }

    public static void resumeLive(LiveActivity activity) { activity.resumePusher(); }

    public static LinearLayout setInputCommentsLayout(LiveActivity activity, LinearLayout inputCommentsLayout) { return activity.inputCommentsLayout = inputCommentsLayout; }

    public static LinearLayout getInputCommentsLayout(LiveActivity activity) { return activity.inputCommentsLayout; }

    public static String getGroupId(LiveActivity activity) { return activity.groupId; }

    public static BarrageAdapter getBarrageAdapter(LiveActivity activity) { return activity.barrageAdapter; }

    public static BeautyAdapter getBeautyAdapter(LiveActivity activity) { return activity.beautyAdapter; }

    public static FilterAdapter getFilterAdapter(LiveActivity activity) { return activity.filterAdapter; }

    public static SpecialEffectsAdapter getSpecialEffectsAdapter(LiveActivity activity) { return activity.specialEffectsAdapter; }

    public static int setEffectsMode(LiveActivity activity, int effectsMode) { return activity.effectsMode = effectsMode; }

    public static int setBeautyType(LiveActivity activity, int beautyType) { return activity.beautyType = beautyType; }

    public static int setFilterType(LiveActivity activity, int filterType) { return activity.filterType = filterType; }

    public static String getSearchKeyword(LiveActivity activity) { return activity.searchKeyword; }

    public static String setSearchKeyword(LiveActivity activity, String searchKeyword) { return activity.searchKeyword = searchKeyword; }

    public static void sendBarrageMessageOf(LiveActivity activity, String text, boolean isTourists) { activity.sendBarrageMessage(text, isTourists); }

    public static GiftShowFragment getGiftFragment(LiveActivity activity) { return activity.giftFragment; }

    public static String getLastCustomMessage(LiveActivity activity) { return activity.lastCustomMessage; }

    public static String setLastCustomMessage(LiveActivity activity, String lastCustomMessage) { return activity.lastCustomMessage = lastCustomMessage; }

    public static OnLineDialog getOnlineDialog(LiveActivity activity) { return activity.onlineDialog; }

    public static int getOnlineNum(LiveActivity activity) { return activity.onlineNum; }

    /**
     * Post-increment: this returns the count before the increase, so a count of 3 returns 3 and
     * leaves 4; decrementOnlineNum works the same way downward.
     */
    public static int incrementOnlineNum(LiveActivity activity) { return activity.onlineNum++; }

    public static int decrementOnlineNum(LiveActivity activity) { return activity.onlineNum--; }

    public static void refreshOnlineCountOf(LiveActivity activity) { activity.refreshOnlineCount(); }

    public static WebParameterVo getWebParams(LiveActivity activity) { return activity.webParams; }

    public static ReadyInfoVo getReadyInfo(LiveActivity activity) {
        return activity.readyInfo;
    }

    public static int setOnlineNum(LiveActivity activity, int onlineNum) { return activity.onlineNum = onlineNum; }

    public static BaseDialog getInputCommentsDialog(LiveActivity activity) { return activity.inputCommentsDialog; }

    public static Handler getCountdownHandler(LiveActivity activity) { return activity.handler; }

    public static void setupSearchActionFor(LiveActivity activity, EditText searchInput) { activity.setupSearchAction(searchInput); }

    public static Activity getSearchActivity(LiveActivity activity) { return activity.mActivity; }

    public static Activity getDialogActivity(LiveActivity activity) { return activity.mActivity; }

    /**
     * The response is handled in showContentView, which stores readyInfo and liveId and fills the
     * cover image and room name fields.
     */
    private void loadReadyInfo() {
        //获取开播信息
        presenter.setNeedDialog(true);
        presenter.postData("api/live/get_open_live_ready_info.html", new WalletRequestParams().build(), null, ReadyInfoVo.class);
    }

    /**
     * The loading dialog is turned off, so the keyword list loads quietly in the background.
     */
    private void loadFilterKeywords() {
        //获取直播间屏蔽弹幕的内容列表
        presenter.setNeedDialog(false);
        presenter.postData("api/common/get_filter_keywords.html", new WalletRequestParams().build(), null, KeywordsVo.class);
    }

    /**
     * The body depends on promote.extend_mode. Mode 1 sends extend_mode, external_id and
     * extend_icon. Mode 2 sends extend_mode, extend_title, extend_url and extend_icon. Any other
     * mode sends only extend_mode and extend_icon. A success starts the pusher through
     * showContentView, and an error code 50005 is handled in onError.
     */
    private void requestPushUrl() {
        //获取推流地址-开播
        presenter.setNeedDialog(true);
        ArrayMap<String, Serializable> map = new ArrayMap<>();
        map.put("extend_mode", promote.extend_mode);
        if (promote.extend_mode == 1) {
            map.put("external_id", promote.external_id);
        } else if (promote.extend_mode == 2) {
            map.put("extend_title", promote.extend_title);
            map.put("extend_url", promote.extend_url);
        }
        map.put("extend_icon", promote.extend_icon);
        presenter.postData("api/live/get_push_url.html", new WalletRequestParams().build(), map, PlayInfoListVo.ListDTO.class);
    }

    /**
     * Uses the same body rules as requestPushUrl but posts to the update endpoint; a successful
     * response dismisses the promote dialog.
     */
    private void updatePromoteInfo() {
        //更新推广信息
        presenter.setNeedDialog(true);
        ArrayMap<String, Serializable> map = new ArrayMap<>();
        map.put("extend_mode", promote.extend_mode);
        if (promote.extend_mode == 1) {
            map.put("external_id", promote.external_id);
        } else if (promote.extend_mode == 2) {
            map.put("extend_title", promote.extend_title);
            map.put("extend_url", promote.extend_url);
        }
        map.put("extend_icon", promote.extend_icon);
        presenter.postData("api/live/update_extension_info.html", new WalletRequestParams().build(), map, PromoteBaseVo.class);
    }

    /**
     * Only the field name room_name sends text; any other field sends contentStr as a File path
     * for the cover. updateField is set before the request so the success handler knows which step
     * follows.
     */
    private void updateLiveInfo(String field, String contentStr) {
        //更新主播直播间信息
        updateField = field;
        presenter.setNeedDialog(true);
        ArrayMap<String, Serializable> map = new ArrayMap<>();
        map.put("update_field", field);
        if (field.equals("room_name")) {
            map.put("update_room_name", contentStr);
        } else {
            map.put("update_cover_image", new File(contentStr));
        }
        presenter.postData("api/live/update_live_info.html", new WalletRequestParams().build(), map, BaseVo.class);
    }

    private void sendBarrageMessage(String message, boolean isTourists) {
        // A tourist message is added to the barrage only on this device and is never sent to the
        // group.
        if (isTourists) {
            MessageVo messageVo = new MessageVo("", "", "", message);
            if (this.barrageAdapter != null) {
                this.barrageAdapter.addMessage(messageVo);
                if (!(this.barrageAdapter.getData() == null || this.barrageAdapter.getData().size() == 0)) {
                    this.liveBarrageRecyclerView.smoothScrollToPosition(this.barrageAdapter.getData().size() - 1);
                }
            }
        } else {
            // Text is filtered against the blocked keywords before sending, and the filtered text,
            // not the raw input, is what appears locally on success.
            final String s = KeywordFilter.filter(message, keywords);
            WrapperApplication.getImManager().sendGroupTextMessage(s, groupId, 2, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    Log.i("devim", "发消息成功");
                    MessageVo messageVo = new MessageVo(v2TIMMessage.getGroupID(), v2TIMMessage.getSender(), v2TIMMessage.getNickName(), s);
                    if (getBarrageAdapter(LiveActivity.this) != null) {
                        getBarrageAdapter(LiveActivity.this).addMessage(messageVo);
                        if (!(getBarrageAdapter(LiveActivity.this).getData() == null || getBarrageAdapter(LiveActivity.this).getData().size() == 0)) {
                            liveBarrageRecyclerView.smoothScrollToPosition(getBarrageAdapter(LiveActivity.this).getData().size() - 1);
                        }
                    }
                }

                // A failed send is only logged, so the message never appears in the local barrage.
                @Override
                public void onError(int i, String s) {
                    Log.i("devim", "发消息失败" + i + s);
                }
            });
        }
    }

    /**
     * groupId is assigned before the join request, so received text is matched to this group even
     * while the join is pending or if it fails.
     */
    private void joinGroup2(String groupId) {
        this.groupId = groupId;
        WrapperApplication.getImManager().joinGroup(groupId, getString(R.string.s_is_me), new V2TIMCallback() {
            //加群id
            @Override
            public void onError(int i, String s) {
                Log.i("devim", "加群失败" + i + s);
            }

            @Override
            public void onSuccess() {
                Log.i("devim", "成功");
            }
        });
    }

    /**
     * Fetches group members with the all-members filter starting from sequence 0, and sets the
     * online count to the size of the returned list; an error leaves the count unchanged.
     */
    private void refreshOnlineCount() {
        WrapperApplication.getImManager().getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> memberInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                setOnlineNum(LiveActivity.this, memberInfoList.size());
                tvOnline.setText(String.format(getString(R.string.s_on_line), String.valueOf(getOnlineNum(LiveActivity.this))));
            }

            @Override
            public void onError(int i, String s) {
                Log.i("devim", "获取群成员失败" + i + s);
            }
        });
    }

    /**
     * These three wrappers behave the same and simply show the toast from static callbacks.
     */
    public static void showToastOf(LiveActivity activity, String toast) { activity.showToast(toast); }

    public static void showToastFor(LiveActivity activity, String toast) { activity.showToast(toast); }

    public static void showToastTextOf(LiveActivity activity, String toast) {
        activity.showToast(toast);
    }

    /**
     * A startPusher return of -5 is logged and toasted as a license check failure, and the
     * preparation screen stays visible. Any other return hides the preparation and beauty
     * controls, shows the gift total only when open_gift is 1, and starts the countdown.
     */
    private void startPushing() {
        int startRet = pusher.startPusher(pushInfo.push_url);
        if (startRet == -5) {
            Log.i("devlive", "startRTMPPush: license 校验失败");
            showToast("startRTMPPush: license 校验失败");
        } else {
            tvEExceptional.setVisibility(pushInfo.open_gift == 1 ? View.VISIBLE : View.GONE);
            rlLivePrepare.setVisibility(View.GONE);
            ivSelAn.setVisibility(View.GONE);
            llAttribute.setVisibility(View.GONE);
            showCountdown(pushInfo);
        }
    }

    private void showCountdown(PlayInfoListVo.ListDTO info) {
        new CountdownDialog(this, mActivity, info).show();
    }

    /**
     * Any editor action, not only the search action, captures the text, drops focus, hides the
     * keyboard and sends it as a non-tourist barrage message; returning true consumes the event.
     */
    private void setupSearchAction(final EditText searchInput) {
        searchInput.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                setSearchKeyword(LiveActivity.this, searchInput.getText().toString());
                searchInput.setFocusable(false);
                searchInput.setFocusableInTouchMode(false);
                searchInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSearchActivity(LiveActivity.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                sendBarrageMessageOf(LiveActivity.this, getSearchKeyword(LiveActivity.this), false);
                return true;
            }
        });
    }

    /**
     * Each call toggles the panel. The three adapters are built only on the first call, because
     * each block is guarded by a null check, so later calls only change visibility.
     */
    private void toggleBeautyPanel() {
        //切换美颜
        if (llSkinCare.getVisibility() == View.GONE) {
            llSkinCare.setVisibility(View.VISIBLE);
        } else {
            llSkinCare.setVisibility(View.GONE);
        }
        if (specialEffectsAdapter == null) {
            // The seek bar listener is attached only here, so the setProgress(50) in initView ran
            // before any listener existed and triggered no beauty change.
            mSeekBarLevel.setOnSeekBarChangeListener(this);
            List<SpecialEffectsVo> specialItems = new ArrayList<>();
            specialEffectsAdapter = new SpecialEffectsAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvSpecialEffects.setLayoutManager(linearLayoutManager);
            rvSpecialEffects.setAdapter(specialEffectsAdapter);
            String[] temNames = ResourceUtils.getStringArray(R.array.s_arr_special_effects);
            for (int i = 0; i < temNames.length; i++) {
                // The first entry starts selected, matching the initial effectsMode of
                // TYPE_BEAUTY.
                specialItems.add(new SpecialEffectsVo(temNames[i], i == 0));
            }
            specialEffectsAdapter.setNewInstance(specialItems);
            specialEffectsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    getSpecialEffectsAdapter(LiveActivity.this).setSelectedPosition(position);
                    // Only positions 0 and 1 switch modes; any other position changes just the
                    // highlighted item.
                    if (position == 0) {
                        setEffectsMode(LiveActivity.this, TYPE_BEAUTY);
                        rvBeauty.setVisibility(View.VISIBLE);
                        rvFilter.setVisibility(View.GONE);
                    } else if (position == 1) {
                        setEffectsMode(LiveActivity.this, TYPE_FILTER);
                        rvBeauty.setVisibility(View.GONE);
                        rvFilter.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (beautyAdapter == null) {
            beautyAdapter = new BeautyAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvBeauty.setLayoutManager(linearLayoutManager);
            rvBeauty.setAdapter(beautyAdapter);
            String[] temNames = ResourceUtils.getStringArray(R.array.s_arr_beauty);
            // The loop indexes iconRes by the name index, so the beauty name array must not have
            // more entries than these five icons.
            Integer[] iconRes = new Integer[]{R.mipmap.beauty_icon_miab, R.mipmap.icon_meiyan, R.mipmap.icon_huazhuang, R.mipmap.beauty_icon_whitening, R.mipmap.beauty_icon_rosy};
            for (int i = 0; i < temNames.length; i++) {
                beautyItems.add(new BeautyVo(i, iconRes[i], temNames[i], i == 0));
            }
            beautyAdapter.setNewInstance(beautyItems);
            beautyAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    getBeautyAdapter(LiveActivity.this).setSelectedPosition(position);
                    setBeautyType(LiveActivity.this, position);
                    // Passing false reapplies the stored values of the chosen item to the seek bar
                    // and engine without zeroing them.
                    resetBeautyOf(LiveActivity.this, false);
                }
            });
        }
        if (filterAdapter == null) {
            List<FilterVo> filterVoList = new ArrayList<>();
            filterAdapter = new FilterAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvFilter.setLayoutManager(linearLayoutManager);
            rvFilter.setAdapter(filterAdapter);
            String[] temNames = ResourceUtils.getStringArray(R.array.s_arr_filter);
            // Eighteen icons, one per filter index 0..17, matching the cases of buildFilterBitmap;
            // the name array must not exceed this length.
            Integer[] iconRes = new Integer[]{R.mipmap.lj01, R.mipmap.lj02, R.mipmap.lj03, R.mipmap.lj04, R.mipmap.lj05, R.mipmap.lj06, R.mipmap.lj07, R.mipmap.lj08, R.mipmap.lj09, R.mipmap.lj010, R.mipmap.lj011, R.mipmap.lj012, R.mipmap.lj013, R.mipmap.lj014, R.mipmap.lj015, R.mipmap.lj016, R.mipmap.lj017, R.mipmap.lj018};
            filterStrengths = new Integer[temNames.length];
            filterLevels = new Integer[temNames.length];
            for (int i = 0; i < temNames.length; i++) {
                filterVoList.add(new FilterVo(i, iconRes[i], temNames[i], i == 0));
                // Each filter starts at strength 5 and level 50; strength 5 becomes 0.5 when
                // applied.
                filterStrengths[i] = 5;
                filterLevels[i] = 50;
            }
            filterAdapter.setNewInstance(filterVoList);
            filterAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    getFilterAdapter(LiveActivity.this).setSelectedPosition(position);
                    setFilterType(LiveActivity.this, position);
                    // Passing false shows and applies the stored level and strength of the chosen
                    // filter, together with its bitmap.
                    resetFilterOf(LiveActivity.this, false);
                }
            });
        }
    }

    public static Activity getActivityContext(LiveActivity activity) { return activity.mActivity; }

    public static void showKickedDialogFor(LiveActivity activity) { activity.showKickedDialog(); }

    @OnClick({R.id.tv_begin_live, R.id.ll_beauty, R.id.iv_close, R.id.iv_cover, R.id.rl_iv_cover, R.id.iv_sel_an, R.id.iv_sel_pay, R.id.iv_common_arrow, R.id.ll_promote, R.id.tv_live_comments, R.id.tv_live_share, R.id.tv_reset, R.id.ll_flash, R.id.ll_online,R.id.ll_barrage, R.id.ll_flip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_begin_live:
                //开播
                if(!tvCoverName.getText().toString().equals(readyInfo.room_name)){
                    updateLiveInfo("room_name", tvCoverName.getText().toString());
                }else {
                    requestPushUrl();
                }
                break;
            case R.id.iv_cover:
            case R.id.rl_iv_cover:
                //选择封面图
                openImagePickerWithCrop(4, false, true, false, false);
                break;
            case R.id.ll_barrage:
                //弹幕开关
                ivBarrage.setSelected(!ivBarrage.isSelected());
                if (ivBarrage.isSelected()){
                    liveBarrageRecyclerView.setVisibility(View.GONE);
                }else {
                    liveBarrageRecyclerView.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.ll_beauty:
                //美颜面板
                toggleBeautyPanel();
                break;
            case R.id.iv_close:
                //关闭
                llSkinCare.setVisibility(View.GONE);
                break;
            case R.id.iv_sel_an:
                //美颜
                ivSelAn.setSelected(!ivSelAn.isSelected());
                llAttribute.setVisibility(ivSelAn.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_sel_pay:
                //主播有事暂停直播
                ivSelPay.setSelected(!ivSelPay.isSelected());
                if (ivSelPay.isSelected()) {
                    showPauseDialog(false);
                    pausePusher();
                    ivCommonArrow.setVisibility(View.INVISIBLE);
                    ivSelPay.setVisibility(View.INVISIBLE);
                } else {
                    resumePusher();
                    ivCommonArrow.setVisibility(View.VISIBLE);
                    ivSelPay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_common_arrow:
                //关闭直播
                showCloseStudioDialog();
                break;
            case R.id.ll_promote:
                //推广
                showPromoteDialog();
                break;
            case R.id.tv_live_comments:
                //评论
                showCommentsInput();
                break;
            case R.id.tv_live_share:
                //分享
                showShareDialog();
                break;
            case R.id.tv_reset:
                //重置
                if (effectsMode == TYPE_BEAUTY) {
                    resetBeauty(true);
                } else if (effectsMode == TYPE_FILTER) {
                    resetFilter(true);
                }
                break;
            case R.id.ll_flash:
                //闪光灯
                if (!backCamera) {
                    showToast(getString(R.string.s_lamp_flash));
                    return;
                }
                // The flash follows the icon's selected state, so each tap turns it on or off.
                ivFlash.setSelected(!ivFlash.isSelected());
                pusher.turnOnFlashLight(ivFlash.isSelected());
                break;
            case R.id.ll_flip:
                //前后摄像
                //点击了就反转一下
                backCamera = !backCamera;
                pusher.switchCamera();
                //退回到前置则重置闪光灯为没选中
                if (!backCamera)
                    ivFlash.setSelected(false);
                break;
            case R.id.ll_online:
                //观众
                showOnlineDialog();
                break;
        }
    }

    /**
     * Without both an app login and an IM login, the login screen opens instead. Each call builds
     * a new dialog and stores it, and the keyboard watcher in initView dismisses it when the
     * keyboard closes.
     */
    private void showCommentsInput() {
        if (WrapperApplication.isLoggedIn() && WrapperApplication.isImLoggedIn()) {
            inputCommentsDialog = new BaseDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.view_input_live_comments;
                }

                @Override
                public void help(BaseViewHolder holder) {
                    setInputCommentsLayout(LiveActivity.this, (LinearLayout) holder.getView(R.id.ll_input_comments_et));
                    getInputCommentsLayout(LiveActivity.this).setBackgroundColor(ResourceUtils.getColor(R.color.textSuper));
                    final EditText commentsInput = (EditText) holder.getView(R.id.et_input_comments);
                    commentsInput.setFocusable(true);
                    commentsInput.setFocusableInTouchMode(true);
                    commentsInput.requestFocus();
                    // Focus is requested at once. The keyboard is shown after 200 ms, and the
                    // input row becomes visible 100 ms after that, so the keyboard is requested
                    // before the row appears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getInputCommentsLayout(LiveActivity.this).setVisibility(View.VISIBLE);
                                }
                            }, 100);
                            InputMethodManager imm = (InputMethodManager) getActivityContext(LiveActivity.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(commentsInput, 0);
                            setupSearchActionFor(LiveActivity.this, commentsInput);
                        }
                    }, 200);
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_send_code:
                                    // The send button repeats the editor-action path: capture the
                                    // text, drop focus, hide the keyboard and send it as a
                                    // non-tourist message.
                                    setSearchKeyword(LiveActivity.this, commentsInput.getText().toString());
                                    commentsInput.setFocusable(false);
                                    commentsInput.setFocusableInTouchMode(false);
                                    commentsInput.clearFocus();
                                    InputMethodManager imm = (InputMethodManager) getDialogActivity(LiveActivity.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(commentsInput.getWindowToken(), 0);
                                    sendBarrageMessageOf(LiveActivity.this, getSearchKeyword(LiveActivity.this), false);
                                    break;
                            }
                        }
                    }, R.id.tv_send_code);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
                }
            };
            inputCommentsDialog.show();
        } else {
            startActivity(LoginActivity.newIntent(mActivity));
        }
    }

    /**
     * Both the URL and the link name are required, and each empty field shows its own toast. On
     * save, mode 2 is set with the title and URL, while extend_icon has already been set by
     * onIconSelected.
     */
    private void showLinkDialog() {
        //输入链接名称弹窗
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_fill_in_link_name_v2;
            }

            @Override
            public void help(BaseViewHolder holder) {
                final EditText linkInput = (EditText) holder.getView(R.id.et_input_link);
                final EditText linkNameInput = (EditText) holder.getView(R.id.et_input_link_name);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.tv_save_link_name:
                                String url = linkInput.getText().toString();
                                if (TextUtils.isEmpty(url)) {
                                    showToastTextOf(LiveActivity.this, LiveActivity.this.getString(R.string.s_linkss));
                                    return;
                                }
                                String linkName = linkNameInput.getText().toString();
                                if (TextUtils.isEmpty(linkName)) {
                                    showToastOf(LiveActivity.this, LiveActivity.this.getString(R.string.s_name_link));
                                    return;
                                }
                                promote.extend_mode = 2;
                                promote.extend_title = linkName;
                                promote.extend_url = url;
                                updatePromoteInfoFor(LiveActivity.this);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.tv_save_link_name);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.scaleWidth(620),
                        ThemeHelper.scaleHeight(460), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * A new dialog is created on each call, with this activity as its listener for onIconSelected
     * and onExternalSelected.
     */
    private void showPromoteDialog() {
        //推广
        promoteDialog = PromoteDialog.newInstance(this);
        promoteDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        promoteDialog.show(getSupportFragmentManager(), LiveActivity.class.getSimpleName());
    }

    public static void updatePromoteInfoFor(LiveActivity activity) { activity.updatePromoteInfo(); }

    public static void showCloseStudioDialogFor(LiveActivity activity) { activity.showCloseStudioDialog(); }

    /**
     * pushInfo is passed as it stands, so before live starts the dialog receives null.
     */
    private void showShareDialog() {//分享会话
        DialogFragment liveShareDialog = LiveShareDialog.newInstance(0, pushInfo, null);
        liveShareDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        liveShareDialog.show(getSupportFragmentManager(), "ShareDialog");
    }

    /**
     * The compressed path is preferred, and the real path is used when it is empty. The image is
     * shown in the cover view and uploaded as the cover image.
     */
    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(0);
            String path = media.getCompressPath();
            if (TextUtils.isEmpty(path))
                path = media.getRealPath();
            File file = new File(path);
            ImageLoader.load(mActivity, ivCover, path);
            updateLiveInfo("cover_image", path);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        // Keeps the screen on for the whole activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarDarkIcon(false).init();
        // The pause image and pause flags are set on the config before setConfig and
        // startCameraPreview, so they apply from the first frame. While paused, both video and
        // audio are paused and the image is pushed instead.
        pushConfig = new TXLivePushConfig();
        pusher = new TXLivePusher(this);//主播界面
        pusher.setMirror(false);
        Bitmap bitmap = loadBitmap(R.mipmap.bg_zhubolikai);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseImg(600, 5);
        pushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        pushConfig.setVideoEncodeGop(5);
        pusher.setConfig(pushConfig);
        pusher.startCameraPreview(pusherTxCloudView);
        pusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle bundle) {
                Log.i("devlive", "" + event);
                // Push events -1313, -1307 and -1301 are reported to the log endpoint and open the
                // kicked dialog; -1301 also toasts that the camera failed to turn on.
                if (event == -1313 || event == -1307 || event == -1301) {
                    reportErrorOf(LiveActivity.this, event);
                    showKickedDialogFor(LiveActivity.this);
                }
                if (event == -1301) {
                    showToastFor(LiveActivity.this, getString(R.string.s_camera_failed_turn_on));
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
        // These views must have a background drawable, because setTranslucentBackground changes
        // its alpha directly.
        setTranslucentBackground(llLiveCover);
        setTranslucentBackground(tvUpCover);
        setTranslucentBackground(llLiveLink);
        setTranslucentBackground(llLiveInLive);
        setTranslucentBackground(ivLiveShare);
        setTranslucentBackground(ivLiveLike);
        setTranslucentBackground(tvLiveComments);
        setTranslucentBackground(llOnline);
        setTranslucentBackground(tvRoomId);
        barrageAdapter = new BarrageAdapter();
        if (WrapperApplication.getImManager() != null && !TextUtils.isEmpty(WrapperApplication.getImManager().getLoginUser())) {
            barrageAdapter.setLoginUser(WrapperApplication.getImManager().getLoginUser());
        }
        liveBarrageRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        liveBarrageRecyclerView.setAdapter(barrageAdapter);
        // The listener registered here is removed in onDestroy.
        msgListener = new GroupMessageListener();
        WrapperApplication.getImManager().addSimpleMsgListener(msgListener);
        SoftKeyboardWatcher softKeyboardChangeListener = new SoftKeyboardWatcher(rlLive);
        softKeyboardChangeListener.addListener(new SoftKeyboardWatcher.Listener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Android's -1 and -2 here are MATCH_PARENT width and WRAP_CONTENT height.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);

                // When the keyboard closes, the comment dialog is dismissed and the input row is
                // hidden.
                if (inputCommentsDialog != null) {
                    inputCommentsDialog.dismiss();
                    lp.setMargins(0, 0, 0, ThemeHelper.scaleHeight(0));
                }
                if (getInputCommentsLayout(LiveActivity.this) != null) {
                    getInputCommentsLayout(LiveActivity.this).setVisibility(View.GONE);
                    lp.setMargins(0, 0, 0, ThemeHelper.scaleHeight(100));
                }
            }
        });

        // The engine starts with beauty, whiteness and ruddiness at 50, and the style index starts
        // at the initial beautyType.
        beautyManager = pusher.getBeautyManager();
        beautyManager.setBeautyLevel(50);
        beautyManager.setBeautyStyle(beautyType);
        beautyManager.setWhitenessLevel(50);
        beautyManager.setRuddyLevel(50);
        mSeekBarLevel.setProgress(50);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Uses the first listed camera id; if access fails, cameraId stays null.
            cameraId = cameraManager.getCameraIdList()[0]; // 取第一个摄像头
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        giftFragment = GiftShowFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment already in the gift container after the activity is recreated is removed
        // first, so the container holds only the new gift fragment.
        androidx.fragment.app.Fragment restored = getSupportFragmentManager().findFragmentById(R.id.ll_show_gift);
        if (restored != null) {
            transaction.remove(restored);
        }
        transaction.add(R.id.ll_show_gift, giftFragment);
        transaction.commitAllowingStateLoss();//类似commit，但允许丢失
        receiver = new NetBroadcastReceiver();
        // The network receiver registered here is unregistered in onDestroy.
        this.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiver.setNetworkChangeListener(this::onNetworkChanged);
    }

    /**
     * Both the preview view and the pusher are null-checked; this is called from onPause, the
     * pause button and onError.
     */
    private void pausePusher() {
        if (pusherTxCloudView != null) {
            pusherTxCloudView.onPause();
        }
        if (pusher != null) {
            pusher.pausePusher();
        }
    }

    private void resumePusher() {
        if (pusherTxCloudView != null) {
            pusherTxCloudView.onResume();
        }
        if (pusher != null) {
            pusher.resumePusher();
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Loads the barrage filter keywords and the ready info, then reports 1000 to the log endpoint at start-up.
        loadFilterKeywords();
        loadReadyInfo();
        reportError(1000);
    }

    public static void reportErrorOf(LiveActivity activity, int error) {
        activity.reportError(error);
    }

    /**
     * Posts the given code with the tag live and the app name to the log endpoint. The response
     * reaches showContentView, where no branch matches it, so it is ignored.
     */
    private void reportError(int error) {
        presenter.postData("https://log.service.example/api/message/post_errmsg.html", new WalletRequestParams().build(),
                new ResponseParser()
                        .put("content", error)
                        .put("tag", "live")
                        .put("app_name", getString(R.string.app_name))
                        .build(), BaseVo.class);

    }

    /**
     * This reads pushInfo.open_gift, so it needs the push URL response to have arrived.
     */
    private void showOnlineDialog() {
        onlineDialog = OnLineDialog.newInstance(liveId, groupId, pushInfo.open_gift, 0);
        onlineDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        onlineDialog.show(getSupportFragmentManager(), LiveActivity.class.getSimpleName());
    }

    /**
     * The dialog is built once and reused; it cannot be cancelled by back or by touching outside,
     * and it is dismissed only when onNetworkChanged reports the network is back.
     */
    private void showLoadingDialog() {
        //网络加载不出对话框
        if (loadingDialog == null) {
            loadingDialog = new BaseDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_loading_v3;
                }

                @Override
                public void help(BaseViewHolder holder) {
                    holder.setImageDrawable(R.id.loading_view_v3, new LoadingDrawable(Color.parseColor("#FFFFFF"))
                            .setSize(ResourceUtils.dp2px(5), ResourceUtils.dp2px(5)));
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, -2, -2, Gravity.CENTER);
                }
            };
        }
        loadingDialog.show();
    }

    /**
     * The resource's own density is read into TypedValue and used as inTargetDensity, so
     * decodeResource scales the bitmap to that same density and keeps its pixel size.
     */
    private Bitmap loadBitmap(int res) {
        TypedValue value = new TypedValue();
        WrapperApplication.getInstance().getResources().openRawResource(res, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(WrapperApplication.getInstance().getResources(), res, opts);
    }

    /**
     * isPrompt is true when the server paused the stream through onError: the resume button is
     * hidden and the suspended-by-server text is shown. It is false for a pause the anchor
     * started.
     */
    private void showPauseDialog(boolean isPrompt) {
        //暂停直播弹窗
        ivPause.setVisibility(View.VISIBLE);
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pause;
            }

            @Override
            public void help(BaseViewHolder holder) {
                holder.setVisible(R.id.iv_pause_sel_pay, !isPrompt);
                holder.setText(R.id.tv_live, isPrompt ? LiveActivity.this.getString(R.string.s_has_been_suspended) : LiveActivity.this.getString(R.string.s_suspended));
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_pause_common_arrow:
                                showCloseStudioDialogFor(LiveActivity.this);
                                break;
                            case R.id.iv_pause_sel_pay:
                                // Resuming from the dialog restores the close and pause buttons
                                // and clears the pause icon's selection, keeping it in step with
                                // the onClick toggle.
                                ivCommonArrow.setVisibility(View.VISIBLE);
                                ivSelPay.setVisibility(View.VISIBLE);
                                ivSelPay.setSelected(false);
                                ivPause.setVisibility(View.GONE);
                                resumeLive(LiveActivity.this);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_pause_common_arrow, R.id.iv_pause_sel_pay);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -1, Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Confirming stops the pusher and the camera preview before finishing; onDestroy stops them
     * again.
     */
    private void showCloseStudioDialog() {
        // 确定是否关闭直播间
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_failure;
            }

            @Override
            public void help(BaseViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, LiveActivity.this.getString(R.string.s_warm_prompt));
                holder.setText(R.id.tv_prompt_name, LiveActivity.this.getString(R.string.s_close_studio));
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                getPusher(LiveActivity.this).stopPusher();
                                getPusher(LiveActivity.this).stopCameraPreview(true);
                                LiveActivity.this.finish();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.scaleWidth(620), -2, Gravity.CENTER);
            }
        }.show();
    }

    /**
     * The dialog cannot be cancelled, and its only button finishes the activity, so a kicked
     * anchor has to leave the room.
     */
    private void showKickedDialog(){
        //不能直播弹窗
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_being_kicked;
            }

            @Override
            public void help(BaseViewHolder holder) {
                holder.setText(R.id.dialog_prompt, LiveActivity.this.getString(R.string.s_cant_live));
                holder.setVisible(R.id.tv_cancel, false);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                LiveActivity.this.finish();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ThemeHelper.scaleWidth(650), -2, Gravity.CENTER);
            }
        }.show();
    }

    private void setTranslucentBackground(View view) {
        // Alpha 100 out of 255 makes the background partly transparent.
        view.getBackground().setAlpha(100);
    }

    /**
     * Passing true zeroes the current filter's level and strength. Either way, the stored values
     * are then shown, the filter bitmap is set (null for filter 0), and the strength is applied
     * divided by 10, so strength 5 becomes 0.5.
     */
    private void resetFilter(boolean isReset) {
        //重置滤镜
        if (isReset) {
            filterStrengths[filterType] = 0;
            filterLevels[filterType] = 0;
        }
        tvProgress.setText(String.valueOf(filterLevels[filterType]));
        // When the value differs, setProgress calls back into onProgressChanged, which in filter
        // mode rewrites this filter's level and strength from the progress before the next lines
        // apply them.
        mSeekBarLevel.setProgress(filterLevels[filterType]);
        beautyManager.setFilter(buildFilterBitmap());
        beautyManager.setFilterStrength(filterStrengths[filterType] / 10f);
    }

    /**
     * Types 0 to 2 share the beauty level and choose a style by index; type 3 drives whiteness and
     * type 4 ruddiness. A Level field holds the 1..9 engine value, and a LevelShow field holds the
     * 0..100 seek bar value.
     */
    private void resetBeauty(boolean isReset) {
        //重置美颜
        BeautyVo beautyItem = beautyItems.get(beautyType);
        switch (beautyType) {
            case 0:
                if (isReset) {
                    beautyItem.smoothLevelShow = 0;
                    beautyItem.smoothLevel = 0;
                    // For types 0 to 2, the engine level is written only on reset; choosing one of
                    // them without a reset changes the style but keeps the engine's current level.
                    beautyManager.setBeautyLevel(0);
                }
                tvProgress.setText(String.valueOf(beautyItem.smoothLevelShow));
                mSeekBarLevel.setProgress(beautyItem.smoothLevelShow);
                beautyManager.setBeautyStyle(beautyType);
                break;
            case 1:
                if (isReset) {
                    beautyItem.naturalLevelShow = 0;
                    beautyItem.naturalLevel = 0;
                    beautyManager.setBeautyLevel(0);
                }
                tvProgress.setText(String.valueOf(beautyItem.naturalLevelShow));
                mSeekBarLevel.setProgress(beautyItem.naturalLevelShow);
                beautyManager.setBeautyStyle(beautyType);
                break;
            case 2:
                if (isReset) {
                    beautyItem.pituLevelShow = 0;
                    beautyItem.pituLevel = 0;
                    beautyManager.setBeautyLevel(0);
                }
                tvProgress.setText(String.valueOf(beautyItem.pituLevelShow));
                mSeekBarLevel.setProgress(beautyItem.pituLevelShow);
                beautyManager.setBeautyStyle(beautyType);
                break;
            case 3:
                if (isReset) {
                    beautyItem.whiteLevelShow = 0;
                    beautyItem.whiteLevel = 0;
                }
                tvProgress.setText(String.valueOf(beautyItem.whiteLevelShow));
                mSeekBarLevel.setProgress(beautyItem.whiteLevelShow);
                // For whiteness and ruddiness, the stored level is always reapplied, so it is 0
                // after a reset.
                beautyManager.setWhitenessLevel(beautyItem.whiteLevel);
                break;
            case 4:
                if (isReset) {
                    beautyItem.ruddyLevelShow = 0;
                    beautyItem.ruddyLevel = 0;
                }
                tvProgress.setText(String.valueOf(beautyItem.ruddyLevelShow));
                mSeekBarLevel.setProgress(beautyItem.ruddyLevelShow);
                beautyManager.setRuddyLevel(beautyItem.ruddyLevel);
                break;
        }
    }

    public static void resetBeautyOf(LiveActivity activity, boolean value) { activity.resetBeauty(value); }

    public static void resetFilterOf(LiveActivity activity, boolean value) {
        activity.resetFilter(value);
    }

    /**
     * Filter index 0 gets no bitmap, so setFilter receives null; indexes 1 to 17 each load their
     * lookup image, and any other value also gives null.
     */
    private Bitmap buildFilterBitmap() {
        //滤境
        int resId = 0;
        switch (filterType) {
            case 1:
                resId = R.mipmap.beauty_filter_biaozhun; // 标准
                break;
            case 2:
                resId = R.mipmap.beauty_filter_yinghong; // 樱红
                break;
            case 3:
                resId = R.mipmap.beauty_filter_yunshang; // 云裳
                break;
            case 4:
                resId = R.mipmap.beauty_filter_chunzhen; // 纯真
                break;
            case 5:
                resId = R.mipmap.beauty_filter_bailan;  // 白兰
                break;
            case 6:
                resId = R.mipmap.beauty_filter_yuanqi;  // 元气
                break;
            case 7:
                resId = R.mipmap.beauty_filter_chaotuo; // 超脱
                break;
            case 8:
                resId = R.mipmap.beauty_filter_xiangfen; // 香氛
                break;
            case 9:
                resId = R.mipmap.beauty_filter_white;   // 美白
                break;
            case 10:
                resId = R.mipmap.beauty_filter_langman; // 浪漫
                break;
            case 11:
                resId = R.mipmap.beauty_filter_qingxin; // 清新
                break;
            case 12:
                resId = R.mipmap.beauty_filter_weimei;  // 唯美
                break;
            case 13:
                resId = R.mipmap.beauty_filter_fennen;  // 粉嫩
                break;
            case 14:
                resId = R.mipmap.beauty_filter_huaijiu; // 怀旧
                break;
            case 15:
                resId = R.mipmap.beauty_filter_landiao; // 蓝调
                break;
            case 16:
                resId = R.mipmap.beauty_filter_qingliang; // 清凉
                break;
            case 17:
                resId = R.mipmap.beauty_filter_rixi;    // 日系
                break;
            default:
                break;
        }
        if (resId != 0) {
            return loadBitmap(resId);
        } else {
            return null;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The 0..100 progress is mapped to a 1..9 level. For example, 37 gives 3, 5 gives 0 which is
     * raised to 1, and 100 gives 10 which is lowered to 9. The raw progress is stored and shown,
     * and the level drives the engine.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //将进度换算为1~9的等级
        int progerInt = progress / 10;
        if (progerInt == 0)
            progerInt = 1;
        if (progerInt == 10)
            progerInt = 9;
        Log.i("devseek", "progress=" + progress + " progerInt=" + progerInt + "  beautyType=" + beautyType);
        tvProgress.setText(String.valueOf(progress));
        if (effectsMode == TYPE_BEAUTY) {
            switch (beautyType) {
                case 0:
                    beautyManager.setBeautyLevel(progerInt);
                    beautyItems.get(beautyType).smoothLevel = progerInt;
                    beautyItems.get(beautyType).smoothLevelShow = progress;
                    break;
                case 1:
                    beautyManager.setBeautyLevel(progerInt);
                    beautyItems.get(beautyType).naturalLevel = progerInt;
                    beautyItems.get(beautyType).naturalLevelShow = progress;
                    break;
                case 2:
                    beautyManager.setBeautyLevel(progerInt);
                    beautyItems.get(beautyType).pituLevel = progerInt;
                    beautyItems.get(beautyType).pituLevelShow = progress;
                    break;
                case 3:
                    beautyItems.get(beautyType).whiteLevel = progerInt;
                    beautyItems.get(beautyType).whiteLevelShow = progress;
                    beautyManager.setWhitenessLevel(progerInt);
                    break;
                case 4:
                    beautyItems.get(beautyType).ruddyLevel = progerInt;
                    beautyItems.get(beautyType).ruddyLevelShow = progress;
                    beautyManager.setRuddyLevel(progerInt);
                    break;
            }
        } else if (effectsMode == TYPE_FILTER) {
            //滤境
            filterLevels[filterType] = progress;
            filterStrengths[filterType] = progerInt;
            // The filter strength is the level divided by 10, so progress 37 stores strength 3 and
            // applies 0.3.
            beautyManager.setFilterStrength(filterStrengths[filterType] / 10f);
        }
    }

    /**
     * The stream follows the activity lifecycle: it is paused in onPause and resumed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumePusher();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePusher();
    }

    /**
     * Back does not leave directly; it opens the close-room confirmation.
     */
    @Override
    public void onBackPressedSupport() {
        showCloseStudioDialog();
    }

    /**
     * The IM listener and the network receiver are released before the pusher is stopped and the
     * preview is closed.
     */
    @Override
    public void onDestroy() {
        WrapperApplication.getImManager().removeSimpleMsgListener(msgListener);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        pusher.stopPusher();
        pusher.stopCameraPreview(true);
        super.onDestroy();
    }

    /**
     * A push-URL request that fails with code 50005 is treated as a server pause. The pause dialog
     * is shown in prompt mode, the pusher is paused, and the preparation and control buttons are
     * hidden.
     */
    @Override
    public void onError(ApiError error) {
        super.onError(error);
        //开播时被暂停
        if (error != null && !TextUtils.isEmpty(error.getUrl()) && error.getUrl().contains("api/live/get_push_url.html")
                && error.getCode() == 50005) {
            showPauseDialog(true);
            pausePusher();
            ivCommonArrow.setVisibility(View.INVISIBLE);
            ivSelPay.setVisibility(View.INVISIBLE);
            rlLivePrepare.setVisibility(View.GONE);
            ivSelAn.setVisibility(View.GONE);
        }
    }

    /**
     * A status_barrage of 0 is an entry: it shows the nickname, or the tourists label when the
     * nickname is empty, and adds one. Any other status subtracts one. The server count is also
     * requested, and its reply overwrites the local count when it arrives.
     */
    @Subscribe
    public void onBarrageEvent(final BarrageEvent event) {
        //观众进出直播间
        Log.i("qweee", "aa" + event.status_barrage);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (llLiveInLive.getVisibility() == View.GONE) {
                    llLiveInLive.setVisibility(View.VISIBLE);
                }
                refreshOnlineCountOf(LiveActivity.this);
                if (event.status_barrage == 0) {
                    if (!TextUtils.isEmpty(event.nikeName)) {
                        tvLiveInLive.setText(event.nikeName);
                    } else {
                        tvLiveInLive.setText(getString(R.string.s_tourists));
                    }
                    incrementOnlineNum(LiveActivity.this);
                    Log.i("qweee", "+++++");
                } else {
                    decrementOnlineNum(LiveActivity.this);
                    Log.i("qweee", "----");
                }
                Log.i("qweee", "onLineNum" + getOnlineNum(LiveActivity.this));
                tvOnline.setText(String.format("在线 %1$s", getOnlineNum(LiveActivity.this)));
            }
        });
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_live;
    }

    /**
     * Responses are told apart by a substring of the request URL. A room name update that succeeds
     * continues to the push URL request, which completes the begin-live chain.
     */
    @Override
    public void showContentView(String requestUrl, BaseVo baseVo) {
        if (requestUrl.contains("api/live/update_live_info.html")) {
            if (updateField == "cover_image") {
                showToast(getString(R.string.s_modify_success));
            } else if (updateField == "room_name") {
                requestPushUrl();
            }
        } else if (requestUrl.contains("api/live/get_open_live_ready_info.html")) {
            readyInfo = (ReadyInfoVo) baseVo;
            liveId = readyInfo.live_id;
            ImageLoader.load(mActivity, ivCover, readyInfo.cover_image);
            tvCoverName.setText(readyInfo.room_name);
        } else if (requestUrl.contains("api/common/get_filter_keywords.html")) {
            KeywordsVo keywordsVo = (KeywordsVo) baseVo;
            keywords = keywordsVo.keywords;
        } else if (requestUrl.contains("api/live/get_push_url.html")) {
            pushInfo = (PlayInfoListVo.ListDTO) baseVo;
            startPushing();
        } else if (requestUrl.contains("api/live/update_extension_info.html")) {
            //推广
            if (promoteDialog != null)
                promoteDialog.dismiss();
        }
    }

    @Override
    public boolean isUseTitle() {
        return false;
    }

    /**
     * After a 300 ms delay, the chosen icon is stored and the link dialog opens; the link dialog
     * then sets mode 2 and sends the update.
     */
    @Override
    public void onIconSelected(final int icon) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPromote(LiveActivity.this).extend_icon = icon;
                showLinkDialogFor(LiveActivity.this);
            }
        }, 300);
    }

    public static PromoteVo getPromote(LiveActivity activity) { return activity.promote; }

    public static void showLinkDialogFor(LiveActivity activity) { activity.showLinkDialog(); }

    /**
     * An external selection sets mode 1 with its id and icon and sends the update at once, with no
     * extra dialog.
     */
    @Override
    public void onExternalSelected(String externalId, int externalIcon) {
        promote.extend_mode = 1;
        promote.external_id = externalId;
        promote.extend_icon = externalIcon;
        updatePromoteInfo();
    }

    //网络变化
    @Override
    public void onNetworkChanged(boolean networkState) {
        // A lost network shows the loading dialog, and a restored network dismisses it if it was
        // created.
        Log.i("devnetContent", "" + networkState);
        try {
            LiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            if (networkState) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            } else {
                showLoadingDialog();
            }
        } catch (Exception e) {
        }

    }

}
