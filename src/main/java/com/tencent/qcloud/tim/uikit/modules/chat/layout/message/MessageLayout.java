/*
 * Shows the long-press action menu for one chat message and sends each chosen action to the
 * clipboard, to the chat manager for deletion, or to the OnItemClickListener inherited from
 * MessageLayoutUI. The listener must be set before showItemPopMenu is called, or no menu appears.
 * The chat manager is optional and is used only by delete. The nested interface is the callback
 * contract that both this menu and MessageListAdapter call into.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Collections;

/**
 * 消息列表，长按消息弹出操作菜单
 */
public class MessageLayout extends MessageLayoutUI {

    /**
     * Menu item ids that the click handler switches on, so each must be unique within the menu.
     */
    private static final int ITEM_COPY = 1;
    private static final int ITEM_DELETE = 2;
    private static final int ITEM_REFERENCE = 3;
    private static final int ITEM_FORWARD = 4;
    private static final int ITEM_COLLECT = 5;
    private static final int ITEM_MULTI = 6;

    /**
     * Set through setChatManager; when null, delete still notifies the listener but removes
     * nothing through the manager.
     */
    private ChatManagerKit mChatManager;

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChatManager(ChatManagerKit chatManager) {
        mChatManager = chatManager;
    }

    /**
     * 长按消息的菜单：复制（文字）、删除、引用、转发、收藏、多选
     *
     * @param index 消息在数据中的下标
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        // Without a listener the reference, forward, collect and multi-select items would have
        // nowhere to go, so no menu is shown at all.
        if (messageInfo == null || mOnItemClickListener == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        Menu menu = popupMenu.getMenu();
        // Copy is offered only for text messages, because it copies the message's extra value as
        // plain text.
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            menu.add(0, ITEM_COPY, 0, "复制");
        }
        // All items share group 0 and order 0, so they appear in the order they are added.
        menu.add(0, ITEM_DELETE, 0, "删除");
        menu.add(0, ITEM_REFERENCE, 0, "引用");
        menu.add(0, ITEM_FORWARD, 0, "转发");
        menu.add(0, ITEM_COLLECT, 0, "收藏");
        menu.add(0, ITEM_MULTI, 0, "多选");
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case ITEM_COPY:
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
                    break;
                case ITEM_DELETE:
                    if (mChatManager != null) {
                        // The manager's delete request is issued before the listener callback
                        // runs.
                        mChatManager.deleteMessage(Collections.singletonList(messageInfo));
                    }
                    mOnItemClickListener.onDeleteMessageClick();
                    break;
                case ITEM_REFERENCE:
                    mOnItemClickListener.onReference(messageInfo);
                    break;
                case ITEM_FORWARD:
                    mOnItemClickListener.onForwarding(messageInfo);
                    break;
                case ITEM_COLLECT:
                    mOnItemClickListener.onCollection(messageInfo);
                    break;
                case ITEM_MULTI:
                    // Multi-select only switches the listener into editor mode; the long-pressed
                    // message is not preselected here.
                    mOnItemClickListener.onEditor(true);
                    break;
                default:
                    break;
            }
            // Returning true marks every click as handled, including unknown ids.
            return true;
        });
        popupMenu.show();
    }

    /**
     * 消息点击和菜单操作
     */
    public interface OnItemClickListener {
        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onReference(MessageInfo info);

        void onDeleteMessageClick();

        void onEditor(boolean isEditor);

        void onCollection(MessageInfo info);

        void onForwarding(MessageInfo info);

        void onAdministrator();

        void onLongUserAt(String name, String id);
    }
}
