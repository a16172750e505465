/*
 * Base RecyclerView for the message list that holds the item click listener and the avatar styling
 * values for MessageLayout. It installs a vertical LinearLayoutManager when constructed.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 消息列表控件：头像样式和点击监听
 */
public class MessageLayoutUI extends RecyclerView {

    /**
     * Shared with MessageLayout and read by MessageListAdapter through getOnItemClickListener;
     * null until set.
     */
    protected MessageLayout.OnItemClickListener mOnItemClickListener;
    protected int mAvatarRadius;
    protected int[] mAvatarSize;

    public MessageLayoutUI(Context context) {
        this(context, null);
    }

    public MessageLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short conversation anchored to the bottom, next to the
        // newest messages.
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
    }

    /**
     * 头像圆角
     */
    public void setAvatar(int radius) {
        mAvatarRadius = radius;
    }

    /**
     * 头像宽高
     */
    public void setAvatarSize(int[] size) {
        mAvatarSize = size;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public MessageLayout.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }
}
