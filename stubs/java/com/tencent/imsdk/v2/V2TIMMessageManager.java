/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): making, sending, reading and deleting
 * messages on the in-memory IMServer. Media are not uploaded: image and video messages name the
 * sender's files.
 */
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    protected V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !IMServer.advancedMsgListeners.contains(listener)) {
            IMServer.advancedMsgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        IMServer.advancedMsgListeners.remove(listener);
    }

    private static V2TIMMessage create(int elemType, V2TIMElem elem) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = UUID.randomUUID().toString();
        m.sender = IMServer.loginUser();
        m.elemType = elemType;
        m.elem = elem;
        return m;
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.text = text;
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, elem);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, String extension) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.data = data;
        elem.description = description;
        elem.extension = extension;
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, elem);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMImageElem elem = new V2TIMImageElem();
        elem.path = imagePath;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        String uuid = uuid(imagePath);
        int[] types = {V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN, V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE, V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB};
        for (int type : types) {
            V2TIMImageElem.V2TIMImage image = new V2TIMImageElem.V2TIMImage();
            image.uuid = uuid;
            image.type = type;
            image.size = (int) new File(imagePath).length();
            image.width = Math.max(bounds.outWidth, 0);
            image.height = Math.max(bounds.outHeight, 0);
            image.url = new File(imagePath).toURI().toString();
            elem.imageList.add(image);
        }
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, elem);
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        V2TIMVideoElem elem = new V2TIMVideoElem();
        elem.videoPath = videoFilePath;
        elem.videoUUID = UUID.randomUUID() + "." + type;
        elem.videoSize = (int) new File(videoFilePath).length();
        elem.duration = duration;
        elem.snapshotPath = snapshotPath;
        elem.snapshotUUID = uuid(snapshotPath);
        elem.snapshotSize = (int) new File(snapshotPath).length();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(snapshotPath, bounds);
        elem.snapshotWidth = Math.max(bounds.outWidth, 0);
        elem.snapshotHeight = Math.max(bounds.outHeight, 0);
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, elem);
    }

    /** A new message with the content of {@code message}, to send again. */
    public V2TIMMessage createForwardMessage(V2TIMMessage message) {
        return message == null ? null : create(message.elemType, message.elem);
    }

    private static String uuid(String path) {
        int dot = path.lastIndexOf('.');
        return UUID.randomUUID() + (dot >= 0 ? path.substring(dot) : "");
    }

    /**
     * Sends a message made by a create*Message call to a user ({@code receiver}) or a group as
     * the signed-in user; answers its ID. An onlineUserOnly message is delivered but not kept.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // The priority argument is never read here, whereas in the Tencent IM SDK it decides which
        // group messages are dropped first when the group's message rate is limited.
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null || message == null) {
                if (me != null) IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "no message");
                return null;
            }
            if (message.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                IMServer.fail(callback, IMServer.ERR_INVALID_PARAMETERS, "message already sent");
                return message.msgID;
            }
            message.sender = me;
            int code = IMServer.checkSend(message, receiver, groupID);
            if (code != 0) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                IMServer.fail(callback, code, "message refused");
                return message.msgID;
            }
            message.offlinePushInfo = offlinePushInfo;
            IMServer.store(message, receiver, groupID, onlineUserOnly);
            if (callback != null) {
                // Nothing is uploaded, so a single onProgress(100) is posted for every message,
                // whereas the Tencent IM SDK reports upload progress in steps for image and video
                // messages.
                IMServer.post(() -> callback.onProgress(100));
            }
            IMServer.succeed(callback, message);
            return message.msgID;
        }
    }

    /** C2C messages with {@code userID}, newest first, older than {@code lastMsg} when given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    /** Messages of a group, newest first, older than {@code lastMsg} when given. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    private static void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            List<V2TIMMessage> result = new ArrayList<>();
            for (int i = IMServer.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                V2TIMMessage m = IMServer.messages.get(i);
                if ((lastMsg == null || m.seq < lastMsg.seq) && IMServer.visible(m, me)
                        && conversationID.equals(IMServer.conversationID(m, me))) {
                    result.add(m);
                }
            }
            IMServer.succeed(callback, result);
        }
    }

    /** Deletes the messages for the signed-in user (others keep them). */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            Set<String> conversations = new LinkedHashSet<>();
            for (V2TIMMessage m : messages) {
                if (IMServer.visible(m, me)) {
                    conversations.add(IMServer.conversationID(m, me));
                    IMServer.setOf(IMServer.deleted, me).add(m.msgID);
                }
            }
            for (String c : conversations) {
                IMServer.notifyConversation(me, c, false);
            }
            IMServer.succeed(callback);
        }
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    private static void markRead(String conversationID, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            IMServer.mapOf(IMServer.readSeq, me).put(conversationID, IMServer.lastSeq);
            IMServer.notifyConversation(me, conversationID, false);
            IMServer.succeed(callback);
        }
    }

    /** 0 receive, 1 don't receive, 2 receive without notification (V2TIMMessage.V2TIM_*_MESSAGE). */
    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        synchronized (IMServer.class) {
            String me = IMServer.me(callback);
            if (me == null) {
                return;
            }
            IMServer.Group g = IMServer.groups.get(groupID);
            if (g == null) {
                IMServer.fail(callback, IMServer.ERR_GROUP_NOT_FOUND, "group not found");
            } else if (!g.members.containsKey(me) || opt < 0 || opt > 2) {
                IMServer.fail(callback, g.members.containsKey(me) ? IMServer.ERR_INVALID_PARAMETERS : IMServer.ERR_NO_PERMISSION, "can't set");
            } else {
                g.members.get(me).recvOpt = opt;
                IMServer.succeed(callback);
            }
        }
    }
}
