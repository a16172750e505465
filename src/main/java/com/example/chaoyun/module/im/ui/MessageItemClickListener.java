/*
 * Handles taps and menu actions on chat message items for one ChatFragment, working through the
 * fragment's static helpers and its chat layout. Quoting a message builds a preview string that
 * starts with the sender's name, plus a ReferenceVo whose detailJsonStr holds a Gson-serialized
 * ReferenceVoV2, and passes both to the input layout. For video this hand-off happens later:
 * VideoUrlCallback and then VideoSnapshotCallback receive the half-filled objects and finish them.
 * The other actions toggle edit mode, collect, forward, open group management or insert an
 * @-mention, each reading or writing state owned by the fragment.
 */
package com.example.chaoyun.module.im.ui;

import android.text.TextUtils;
import android.view.View;

import cn.hutool.core.text.StrBuilder;

import com.example.chaoyun.R;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMImageElem.V2TIMImage;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVoV2;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVoV2.ImageElem;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVoV2.TextElem;
import com.tencent.qcloud.tim.uikit.modules.vo.ReferenceVoV2.VideoElem;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The wrapped fragment is the only state; every callback acts through it.
 */
public class MessageItemClickListener implements MessageLayout.OnItemClickListener {
    public final ChatFragment chatFragment;

    public MessageItemClickListener(ChatFragment _this) {
        this.chatFragment = _this;
    }

    @Override
    public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }

        // The sender's id is checked against both sides' friend lists, and FriendCheckCallback
        // receives this listener, the message and the same id list to act on the result.
        List<String> userIds = new ArrayList<>();
        userIds.add(messageInfo.getFromUser());
        V2TIMManager.getFriendshipManager().checkFriend(userIds, V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH,new FriendCheckCallback(this,messageInfo,userIds) );
    }

    @Override
    public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
        /**
         * 长按弹出对应消息气泡弹窗
         */
        ChatFragment.getChatLayout(chatFragment).getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
    }

    @Override
    public void onReference(MessageInfo info) {
        ReferenceVo vo = new ReferenceVo();
        ReferenceVoV2 refVoV2 = new ReferenceVoV2();
        // vo1 is the same object as vo, so all fields set below land in the one ReferenceVo.
        ReferenceVo vo1 = vo;
        vo1.dataType = "0";
        StrBuilder builder = new cn.hutool.core.text.StrBuilder();
        V2TIMMessage message = info.getTimMessage();
        // The sender label falls back from name card, to friend remark, to nickname, to the raw
        // sender id. For example, with no name card and a remark of "colleague", the label is
        // "colleague".
        if (!TextUtils.isEmpty(message.getNameCard())) {
            builder.append(message.getNameCard());
        } else if (!TextUtils.isEmpty(message.getFriendRemark())) {
            // 备注
            builder.append(message.getFriendRemark());
        } else if (!TextUtils.isEmpty(message.getNickName())) {
            //昵称
            builder.append(message.getNickName());
        } else {
            //IM uid
            builder.append(message.getSender());
        }


        // The colon separates label from content, so a text "hi" from the sender above previews as
        // "colleague:hi".
        builder.append(":");

        // Each handled type sets refMsgType from "0" to "3" and fills one element of refVoV2. A
        // message type not listed here leaves the input layout untouched.
        switch (info.getMsgType()) {

            case 0:
                // 文字
                builder.append(String.valueOf(info.getExtra()));
                vo1.refMsgType = "0";
                TextElem textElem = new TextElem();
                textElem.text = String.valueOf(info.getExtra());
                refVoV2.textElem = textElem;
                vo1.refContent = builder.toString();
                // refVoV2 is serialized first and stored as a string, so the outer JSON carries it
                // as an escaped string field rather than a nested object.
                vo1.detailJsonStr = new Gson().toJson(refVoV2);
                String additional = new Gson().toJson(vo1);
                ChatFragment.getChatLayout(chatFragment).getInputLayout().setReference(true, vo1.refContent, additional);
                break;
            case 32:
                // 图片
                builder.append(chatFragment.getString(R.string.s_picture));
                vo1.refMsgType = "1";
                ImageElem imageElem = new ImageElem();
                imageElem.path = info.getTimMessage().getImageElem().getPath();
                // Each image variant from the SDK is copied field by field into a DTO so Gson can
                // serialize it. An empty list yields an empty imageList.
                List<V2TIMImage> v2TIMImages = info.getTimMessage().getImageElem().getImageList();

                imageElem.imageList = new ArrayList<ImageElem.ImageListDTO>();
                for (int i = 0; i < v2TIMImages.size(); i++){
                    ImageElem.ImageListDTO imageListDTO = new ImageElem.ImageListDTO();
                    imageListDTO.size = v2TIMImages.get(i).getSize();
                    imageListDTO.height = v2TIMImages.get(i).getHeight();
                    imageListDTO.url = v2TIMImages.get(i).getUrl();
                    imageListDTO.type = v2TIMImages.get(i).getType();
                    imageListDTO.width = v2TIMImages.get(i).getWidth();
                    imageListDTO.uuid = v2TIMImages.get(i).getUUID();
                    imageElem.imageList.add(imageListDTO);
                }
                refVoV2.imageElem  = imageElem;

                vo1.refContent = builder.toString();
                vo1.detailJsonStr = new Gson().toJson(refVoV2);
                String additionalPic = new Gson().toJson(vo1);


                ChatFragment.getChatLayout(chatFragment).getInputLayout().setReference(true, vo1.refContent, additionalPic);
                break;
            case 64:
                // 视频
                VideoElem videoElem = new VideoElem();
                builder.append(chatFragment.getString(R.string.s_video_));

                vo1.refMsgType = "2";
                V2TIMVideoElem videoEleme = info.getTimMessage().getVideoElem();
                // The video URL arrives asynchronously, so this method returns before any
                // reference is set. The builder, vo1 and refVoV2 are handed over and finished in
                // VideoSnapshotCallback. If either URL fetch fails, both callbacks only log, so no
                // quote appears.
                videoEleme.getVideoUrl(new VideoUrlCallback(this,info,videoElem,vo1,builder,refVoV2));


                break;

            case 130:
                // 自定义消息
                vo1.refMsgType = "3";
                V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
                ShareFriendVo shareFriendVo = null;
                ConsultingVo consultingVo = null;
                // The custom payload bytes are decoded with the platform default charset and
                // parsed twice, once into each shape. Gson fills only the fields that match each
                // class.
                if (v2TIMCustomElem != null && info.getTimMessage().getCustomElem().getData() != null) {
                    String data = new String(info.getTimMessage().getCustomElem().getData());

                   shareFriendVo = new Gson().fromJson(data, ShareFriendVo.class);
                   consultingVo = new Gson().fromJson(data, ConsultingVo.class);
                }
                // Only "sharePlatform" and "shareNews" messages add a link label and title. Both
                // tests read messageType from shareFriendVo; the news case also needs a non-empty
                // news_id.
                if (shareFriendVo != null && !TextUtils.isEmpty(shareFriendVo.messageType) && shareFriendVo.messageType.equals("sharePlatform")) {
                    builder.append(chatFragment.getString(R.string.s_linksss));
                    builder.append(shareFriendVo.title);
                    refVoV2.shareFriendVo = shareFriendVo;

                } else if (consultingVo != null && !TextUtils.isEmpty(shareFriendVo.messageType) && shareFriendVo.messageType.equals("shareNews")
                        && !TextUtils.isEmpty(consultingVo.news_id)) {
                    builder.append(chatFragment.getString(R.string.s_linksss));
                    builder.append(consultingVo.title);
                    refVoV2.consultingVo = consultingVo;
                }
                // When neither share type matches, the quote is still set, with only "name:" as
                // preview and no element in refVoV2.
                vo1.refContent = builder.toString();
                vo1.detailJsonStr = new Gson().toJson(refVoV2);
                String additionalShare = new Gson().toJson(vo1);
                ChatFragment.getChatLayout(chatFragment).getInputLayout().setReference(true, vo1.refContent, additionalShare);
                break;
        }


    }

    @Override
    public void onDeleteMessageClick() {
        ChatFragment.invokeToastNotice(chatFragment, chatFragment.getString(R.string.s_delete_success));
    }


    @Override
    public void onEditor(boolean isEditor) {
        // The fragment flag, the adapter and the bottom edit bar are switched together so they
        // stay in step.
        ChatFragment.setEditMode(chatFragment, isEditor);
        ChatFragment.getChatLayout(chatFragment).getMessageListAdapter().setEditor(isEditor);
        chatFragment.ll_edit_cart.setVisibility(isEditor ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onCollection(MessageInfo info) {
        // A message whose status is neither 3 nor 2, and which the peer has not read, is treated
        // as still sending and cannot be collected.
        if (info.getStatus() != 3 && info.getStatus() != 2 &&       // 发送中的消息
                !info.isPeerRead()) {
            ChatFragment.invokeToastMessage(chatFragment, chatFragment.getString(R.string.s_message_sending));
            return;
        }
        // Collection type codes are 3 for text, 1 for image and 2 for video. Other message types
        // are ignored without feedback.
        int type = 3;
        switch (info.getMsgType()) {
            case 0:
                // 文字
                type = 3;
                ChatFragment.invokeCollectMessage(chatFragment, type, info);
                break;
            case 32:
                // 图片
                info.getDataPath();
                type = 1;
                ChatFragment.invokeCollectMessage(chatFragment, type, info);
                break;
            case 64:
                // 视频
                type = 2;
                ChatFragment.invokeCollectMessage(chatFragment, type, info);
                break;
            default:
                break;
        }
    }

    @Override
    public void onForwarding(MessageInfo info) {
        // 转发选择联系人
        ChatFragment.forwardMessageList.clear();
        // The list is static, so it is cleared first to make this one message the only item
        // forwarded from any fragment instance.
        ChatFragment.forwardMessageList.add(info);
        chatFragment.startActivity(SendFriendActivity.newIntent(ChatFragment.getHostSupportActivity(chatFragment), SendFriendActivity.TYPE_FORWARD));
    }

    @Override
    public void onAdministrator() {
        // 管理 GroupManagerActivity
        chatFragment.startActivity(GroupManagerActivity.getIntent(ChatFragment.getHostActivityAux(chatFragment), ChatFragment.getChatInfo(chatFragment).getId()));
    }

    @Override
    public void onLongUserAt(String name, String id) {
        // Ids accumulate in the fragment's list across calls, and the whole list is passed each
        // time with only the new name. The trailing space separates the mention from the text
        // typed next.
        ChatFragment.getAtMemberIds(chatFragment).add(id);
        List<String> result = new ArrayList<>();
        result.add(name + " ");
        ChatFragment.getChatLayout(chatFragment).getInputLayout().setAtMsg(result, ChatFragment.getAtMemberIds(chatFragment));
    }
}
