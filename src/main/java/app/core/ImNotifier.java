/*
 * Turns incoming IM messages into system notifications and raises alerts for incoming calls,
 * through one shared instance that is created when the class loads. onNewMessage sends one-to-one
 * messages straight to showMessageNotification. Group messages first fetch group info
 * asynchronously, then pass the live-group, local do-not-disturb and server receive-option checks
 * before they are posted with the group name. showMessageNotification takes the title and body
 * from the offline push info or, failing that, from the message payload. A tap opens the chat
 * screen, or for calls the main screen with the call data. Call alerts share a static ringtone
 * player and a Handler whose queued timeout runnable is cleared whenever a later message passes
 * the early checks.
 */
package app.core;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.example.chaoyun.MainActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.im.ui.ChatActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.model.CallModel;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.AudioVideoVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;
import com.tencent.qcloud.tim.uikit.modules.vo.DeleteChatRecordVo;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupKickingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupMsgCustom;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupMsgCustomV2;
import com.tencent.qcloud.tim.uikit.modules.vo.NoticeVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitUtils;
import com.youwei.youwei.R;

import app.common.util.text.TextDecoder;
import app.core.event.model.UnreadCountEvent;
import OooOOOo.OooOO0.OooO00o.o00o0O.db.ChatDbHelper;
import event.EventHub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过通知栏提醒新的 IM 消息和音视频来电
 */
public class ImNotifier {
    /**
     * Tag for the log line written when custom message data fails to parse as JSON.
     */
    public static final String TAG = "Oooo000";

    /**
     * Static and shared by all notifications. It is created when a call arrives while the app is
     * in the background or the screen is locked. Within this class it is stopped and released only
     * when a non-call message is notified.
     */
    public static MediaPlayer ringPlayer;//播放本地来电铃声
    /**
     * Besides naming the channels, these IDs are the notification tag passed to notify and cancel.
     * cancel(CALL_CHANNEL_ID, CALL_NOTIFY_ID) therefore removes only the call notification.
     */
    public static final String CALL_CHANNEL_ID = "tuikit_call_msg";
    public static final String COMMON_CHANNEL_ID = "tuikit_common_msg";
    /**
     * Each kind uses one fixed ID, so a new common message replaces the previous common
     * notification instead of stacking beside it, and a new call replaces the previous call.
     */
    public static final int CALL_NOTIFY_ID = 521;
    public static final int COMMON_NOTIFY_ID = 520;
    /**
     * 30 * 1000 = 30000 ms, or 30 seconds. It is the auto-dismiss time for both kinds on Android
     * 8.0+, and the delay before the pre-8.0 call notification is swapped for a no-response
     * notice.
     */
    public static final int CALL_TIMEOUT_MS = 30 * 1000;
    /**
     * Application context, so the singleton outlives any activity without holding one.
     */
    public Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must have a Looper. It carries the pre-8.0 call timeout runnable.
     */
    public Handler handler = new Handler();
    /**
     * Stays null if the system service is unavailable. showMessageNotification and
     * createNotificationChannels then return before doing anything.
     */
    public NotificationManager notificationManager;

    public Intent lastIntent = null;
    /**
     * Built eagerly during class initialization, so the application instance must already exist
     * the first time this class is touched.
     */
    public static ImNotifier INSTANCE = new ImNotifier();

    /**
     * Sets up both channels once per process. On Android below 8.0 the channel work is skipped
     * inside createNotificationChannels, and sound and vibration are set on each Notification
     * instead.
     */
    public ImNotifier() {
        this.context = WrapperApplication.getApplicationInstance();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        createNotificationChannels(false);
        createNotificationChannels(true);
    }

    /**
     * Registers the call channel or the common channel on Android 8.0+, both at high importance so
     * they make sound and can appear as heads-up. By platform rule, a channel's sound and
     * vibration are fixed when the channel is first created, so editing them here does not change
     * them on devices that already have the channel.
     */
    private void createNotificationChannels(boolean call) {
        if (notificationManager == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId, channelName, channelDescription;
            int channelImportance;
            if (call) {
                channelId = CALL_CHANNEL_ID;
                channelName = "音视频邀请消息通知";
                channelDescription = "当程序处于后台时新的来电消息会通过通知栏提醒用户";
                channelImportance = NotificationManager.IMPORTANCE_HIGH;
            } else {
                channelId = COMMON_CHANNEL_ID;
                channelName = "新普通消息通知";
                channelDescription = "当程序处于后台时新消息会通过通知栏提醒用户";
                channelImportance = NotificationManager.IMPORTANCE_HIGH;
            }
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
            if (call) {
                // The call channel rings with the default ringtone, passing null audio attributes.
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), null);
                channel.setDescription(channelDescription);
                // Alternating off/on durations in milliseconds: wait 0, vibrate 1000, pause 1000,
                // vibrate 1000, pause 1000. The same pattern is set on pre-8.0 call notifications.
                long[] patter = {0, 1000, 1000, 1000, 1000};
                channel.setVibrationPattern(patter);
            } else {
                channel.setDescription(channelDescription);
            }
            channel.enableVibration(true);// 开启震动
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Returns the instance built at class load; the public constructor can still create others
     * that share only the static ringPlayer.
     */
    public static ImNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * A non-empty group ID takes the asynchronous group-info path. One-to-one messages are
     * notified immediately with a null group name, which also sends them down the non-group
     * content branch.
     */
    public void onNewMessage(V2TIMMessage nextMessage) {
        if (!TextUtils.isEmpty(nextMessage.getGroupID())) {
            notifyGroupMessage(nextMessage);
        } else {
            showMessageNotification(nextMessage, null);
        }
    }


    //群消息然后发送群通知内容数据
    private void notifyGroupMessage(V2TIMMessage nextMessage) {

        // The SDK lookup takes a list, so the single group ID is wrapped in one, and only the
        // first result is read.
        List<String> groupIds = new ArrayList<>();
        groupIds.add(nextMessage.getGroupID());
        // The callback runs after this method has returned. If the lookup fails, only a log line
        // is written and no notification appears.
        WrapperApplication.getV2TIMManager().getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                Log.i("dbgim", "获取群资料成功");

                // An empty result means there is no group info to judge the mute settings by, so
                // nothing is posted.
                if (v2TIMGroupInfoResults.size() == 0) {
                    return;
                }
                V2TIMGroupInfo groupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                int recvOpt = groupInfo.getRecvOpt();
                // Per-group setting read from the local chat database. When it is present and not
                // -1, it decides alone and the server receive option is ignored.
                ImVo imVo = ChatDbHelper.getIm(nextMessage.getGroupID());
                // Groups whose ID starts with live_ never produce a notification, only a log line.
                if (groupInfo.getGroupID().startsWith("live_")) {
                    Log.i("dbgim", "获取群资料成功 直播群" + groupInfo.getGroupType());
                } else {


                    // With a local setting, 1 suppresses the notification and any other value
                    // posts it. The return keeps recvOpt from being checked as well, which could
                    // otherwise post a second time.
                    if (imVo != null && imVo.messageNoDisturb != -1) {

                        switch (imVo.messageNoDisturb) {

                            case 1:
                                Log.i("dbgim", "获取群资料成功 是消息免打扰" + groupInfo.getRecvOpt());
                                break;

                            default:

                                postMessageNotification(ImNotifier.this, nextMessage, groupInfo.getGroupName());

                                break;
                        }

                        return;
                    }
                    // Without a usable local setting, only receive option 0 posts a notification;
                    // every other value stays silent.
                    switch (recvOpt) {
                        case 0:
                            postMessageNotification(ImNotifier.this, nextMessage, groupInfo.getGroupName());
                            break;
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.i("dbgim", "获取群资料失败" + i + s);
            }
        });

    }

    /**
     * True while the keyguard is showing. Used to decide whether a call arriving in the foreground
     * still needs the ringtone and the stored call data.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Create the media player that should be used to play the ringtone.
     *
     * @param context used for retrieving system media services.
     * @return the media player for the ringtone.
     */
    private MediaPlayer createRingtonePlayer(final Context context) {

        // Builds a looping player for the default ringtone on the notification stream. It is
        // prepared and started only when that stream's volume is non-zero; at zero volume it is
        // returned with its data source set but not prepared. If setting the data source throws,
        // the bare player is returned as is.
        Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, ringUri);
        } catch (IOException e) {
            e.printStackTrace();
            return player;
        }
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Respects a muted notification stream: at volume 0 nothing starts here.
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            player.setLooping(true);
            try {
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.start();
        }
        return player;
    }

    /**
     * Static accessor used from the anonymous Runnable to reach this instance's manager.
     */
    public static NotificationManager getNotificationManager(ImNotifier imNotifier) {

        return imNotifier.notificationManager;
    }

    /**
     * Static bridge that lets the anonymous group-info callback post through this instance with
     * the fetched group name.
     */
    public static void postMessageNotification(ImNotifier imNotifier, V2TIMMessage nextMessage, String groupName) {

        imNotifier.showMessageNotification(nextMessage, groupName);
    }

    private void showMessageNotification(V2TIMMessage v2TIMMessage, String groupName) {
        // Without a notification manager nothing can be posted, so the message is dropped before
        // any state changes.
        if (notificationManager == null) {
            return;
        }
        // Messages this utility flags as not worth notifying are dropped here, before the handler
        // or ringtone are touched.
        if (TUIKitUtils.ignoreNotification(v2TIMMessage)) {
            return;
        }
        // A message the UI layer cannot turn into a MessageInfo is skipped; the rest of the method
        // relies on info being non-null.
        MessageInfo info = MessageInfoUtil.createMessageInfo(v2TIMMessage);
        if (info == null) {
            return;
        }
        // Messages sent by the logged-in user, for example ones synced from another device, never
        // notify them.
        if(info.getFromUser().equals(WrapperApplication.getV2TIMManager().getLoginUser())){
            return;
        }

        // Drops any queued pre-8.0 call timeout, so an earlier call cannot later overwrite the
        // notification with its no-response text. Every other message or callback queued on this
        // handler is dropped too.
        handler.removeCallbacksAndMessages(null);

        CallModel callModel = CallModel.convert2VideoCallData(v2TIMMessage);
        // A message counts as a call only when it converts to call data and that data's action
        // equals 1. The flag picks the notification ID, the channel, the tap target and the
        // ringtone handling below.
        boolean isCall = (callModel != null && callModel.action == 1);
        int notifyID = isCall ? CALL_NOTIFY_ID : COMMON_NOTIFY_ID;
        String channelId = isCall ? CALL_CHANNEL_ID : COMMON_CHANNEL_ID;
        Notification.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (isCall) {
                builder = new Notification.Builder(context, CALL_CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context, COMMON_CHANNEL_ID);
            }
            //主动设置通知栏显示时长，否则会一直显示在通知栏
            builder.setTimeoutAfter(CALL_TIMEOUT_MS);

        } else {
            // Pre-8.0 builders take no channel; the sound, vibration and defaults are applied to
            // the built Notification further down.
            builder = new Notification.Builder(this.context);
        }
        builder.setTicker("收到一条新消息")
                .setWhen(System.currentTimeMillis());
        String title = null;
        String content = null;
        // A title and description set in the sender's offline push info take priority over
        // anything derived below.
        V2TIMOfflinePushInfo offlinePushInfo = v2TIMMessage.getOfflinePushInfo();
        if (offlinePushInfo != null) {
            title = offlinePushInfo.getTitle();
            content = offlinePushInfo.getDesc();
        }
        // Fallback title. One-to-one messages use friend remark, then nickname, then user ID.
        // Group messages use the fetched group name, then the group ID. For example, a message
        // with no remark but nickname N is titled N.
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(v2TIMMessage.getGroupID())) {
                if (!TextUtils.isEmpty(v2TIMMessage.getFriendRemark())) {
                    title = v2TIMMessage.getFriendRemark();
                }else if (!TextUtils.isEmpty(v2TIMMessage.getNickName())) {
                    title = v2TIMMessage.getNickName();
                } else {
                    title = v2TIMMessage.getUserID();
                }
            } else {
                if (!TextUtils.isEmpty(groupName)) {
                    title = groupName;
                } else {
                    title = v2TIMMessage.getGroupID();
                }
            }
        }
        builder.setContentTitle(title);
        // The body is derived from the payload only when the push description is empty; otherwise
        // that description is used as is.
        if (TextUtils.isEmpty(content)) {
            // A non-empty group name means a group message whose info was fetched. One-to-one
            // messages, and groups with an empty name, take the branch further down instead.
            if (!TextUtils.isEmpty(groupName)) {

                // A group message without a sender nickname shows the message summary rendered as
                // HTML.
                if (!TextUtils.isEmpty(v2TIMMessage.getNickName())) {

                    if (info.getTimMessage().getCustomElem() != null
                            && info.getTimMessage().getCustomElem().getData() != null) {

                        // The same JSON text is parsed into every payload type. Gson fills only
                        // the fields that match, so the populated fields decide which case below
                        // applies.
                        String s = new String(info.getTimMessage().getCustomElem().getData());
                        CustomVo customVo = null;
                        ShareFriendVo shareFriendVo = null;
                        ConsultingVo consultingVo = null;
                        VideoListVo.ListBean shortVideoVo = null;
                        MessageCustom messageCustom = null;
                        GroupKickingVo kickingVo = null;
                        AudioVideoVo audioVideoVo = null;
                        if (!TextUtils.isEmpty(s)) {
                            // A JsonParseException from any of these parses stops the remaining
                            // ones and leaves those objects null, so the text falls through to the
                            // later cases.
                            try {
                                customVo = new Gson().fromJson(s, CustomVo.class);
                                shareFriendVo = new Gson().fromJson(s, ShareFriendVo.class);
                                consultingVo = new Gson().fromJson(s, ConsultingVo.class);
                                shortVideoVo = new Gson().fromJson(s, VideoListVo.ListBean.class);
                                try {
                                    // If MessageCustom cannot hold the data, it is read as
                                    // GroupMsgCustomV2 and its content is serialized back to JSON,
                                    // so the later contains("{") check parses it as
                                    // GroupMsgCustom.
                                    messageCustom = new Gson().fromJson(s, MessageCustom.class);
                                } catch (Exception e) {
                                    messageCustom = new MessageCustom();
                                    GroupMsgCustomV2 groupMsgCustomV2 = new Gson().fromJson(s, GroupMsgCustomV2.class);
                                    messageCustom.businessID = (groupMsgCustomV2.businessID);
                                    messageCustom.content = (new Gson().toJson(groupMsgCustomV2.content));
                                    messageCustom.opUser = (groupMsgCustomV2.opUser);
                                    messageCustom.version = (groupMsgCustomV2.version);
                                }
                                kickingVo = new Gson().fromJson(s, GroupKickingVo.class);
                                audioVideoVo = new Gson().fromJson(s, AudioVideoVo.class);
                            } catch (JsonParseException e) {
                                Log.i(TAG, "custom data is not JSON: " + e.getMessage());
                            }
                        }
                        // A kick notice takes priority over every other payload. Example:
                        // delete_user_list [A, B] with manage_name M gives 「A」、「B」已被管理员「M」踢出群聊.
                        if (kickingVo != null && !TextUtils.isEmpty(kickingVo.method)
                                && kickingVo.method.equals("server_delete_group_user")) {
                            StringBuffer deleteUserStr = null;
                            for (int i = 0; i < kickingVo.delete_user_list.size(); i++) {
                                if (deleteUserStr == null) {
                                    deleteUserStr = new StringBuffer();
                                    deleteUserStr.append("「");
                                    deleteUserStr.append(kickingVo.delete_user_list.get(i));
                                    deleteUserStr.append("」");
                                } else {
                                    deleteUserStr.append("、");
                                    deleteUserStr.append("「");
                                    deleteUserStr.append(kickingVo.delete_user_list.get(i));
                                    deleteUserStr.append("」");
                                }
                            }
                            deleteUserStr.append("已被管理员「");
                            deleteUserStr.append(kickingVo.manage_name);
                            deleteUserStr.append("」踢出群聊");
                            builder.setContentText(deleteUserStr.toString());
                        } else if (customVo != null && !TextUtils.isEmpty(customVo.method)) {
                            builder.setContentText(
                                    v2TIMMessage.getNickName()
                                            + ":"
                                            + getCustomVoText(customVo));
                        } else {
                            // A shared platform link shows as nickname, a colon and the fixed link
                            // label.
                            if (shareFriendVo != null && !TextUtils.isEmpty(shareFriendVo.messageType)
                                    && shareFriendVo.messageType.equals("sharePlatform")) {
                                builder.setContentText(v2TIMMessage.getNickName()
                                        + ":"
                                        + getShareLinkText(shareFriendVo));
                            } else {
                                if (consultingVo != null && !TextUtils.isEmpty(consultingVo.messageType)
                                        && shareFriendVo.messageType.equals("shareNews")) {
                                    builder.setContentText(v2TIMMessage.getNickName()
                                            + ":"
                                            + "[资讯]");
                                } else {
                                    // A recommended short video shows as nickname, a colon and a
                                    // fixed video label.
                                    if (shortVideoVo != null && !TextUtils.isEmpty(shortVideoVo.messageType)
                                            && shortVideoVo.messageType.equals("recommendVideo")) {
                                        builder.setContentText(v2TIMMessage.getNickName()
                                                + ":"
                                                + "[小视频]");
                                    } else {

                                        // Content containing a brace is parsed as a group-settings
                                        // message and rendered by getAdminChangeText when an
                                        // affected user name is present. Plain content is shown as
                                        // it is.
                                        if (messageCustom != null && !TextUtils.isEmpty(messageCustom.content)) {
                                            if (messageCustom.content.contains("{")) {
                                                GroupMsgCustom groupMsgCustom = null;
                                                try {
                                                    groupMsgCustom = new Gson().fromJson(messageCustom.content, GroupMsgCustom.class);
                                                } catch (JsonParseException e) {
                                                    // If the brace-containing content is not valid JSON,
                                                    // the raw content is shown instead.
                                                    builder.setContentText(messageCustom.content);
                                                }
                                                if (groupMsgCustom != null && groupMsgCustom.settingAdministratorUserName != null)
                                                    builder.setContentText(getAdminChangeText(groupMsgCustom));
                                            } else {
                                                builder.setContentText(messageCustom.content);
                                            }

                                        } else {

                                            // The data field holds a nested JSON string. A
                                            // call_type of 1 shows the voice-call label; any other
                                            // value, or an empty parse, shows the video-call
                                            // label.
                                            if (audioVideoVo != null && !TextUtils.isEmpty(audioVideoVo.data)) {
                                                AudioVideoVo.DataClass dataClass = new Gson().fromJson(audioVideoVo.data, AudioVideoVo.DataClass.class);
                                                if (dataClass != null && dataClass.call_type == 1) {
                                                    builder.setContentText(
                                                            "[语音通话]"
                                                    );
                                                } else {

                                                    builder.setContentText(
                                                            "[视频通话]"
                                                    );
                                                }

                                            } else {
                                                // When no payload case matches, the text is
                                                // nickname, a colon and the SDK summary of the
                                                // message.
                                                builder.setContentText(v2TIMMessage.getNickName()
                                                        + ":"
                                                        + info.getExtra().toString());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (info.getTimMessage().getGroupTipsElem() != null) {
                        // Group system tips, such as members joining, being removed or group info
                        // changing, built from the tip element rather than custom JSON.
                        V2TIMGroupTipsElem groupChangeInfoElem = info.getTimMessage().getGroupTipsElem();
                        StringBuffer content1 = null;
                        // Member nicknames are joined with commas. Type 2 (invite) and type 4
                        // (kick) prefix the operator; for example, operator X with members A and B
                        // and type 2 gives "X"邀请"A,B"加入群组. Other types show just the names.
                        if (groupChangeInfoElem.getMemberList().size() > 0) {

                            List<V2TIMGroupMemberInfo> memberList = groupChangeInfoElem.getMemberList();
                            for (int i = 0; i < memberList.size(); i++) {
                                V2TIMGroupMemberInfo v2TIMGroupMemberInfo = memberList.get(i);
                                if (content1 == null) {
                                    content1 = new StringBuffer();
                                    content1.append(v2TIMGroupMemberInfo.getNickName());
                                } else {
                                    content1.append(",");
                                    content1.append(v2TIMGroupMemberInfo.getNickName());
                                }
                            }
                            String extra = content1.toString();
                            switch (groupChangeInfoElem.getType()) {
                                case 2:  //邀请
                                    extra = "\"" + groupChangeInfoElem.getOpMember().getNickName() + "\"" + "邀请" + "\""
                                            + extra + "\"" + "加入群组";
                                    break;
                                case 4: //踢人
                                    extra = "\"" + groupChangeInfoElem.getOpMember().getNickName() + "\"" + "将" + "\"" + extra + "\"" + "踢出群组";
                                    break;
                            }
                            builder.setContentText(extra);
                        }
                        // An info-change tip replaces any member text set above. Each change is
                        // appended after the operator name and the changes are separated by 、, so
                        // a rename to N plus an avatar change gives "X"修改群名称为"N"、修改了群头像. Unknown
                        // change types add nothing but still get a separator.
                        String groupTip = "\"" + groupChangeInfoElem.getOpMember().getNickName() + "\"";
                        if (groupChangeInfoElem.getType() == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE) {
                            List<V2TIMGroupChangeInfo> groupChangeInfoList = groupChangeInfoElem.getGroupChangeInfoList();
                            for (int i = 0; i < groupChangeInfoList.size(); i++) {
                                V2TIMGroupChangeInfo v2TIMGroupChangeInfo = groupChangeInfoList.get(i);
                                switch ((int) v2TIMGroupChangeInfo.getType()) {
                                    case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME:
                                        groupTip = groupTip + "修改群名称为" + "\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION:
                                        groupTip = groupTip + "修改群公告为" + "\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER:
                                        groupTip = groupTip + "转让群主给" + "\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL:
                                        groupTip = groupTip + "修改了群头像";
                                        break;
                                    case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION:
                                        groupTip = groupTip + "修改群介绍为" + "\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    default:
                                        break;
                                }
                                if (i < groupChangeInfoList.size() - 1) {
                                    groupTip += "、";
                                }
                            }
                            builder.setContentText(groupTip);
                        }
                    } else {
                        // Any other group message shows nickname, a colon and the SDK summary.
                        builder.setContentText(v2TIMMessage.getNickName()
                                + ":"
                                + info.getExtra().toString());
                    }
                } else {
                    // Renders the summary as HTML, so markup in it shows as styled text rather
                    // than tags.
                    builder.setContentText(Html.fromHtml(info.getExtra().toString()));
                }

            } else {

                // Path for one-to-one messages and unnamed groups. It mirrors the group path,
                // except that custom labels carry no nickname prefix and two more payload types
                // are checked first.
                if (info.getTimMessage().getCustomElem() != null
                        && info.getTimMessage().getCustomElem().getData() != null) {

                    String s = new String(info.getTimMessage().getCustomElem().getData());
                    CustomVo customVo = null;
                    ShareFriendVo shareFriendVo = null;
                    ConsultingVo consultingVo = null;
                    VideoListVo.ListBean shortVideoVo = null;
                    MessageCustom messageCustom = null;
                    GroupKickingVo kickingVo = null;
                    AudioVideoVo audioVideoVo = null;
                    NoticeVo noticeVo = null;
                    DeleteChatRecordVo deleteChatRecordVo = null;
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            customVo = new Gson().fromJson(s, CustomVo.class);
                            shareFriendVo = new Gson().fromJson(s, ShareFriendVo.class);
                            consultingVo = new Gson().fromJson(s, ConsultingVo.class);
                            shortVideoVo = new Gson().fromJson(s, VideoListVo.ListBean.class);
                            // Notice and history-clear payloads are read only on this path; they
                            // end the method early below.
                            noticeVo = new Gson().fromJson(s, NoticeVo.class);
                            deleteChatRecordVo = new Gson().fromJson(s, DeleteChatRecordVo.class);
                            try {
                                messageCustom = new Gson().fromJson(s, MessageCustom.class);
                            } catch (Exception e) {
                                messageCustom = new MessageCustom();
                                GroupMsgCustomV2 groupMsgCustomV2 = new Gson().fromJson(s, GroupMsgCustomV2.class);
                                messageCustom.businessID = (groupMsgCustomV2.businessID);
                                messageCustom.content = (new Gson().toJson(groupMsgCustomV2.content));
                                messageCustom.opUser = (groupMsgCustomV2.opUser);
                                messageCustom.version = (groupMsgCustomV2.version);
                            }
                            kickingVo = new Gson().fromJson(s, GroupKickingVo.class);
                            audioVideoVo = new Gson().fromJson(s, AudioVideoVo.class);
                        } catch (JsonParseException e) {
                            Log.i(TAG, "custom data is not JSON: " + e.getMessage());
                        }
                    }
                    // A clear_msg record carrying both user IDs signals that chat history was
                    // cleared, so no notification is shown.
                    if (deleteChatRecordVo != null && !TextUtils.isEmpty(deleteChatRecordVo.businessID) && deleteChatRecordVo.businessID.equals("clear_msg") &&
                            !TextUtils.isEmpty(deleteChatRecordVo.to_user_id) && !TextUtils.isEmpty(deleteChatRecordVo.from_user_id)) {
                        //清空消息记录消息
                        return;
                    } else if (noticeVo != null && !TextUtils.isEmpty(noticeVo.method) && noticeVo.method.equals("sjq_notice")) {
                        MMKV defaultMmkv = WrapperApplication.getDefaultMmkv();
                        if (!defaultMmkv.decodeString("msg_id", "").equals(info.getTimMessage().getMsgID())) {

                            defaultMmkv.decodeInt("unread_number");
                            // Stores the count carried by the notice, replacing the previous value
                            // rather than adding to it; the last message ID and notice time are
                            // saved alongside it.
                            defaultMmkv.encode("unread_number", noticeVo.notice_num);
                            defaultMmkv.encode("msg_id", info.getTimMessage().getMsgID());
                            defaultMmkv.encode("last_time", noticeVo.date_time);
                            Log.i("dbgss", "bbbbbbbbbbbbb" + noticeVo.notice_num);
                            // Posts the count just stored, with the notice's scid and header
                            // image, so subscribers can refresh the badge.
                            EventHub.getDefault().post(new UnreadCountEvent(defaultMmkv.decodeInt("unread_number"),
                                    noticeVo.scid, noticeVo.header_image));
                        }
                        Log.i("dbgss", "ssssssssssssssssss");
                        //通知消息只更新未读数，不弹出通知
                        return;
                    }
                    // Same kick-notice text as the group path, with the same priority over the
                    // other payloads.
                    if (kickingVo != null && !TextUtils.isEmpty(kickingVo.method)
                            && kickingVo.method.equals("server_delete_group_user")) {
                        StringBuffer deleteUserStr = null;
                        for (int i = 0; i < kickingVo.delete_user_list.size(); i++) {
                            if (deleteUserStr == null) {
                                deleteUserStr = new StringBuffer();
                                deleteUserStr.append("「");
                                deleteUserStr.append(kickingVo.delete_user_list.get(i));
                                deleteUserStr.append("」");
                            } else {
                                deleteUserStr.append("、");
                                deleteUserStr.append("「");
                                deleteUserStr.append(kickingVo.delete_user_list.get(i));
                                deleteUserStr.append("」");
                            }
                        }
                        deleteUserStr.append("已被管理员「");
                        deleteUserStr.append(kickingVo.manage_name);
                        deleteUserStr.append("」踢出群聊");
                        builder.setContentText(deleteUserStr.toString());
                    } else if (customVo != null && !TextUtils.isEmpty(customVo.method)) {
                        builder.setContentText(
                                getCustomVoText(customVo));
                    } else {
                        if (shareFriendVo != null && !TextUtils.isEmpty(shareFriendVo.messageType)
                                && shareFriendVo.messageType.equals("sharePlatform")) {
                            builder.setContentText(v2TIMMessage.getNickName()
                                    + ":"
                                    + getShareLinkText(shareFriendVo));
                        } else {
                            if (consultingVo != null && !TextUtils.isEmpty(consultingVo.messageType)
                                    && shareFriendVo.messageType.equals("shareNews")) {
                                builder.setContentText(v2TIMMessage.getNickName()
                                        + ":"
                                        + "[资讯]");
                            } else {
                                if (shortVideoVo != null && !TextUtils.isEmpty(shortVideoVo.messageType)
                                        && shortVideoVo.messageType.equals("recommendVideo")) {
                                    builder.setContentText(v2TIMMessage.getNickName()
                                            + ":"
                                            + "[小视频]");
                                } else {

                                    if (messageCustom != null && !TextUtils.isEmpty(messageCustom.content)) {
                                        if (messageCustom.content.contains("{")) {
                                            GroupMsgCustom groupMsgCustom = null;
                                            try {
                                                groupMsgCustom = new Gson().fromJson(messageCustom.content, GroupMsgCustom.class);
                                            } catch (JsonParseException e) {
                                                builder.setContentText(messageCustom.content);
                                            }
                                            if (groupMsgCustom != null && groupMsgCustom.settingAdministratorUserName != null)
                                                builder.setContentText(getAdminChangeText(groupMsgCustom));
                                        } else {
                                            builder.setContentText(messageCustom.content);
                                        }

                                    } else {

                                        if (audioVideoVo != null && !TextUtils.isEmpty(audioVideoVo.data)) {
                                            AudioVideoVo.DataClass dataClass = new Gson().fromJson(audioVideoVo.data, AudioVideoVo.DataClass.class);
                                            if (dataClass != null && dataClass.call_type == 1) {
                                                builder.setContentText(
                                                        "[语音通话]"
                                                );
                                            } else {

                                                builder.setContentText(
                                                        "[视频通话]"
                                                );
                                            }

                                        } else {
                                            builder.setContentText(info.getExtra().toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (info.getTimMessage().getGroupTipsElem() != null) {
                    // Unlike the group path, the info-change text is built only when the member
                    // list is empty, so member tips are never overwritten here.
                    V2TIMGroupTipsElem groupChangeInfoElem = info.getTimMessage().getGroupTipsElem();
                    StringBuffer content1 = null;
                    if (groupChangeInfoElem.getMemberList().size() > 0) {

                        List<V2TIMGroupMemberInfo> memberList = groupChangeInfoElem.getMemberList();
                        for (int i = 0; i < memberList.size(); i++) {
                            V2TIMGroupMemberInfo v2TIMGroupMemberInfo = memberList.get(i);
                            if (content1 == null) {
                                content1 = new StringBuffer();
                                content1.append(v2TIMGroupMemberInfo.getNickName());
                            } else {
                                content1.append(",");
                                content1.append(v2TIMGroupMemberInfo.getNickName());
                            }
                        }
                        String extra = content1.toString();
                        switch (groupChangeInfoElem.getType()) {
                            case 2:  //邀请
                                extra = "\"" + groupChangeInfoElem.getOpMember().getNickName() + "\"" + "邀请" + "\""
                                        + extra + "\"" + "加入群组";
                                break;
                            case 4: //踢人
                                extra = "\"" + groupChangeInfoElem.getOpMember().getNickName() + "\"" + "将" + "\"" + extra + "\"" + "踢出群组";
                                break;
                        }
                        builder.setContentText(extra);
                    } else {
                        String groupTip = "\"" + groupChangeInfoElem.getOpMember().getNickName() + "\"";
                        if (groupChangeInfoElem.getType() == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE) {
                            List<V2TIMGroupChangeInfo> groupChangeInfoList = groupChangeInfoElem.getGroupChangeInfoList();
                            for (int i = 0; i < groupChangeInfoList.size(); i++) {
                                V2TIMGroupChangeInfo v2TIMGroupChangeInfo = groupChangeInfoList.get(i);
                                switch ((int) v2TIMGroupChangeInfo.getType()) {
                                    case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME:
                                        groupTip = groupTip + "修改群名称为" + "\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION:
                                        groupTip = groupTip + "修改群公告为" + "\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER:
                                        groupTip = groupTip + "转让群主给" + "\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL:
                                        groupTip = groupTip + "修改了群头像";
                                        break;
                                    case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION:
                                        groupTip = groupTip + "修改群介绍为" + "\"" + v2TIMGroupChangeInfo.getValue() + "\"";
                                        break;
                                    default:
                                        break;
                                }
                                if (i < groupChangeInfoList.size() - 1) {
                                    groupTip += "、";
                                }
                            }
                            builder.setContentText(groupTip);
                        }
                    }
                } else {
                    // Without cloud custom data, the summary is shown as it is. Otherwise that
                    // data is parsed as ReferenceVo, and for dataType 1 or 2 the summary is passed
                    // through TextDecoder, falling back to the raw summary on any exception.
                    String reference = v2TIMMessage.getCloudCustomData();
                    if (TextUtils.isEmpty(reference)) {
                        builder.setContentText(info.getExtra().toString());
                    } else {
                        ReferenceVo referenceVo = new Gson().fromJson(reference, ReferenceVo.class);
                        if (referenceVo.dataType.equals("1") || referenceVo.dataType.equals("2")) {

                            try {
                                builder.setContentText(TextDecoder.decode(info.getExtra().toString()));
                            } catch (Exception e) {
                                builder.setContentText(info.getExtra().toString());
                            }
                        }
                    }


                }
            }
        } else {
            // The sender's offline push description becomes the body unchanged.
            builder.setContentText(content);
            if (info.getTimMessage().getCustomElem() != null
                    && info.getTimMessage().getCustomElem().getData() != null) {
                String s = new String(info.getTimMessage().getCustomElem().getData());
                AudioVideoVo audioVideoVo = new Gson().fromJson(s, AudioVideoVo.class);
            }
        }
        // The platform requires a small icon before a notification can be posted.
        builder.setSmallIcon(R.mipmap.ic_launcher);

        Intent notificationIntent = null;
        if (isCall) {

            // The background check is made once here and reused for both the ringtone and the
            // stored-call decisions.
            boolean appInBackground = isAppInBackground(context);
            if (appInBackground) {
                // Only one ringtone player exists at a time, so a call arriving while one already
                // plays leaves it running.
                if (ringPlayer == null) {
                    ringPlayer = createRingtonePlayer(context);
                    ringPlayer.start();
                }
            }

            // Tapping a call notification opens MainActivity with the call data under the chatInfo
            // key. NEW_TASK is needed to start an activity from a non-activity context.
            notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.putExtra("chatInfo", callModel);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Log.i("dbgprofile","你大爷"+ isAppInBackground(context)+isKeyguardLocked(context));
            // In the background, MainActivity is also handed the call, to pick up when it comes
            // forward.
            if (appInBackground) {

                MainActivity.setPendingCallModel(callModel);

            } else {
                // In the foreground with the keyguard showing, the call is handled as in the
                // background, with the call stored and the ringtone started. In the foreground and
                // unlocked, any stored call is cleared.
                if (isKeyguardLocked(context)) {
                    MainActivity.setPendingCallModel(callModel);
                    if (ringPlayer == null) {
                        ringPlayer = createRingtonePlayer(context);
                        ringPlayer.start();
                    }
                } else {
                    MainActivity.setPendingCallModel(null);
                }

            }

        } else {
            // Any non-call message that reaches this point stops the ringtone and clears the
            // stored call.
            if (ringPlayer != null) {
                ringPlayer.stop();
                ringPlayer.release();
                ringPlayer = null;
            }
            MainActivity.setPendingCallModel(null);
            Log.i("dbgprofile","你大爷");
            // Chat target for the tap. Groups use the group ID with type 2, one-to-one chats use
            // the sender ID with type 1.
            ChatInfo chatInfo = new ChatInfo();
            if (!TextUtils.isEmpty(v2TIMMessage.getGroupID())) {
                chatInfo.setId(v2TIMMessage.getGroupID());
                chatInfo.setChatName(groupName);
                chatInfo.setType(2);
            } else {
                chatInfo.setId(v2TIMMessage.getUserID());
                chatInfo.setChatName(v2TIMMessage.getNickName());
                chatInfo.setType(1);
            }


            // Overwrites the name set just above with the resolved title, so the chat opens under
            // the same label the notification showed.
            chatInfo.setChatName(title);
            notificationIntent = new Intent(context, ChatActivity.class);
            notificationIntent.putExtra("chatInfo", chatInfo);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A request code taken from uptime gives each notification its own PendingIntent, so a
        // newer one with different extras does not overwrite an older one. FLAG_IMMUTABLE is
        // required on newer Android versions.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        if (isCall) {
            // Insistent makes the sound repeat until the notification is cancelled or opened. The
            // plain assignment replaces any flags the builder set.
            notification.flags = Notification.FLAG_INSISTENT;
            //8.0 之前在通知上设置铃声和震动
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Before 8.0 there is no channel, so the ringtone and the same 0/1000 ms vibration
                // pattern are set on the notification itself.
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                long[] patter = {0, 1000, 1000, 1000, 1000};
                notification.vibrate = patter;
                // After 30000 ms the call notification is replaced with a no-response notice that
                // alerts once with the default sound, vibration and lights. The runnable is
                // dropped if another message passes the early checks first, or if
                // cancelPendingNotifications runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNotificationManager(ImNotifier.this).cancel(CALL_CHANNEL_ID, CALL_NOTIFY_ID);
                        builder.setContentText("通话失去响应");
                        Notification notification = builder.build();
                        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
                        notification.defaults = Notification.DEFAULT_ALL;//打开所有默认提醒
                        getNotificationManager(ImNotifier.this).notify(CALL_CHANNEL_ID, CALL_NOTIFY_ID, notification);
                    }
                }, CALL_TIMEOUT_MS);
            }
        } else {
            //新消息到达时取消通话通知
            getNotificationManager(ImNotifier.this).cancel(CALL_CHANNEL_ID, CALL_NOTIFY_ID);
            // Common notifications alert only when first posted, so updates under the same ID stay
            // quiet. The cancel just above removes any call notification when a normal message
            // arrives.
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            //8.0 之前使用默认的铃声和震动
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Before 8.0, common messages use the default sound, vibration and lights, since
                // there is no channel to supply them.
                notification.defaults = Notification.DEFAULT_ALL;//打开所有默认提醒
            }
        }
        // The tag is the channel ID, matching the cancel calls, so call and common notifications
        // are replaced independently.
        notificationManager.notify(channelId, notifyID, notification);
    }

    /**
     * Maps a custom method name to a localized label followed by the payload title; the grouped
     * cases share one label. An unrecognised method returns an empty string.
     */
    private String getCustomVoText(CustomVo customVo) {
        StringBuffer tip = new StringBuffer();
        switch (customVo.method) {
            case "send_single_small_change_red_envelope":    //零钱红包
            case "send_group_small_change_red_envelope":    //发送群组零钱红包
            case "open_single_small_change_red_envelope":    //领取单聊零钱红包
            case "open_group_small_change_red_envelope":    //领取群聊零钱红包
                tip.setLength(0);
                tip.append(context.getString(R.string.s_small_change_envelope));
                tip.append(customVo.title);
                break;

            case "send_single_block_chain_red_envelope":    //区块链红包
            case "send_group_block_chain_red_envelope":    //群聊区块链红包
                tip.setLength(0);
                tip.append(context.getString(R.string.s_through_red_envelopes_));
                tip.append(customVo.title);
                break;

            case "send_small_change_transfer_accounts":    //转账
            case "return_small_change_transfer_accounts":    //退回(转账)
            case "confirm_small_change_transfer_accounts":    //确认接收
                tip.setLength(0);
                tip.append(context.getString(R.string.s_change_transfer_s));
                tip.append(customVo.title);
                break;

            case "send_block_chain_transfer_accounts":    //区块链转账
            case "return_block_chain_transfer_accounts":  //区块链转账
            case "confirm_block_chain_transfer_accounts":  //区块链转账
                tip.setLength(0);
                tip.append(context.getString(R.string.s_through_transfer_));
                tip.append(customVo.title);
                break;

            case "send_single_gouwubi_red_envelope":
            case "open_single_gouwubi_red_envelope":
            case "send_group_gouwubi_red_envelope":
            case "open_group_gouwubi_red_envelope":
                tip.setLength(0);
                tip.append(context.getString(R.string.s_gwb_hb_));
                tip.append(customVo.title);
                break;


        }
        return tip.toString();
    }

    /**
     * Builds the text for an admin change. settingType 1, 2 and 0 pick the wording for set-admin,
     * owner-transfer and removed-admin. Each case compares the affected user ID with the logged-in
     * user to choose between the two string forms, and any other type returns an empty string.
     */
    private String getAdminChangeText(GroupMsgCustom groupMsgCustom) {
        StringBuffer stringBuffer = new StringBuffer();
        switch (groupMsgCustom.settingType) {
            //设置管理员
            case 1:
                if (groupMsgCustom.settingAdministratorUserId.equals(V2TIMManager.getInstance().getLoginUser())) {
                    stringBuffer.append(context.getString(R.string.s_master_flock));
                    stringBuffer.append(groupMsgCustom.settingAdministratorUserName);
                    stringBuffer.append(context.getString(R.string.s_set_group_administrator));
                } else {
                    stringBuffer.append(context.getString(R.string.s_have_been_added_));
                    stringBuffer.append(groupMsgCustom.settingAdministratorUserName);
                    stringBuffer.append(context.getString(R.string.s_is_group_administrator));
                }
                break;
            //转让群主
            case 2:
                if (groupMsgCustom.settingAdministratorUserId.equals(V2TIMManager.getInstance().getLoginUser())) {
                    stringBuffer.append(context.getString(R.string.s_new_group));
                } else {
                    stringBuffer.append("「");
                    stringBuffer.append(groupMsgCustom.settingAdministratorUserName);
                    stringBuffer.append(context.getString(R.string.s_the_new_group_owner));
                }
                break;

            //取消管理员
            case 0:
                if (groupMsgCustom.settingAdministratorUserId.equals(V2TIMManager.getInstance().getLoginUser())) {
                    stringBuffer.append(context.getString(R.string.s_master_flock));
                    stringBuffer.append(groupMsgCustom.settingAdministratorUserName);
                    stringBuffer.append(context.getString(R.string.s_from_group_administrator));
                } else {
                    stringBuffer.append(context.getString(R.string.s_has_been));
                    stringBuffer.append(groupMsgCustom.settingAdministratorUserName);
                    stringBuffer.append(context.getString(R.string.s_from_group_administrator));
                }
                break;

        }

        return stringBuffer.toString();
    }

    /**
     * Returns the same string resource for every share; the payload itself is not read.
     */
    private String getShareLinkText(ShareFriendVo shareFriendVo) {

        return context.getString(R.string.s_linksss);
    }


    /**
     * Drops the queued pre-8.0 call timeout, and anything else on this handler, without touching
     * notifications already posted.
     */
    public void cancelPendingNotifications() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 判断应用是否在后台运行
     */
    public boolean isAppInBackground(Context context) {
        // getMyMemoryState fills in this process's importance. Only IMPORTANCE_FOREGROUND counts
        // as foreground, so visible but unfocused states are reported as background.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }


}
