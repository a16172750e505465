/*
 * Builds the common frame of a message row in code and fills it for each message: a multi-select
 * checkbox, the avatar, the sender name, and a content area that subclasses populate. The
 * constructor finds the frame's views by tag and then calls the subclass hooks getVariableLayout
 * and initVariableViews, so the content views exist before the subclass constructor finishes.
 * layoutViews reads the adapter field, which MessageListAdapter sets after construction, to decide
 * the checkbox state.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 一条消息的外框：多选框、头像、昵称和内容区。子类用 {@link #getVariableLayout()} 提供内容区布局，
 * 在 {@link #initVariableViews()} 中找到其中的控件
 */
public abstract class MessageEmptyHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final CheckBox checkBox;
    public final ImageView avatarView;
    public final TextView nameView;
    public final FrameLayout msgContentFrame;
    public MessageListAdapter adapter;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        // These tags must match the ones set in createItemView, so the item view passed in has to
        // come from that method.
        checkBox = itemView.findViewWithTag("checkBox");
        avatarView = itemView.findViewWithTag("avatar");
        nameView = itemView.findViewWithTag("name");
        msgContentFrame = itemView.findViewWithTag("content");
        int layout = getVariableLayout();
        if (layout != 0) {
            rootView = LayoutInflater.from(itemView.getContext()).inflate(layout, msgContentFrame, false);
        } else {
            rootView = new FrameLayout(itemView.getContext());
        }
        msgContentFrame.addView(rootView);
        // This runs from the superclass constructor, before subclass field initializers; a
        // subclass field with an initializer would overwrite what this method assigns.
        initVariableViews();
    }

    /**
     * 外框布局，由代码生成
     */
    public static View createItemView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(16, 12, 16, 12);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setTag("checkBox");
        // The checkbox ignores taps, so the row's own click listener handles selection.
        checkBox.setClickable(false);
        row.addView(checkBox);
        ImageView avatar = new ImageView(context);
        avatar.setTag("avatar");
        row.addView(avatar, new LinearLayout.LayoutParams(96, 96));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(16, 0, 16, 0);
        TextView name = new TextView(context);
        name.setTag("name");
        column.addView(name);
        FrameLayout content = new FrameLayout(context);
        content.setTag("content");
        column.addView(content);
        // Width 0 with weight 1 lets the name and content column take the space left after the
        // checkbox and avatar; all sizes here are pixels.
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    /**
     * @return 内容区布局，0 表示由子类在代码中添加
     */
    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    /**
     * 显示外框：自己的消息靠右，群聊（mRoomId 为 1）显示昵称，多选模式显示选择框
     */
    public void layoutViews(final MessageInfo msg, final int position, boolean isShowName, int mRoomId) {
        LinearLayout row = (LinearLayout) itemView;
        // Right-to-left direction mirrors the row, which puts the avatar on the right for the
        // user's own messages.
        row.setLayoutDirection(msg.isSelf() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        msgContentFrame.setForegroundGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        V2TIMMessage timMessage = msg.getTimMessage();
        boolean editor = adapter != null && adapter.isEditor();
        checkBox.setVisibility(editor ? View.VISIBLE : View.GONE);
        // The box shows the adapter's selection only in editor mode; otherwise it is unchecked.
        checkBox.setChecked(editor && adapter.isSelected(msg));
        boolean tips = msg.getMsgType() == MessageInfo.MSG_TYPE_TIPS;
        avatarView.setVisibility(tips ? View.GONE : View.VISIBLE);
        if (!tips && timMessage != null && !TextUtils.isEmpty(timMessage.getFaceUrl())) {
            Glide.with(itemView.getContext()).load(timMessage.getFaceUrl()).into(avatarView);
        } else {
            // A recycled holder may still carry an earlier avatar load, so the load is cancelled
            // and the image cleared.
            Glide.with(itemView.getContext()).clear(avatarView);
            avatarView.setImageDrawable(null);
        }
        // The name is shown only when the adapter asks for it, and never for tips or for the
        // user's own messages.
        if (isShowName && !tips && !msg.isSelf() && timMessage != null) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(displayName(timMessage));
        } else {
            nameView.setVisibility(View.GONE);
        }
    }

    /**
     * 群名片、好友备注、昵称、用户ID 依次取第一个不为空的
     */
    public static String displayName(V2TIMMessage message) {
        // Example: with an empty name card and friend remark R, R is returned; when all three are
        // empty, the sender id is returned.
        if (!TextUtils.isEmpty(message.getNameCard())) {
            return message.getNameCard();
        } else if (!TextUtils.isEmpty(message.getFriendRemark())) {
            return message.getFriendRemark();
        } else if (!TextUtils.isEmpty(message.getNickName())) {
            return message.getNickName();
        }
        return message.getSender();
    }
}
