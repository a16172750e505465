package com.tencent.qcloud.tim.uikit.modules.message;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;
import com.tencent.qcloud.tim.uikit.modules.vo.GroupMsgCustom;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link V2TIMMessage} 与 {@link MessageInfo} 之间的转换
 */
public class MessageInfoUtil {

    /**
     * 群提示类自定义消息，data 为 {@link MessageCustom} 的 JSON
     */
    public static V2TIMMessage buildGroupCustomMessage(String data) {
        return V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
    }

    public static List<MessageInfo> createMessageInfo(List<V2TIMMessage> messages) {
        List<MessageInfo> list = new ArrayList<>();
        if (messages != null) {
            for (V2TIMMessage message : messages) {
                MessageInfo info = createMessageInfo(message);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * @return 无法显示的消息返回 null
     */
    public static MessageInfo createMessageInfo(V2TIMMessage timMessage) {
        if (timMessage == null || timMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setId(timMessage.getMsgID());
        info.setFromUser(timMessage.getSender());
        info.setSelf(timMessage.isSelf());
        info.setStatus(timMessage.getStatus());
        info.setPeerRead(timMessage.isRead());
        info.setMsgTime(timMessage.getTimestamp());
        switch (timMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(timMessage.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setDataPath(timMessage.getImageElem().getPath());
                info.setExtra("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
                info.setDataPath(timMessage.getVideoElem().getSnapshotPath());
                info.setExtra("[视频]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                byte[] data = timMessage.getCustomElem().getData();
                String json = data == null ? "" : new String(data);
                CustomVo customVo = null;
                MessageCustom messageCustom = null;
                ShareFriendVo card = null;
                try {
                    customVo = new Gson().fromJson(json, CustomVo.class);
                    messageCustom = new Gson().fromJson(json, MessageCustom.class);
                    card = new Gson().fromJson(json, ShareFriendVo.class);
                } catch (Exception ignored) {
                    // 非对象的自定义数据按普通自定义消息显示
                }
                if (messageCustom != null && "clear_msg".equals(messageCustom.businessID)) {
                    // 清空聊天记录的请求不显示
                    return null;
                }
                if (customVo != null && !TextUtils.isEmpty(customVo.method)) {
                    info.setMsgType(MessageInfo.MSG_TYPE_RED_ENVELOPE);
                    info.setExtra(TextUtils.isEmpty(customVo.title) ? "[红包]" : customVo.title);
                } else if (messageCustom != null && !TextUtils.isEmpty(messageCustom.businessID)
                        && !TextUtils.isEmpty(messageCustom.content)) {
                    info.setMsgType(MessageInfo.MSG_TYPE_TIPS);
                    info.setExtra(tipText(messageCustom));
                } else if (card != null && !TextUtils.isEmpty(card.messageType)) {
                    info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                    info.setExtra(cardText(card));
                } else {
                    info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                    info.setExtra("[自定义消息]");
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                info.setMsgType(MessageInfo.MSG_TYPE_TIPS);
                info.setExtra("[群提示]");
                break;
            default:
                return null;
        }
        return info;
    }

    /**
     * 群提示：管理员变更（content 为 {@link GroupMsgCustom} 的 JSON）或"操作人 + content"
     */
    private static String tipText(MessageCustom messageCustom) {
        Context context = TUIKit.getAppContext();
        if (!messageCustom.content.contains("{") || context == null) {
            return (TextUtils.isEmpty(messageCustom.opUser) ? "" : messageCustom.opUser + " ") + messageCustom.content;
        }
        GroupMsgCustom change;
        try {
            change = new Gson().fromJson(messageCustom.content, GroupMsgCustom.class);
        } catch (Exception ignored) {
            return (TextUtils.isEmpty(messageCustom.opUser) ? "" : messageCustom.opUser + " ") + messageCustom.content;
        }
        String name = "「" + change.settingAdministratorUserName + "」";
        switch (change.settingType) {
            case 1:
                return context.getString(R.string.s_have_been_added_) + name + context.getString(R.string.s_is_group_administrator);
            case 2:
                return name + context.getString(R.string.s_the_new_group_owner);
            default:
                return context.getString(R.string.s_has_been) + name + context.getString(R.string.s_from_group_administrator);
        }
    }

    /**
     * 分享卡片的摘要：平台链接、资讯、小视频
     */
    private static String cardText(ShareFriendVo card) {
        String title = TextUtils.isEmpty(card.title) ? "" : card.title;
        switch (card.messageType) {
            case "sharePlatform":
                Context context = TUIKit.getAppContext();
                return (context == null ? "" : context.getString(R.string.s_linksss)) + title;
            case "shareNews":
                return "[资讯]" + title;
            case "recommendVideo":
                return "[小视频]";
            default:
                return "[自定义消息]";
        }
    }
}
