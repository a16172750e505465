/*
 * Fills a row's content area with either a thumbnail, for images and videos, or the message's
 * extra value as text. The content views are built in initVariableViews, so they exist before
 * layoutViews runs on each bind. Tapping a video thumbnail, or text that contains a link or a long
 * number, posts an ImMessageEvent on the default EventBus.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.ImMessageEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字、图片、视频、提示消息：图片和视频显示缩略图，其它显示消息摘要。点击含链接或号码的文字、或视频，
 * 发出 {@link ImMessageEvent}
 */
public class MessageTextHolder extends MessageEmptyHolder {

    private static final Pattern LINK = Pattern.compile("(https?://\\S+|www\\.\\S+|\\d{5,})");
    public TextView msgBodyText;
    public ImageView msgImage;

    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // Zero tells the base class to create a plain FrameLayout, which the views below are added
        // to.
        return 0;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = new TextView(rootView.getContext());
        msgBodyText.setTextSize(16);
        ((FrameLayout) rootView).addView(msgBodyText);
        msgImage = new ImageView(rootView.getContext());
        msgImage.setAdjustViewBounds(true);
        // With adjustViewBounds, the 480-pixel limits scale the image down while keeping its
        // aspect ratio.
        msgImage.setMaxHeight(480);
        msgImage.setMaxWidth(480);
        ((FrameLayout) rootView).addView(msgImage);
    }

    /**
     * 图片取本地路径或缩略图，视频取封面
     */
    private static String thumbnailOf(MessageInfo msg) {
        V2TIMMessage message = msg.getTimMessage();
        if (message == null) {
            return null;
        }
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
            // Order of preference: the local path, then the thumbnail-type URL, then the first
            // image's URL.
            if (!TextUtils.isEmpty(message.getImageElem().getPath())) {
                return message.getImageElem().getPath();
            }
            List<V2TIMImageElem.V2TIMImage> images = message.getImageElem().getImageList();
            if (images == null || images.isEmpty()) {
                return null;
            }
            for (V2TIMImageElem.V2TIMImage image : images) {
                if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                    return image.getUrl();
                }
            }
            return images.get(0).getUrl();
        }
        return msg.getMsgType() == MessageInfo.MSG_TYPE_VIDEO ? message.getVideoElem().getSnapshotPath() : null;
    }

    @Override
    public void layoutViews(final MessageInfo msg, int position, boolean isShowName, int mRoomId) {
        super.layoutViews(msg, position, isShowName, mRoomId);
        final String text = String.valueOf(msg.getExtra());
        msgBodyText.setText(text);
        String thumbnail = thumbnailOf(msg);
        // Exactly one of the image and the text is visible, depending on whether a thumbnail was
        // found.
        msgImage.setVisibility(thumbnail == null ? View.GONE : View.VISIBLE);
        msgBodyText.setVisibility(thumbnail == null ? View.VISIBLE : View.GONE);
        if (thumbnail != null) {
            Glide.with(itemView.getContext()).load(thumbnail).into(msgImage);
        }
        // Clearing both listeners first stops a recycled holder from keeping a handler from
        // another message.
        msgBodyText.setOnClickListener(null);
        msgImage.setOnClickListener(null);
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_VIDEO && msg.getTimMessage() != null) {
            msgImage.setOnClickListener(v -> {
                // The video path is read at tap time; an empty path posts nothing.
                String path = msg.getTimMessage().getVideoElem().getVideoPath();
                if (!TextUtils.isEmpty(path)) {
                    EventBus.getDefault().post(new ImMessageEvent("mp4", path));
                }
            });
        } else if (msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            final Matcher matcher = LINK.matcher(text);
            if (matcher.find()) {
                // Only the first match is used when the text holds several links.
                final String link = matcher.group(1);
                msgBodyText.setOnClickListener(v -> EventBus.getDefault().post(new ImMessageEvent("text", link)));
            }
        }
    }
}
