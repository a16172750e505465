/*
 * Holds the messages shown by MessageLayout, with a loading header at position 0, so each list
 * position is one more than its index in mDataSource. It picks a red-envelope or text holder per
 * message type, tracks multi-select state, and forwards item and avatar clicks to the layout's
 * OnItemClickListener. setData and add scroll to the newest message, while addOlder scrolls only
 * when setIsToTop was called first. setMessageLayout must be called for scrolling and click
 * forwarding to work.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageRedEnvelopeHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的适配器。第0行为"加载中"头部，第 n 行是第 n-1 条消息
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type used only for position 0, the loading header.
     */
    private static final int TYPE_HEADER = -1;

    private final List<MessageInfo> mDataSource = new ArrayList<>();
    /**
     * Messages selected in editor mode, matched by equals; cleared whenever the mode changes and
     * pruned when messages are removed.
     */
    private final List<MessageInfo> mSelected = new ArrayList<>();
    private MessageLayout mLayout;
    private boolean mLoading;
    private boolean mEditor;
    private boolean mToTop;
    private int mIsSimi;
    private int mRoomId;

    public void setMessageLayout(MessageLayout layout) {
        mLayout = layout;
    }

    /**
     * 群聊为 1，单聊为 0
     */
    public void setRoomId(int roomId) {
        mRoomId = roomId;
    }

    /**
     * 私密聊天：1 时不显示对方昵称
     */
    public void setisSimi(int isSimi) {
        mIsSimi = isSimi;
        notifyDataSetChanged();
    }

    public void setEditor(boolean editor) {
        mEditor = editor;
        mSelected.clear();
        notifyDataSetChanged();
    }

    public boolean isEditor() {
        return mEditor;
    }

    public boolean isSelected(MessageInfo info) {
        return mSelected.contains(info);
    }

    public List<MessageInfo> getSelectedMsg() {
        return new ArrayList<>(mSelected);
    }

    public void showLoading() {
        mLoading = true;
        // Only the header row is rebound, making it visible until addOlder or setData clears the
        // flag.
        notifyItemChanged(0);
    }

    /**
     * 下一次加载完成后停在列表顶部，而不是滚到最新消息
     */
    public void setIsToTop(boolean toTop) {
        mToTop = toTop;
    }

    public boolean isToTop() {
        return mToTop;
    }

    /**
     * @param position 列表位置（含头部）
     */
    public MessageInfo getItem(int position) {
        int index = position - 1;
        // Example: with 3 messages, positions 1 to 3 map to indexes 0 to 2, while positions 0 and
        // 4 give null.
        return index >= 0 && index < mDataSource.size() ? mDataSource.get(index) : null;
    }

    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    /**
     * 加入更早的消息（按时间从旧到新）
     */
    public void addOlder(List<MessageInfo> older) {
        mLoading = false;
        // Older messages go in front of the existing ones, which keeps the overall
        // oldest-to-newest order.
        mDataSource.addAll(0, older);
        notifyDataSetChanged();
        if (mToTop) {
            // The flag is one-shot: it is cleared before scrolling to the header, so later loads
            // do not jump to the top.
            mToTop = false;
            scrollTo(0);
        }
    }

    public void setData(List<MessageInfo> messages) {
        mLoading = false;
        mDataSource.clear();
        mDataSource.addAll(messages);
        notifyDataSetChanged();
        // getItemCount() - 1 equals mDataSource.size(), the position of the last message; with no
        // messages it is the header at 0.
        scrollTo(getItemCount() - 1);
    }

    private void scrollTo(int position) {
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        }
    }

    public void add(MessageInfo info) {
        for (MessageInfo old : mDataSource) {
            // A message whose id matches an existing one is dropped; a message with a null id is
            // never treated as a duplicate.
            if (old.getId() != null && old.getId().equals(info.getId())) {
                return;
            }
        }
        mDataSource.add(info);
        notifyDataSetChanged();
        scrollTo(getItemCount() - 1);
    }

    public void remove(List<MessageInfo> messages) {
        mDataSource.removeAll(messages);
        mSelected.removeAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : mDataSource.get(position - 1).getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView header = new TextView(parent.getContext());
            header.setText("加载中…");
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        View itemView = MessageEmptyHolder.createItemView(parent.getContext());
        MessageEmptyHolder holder = viewType == MessageInfo.MSG_TYPE_RED_ENVELOPE
                ? new MessageRedEnvelopeHolder(itemView) : new MessageTextHolder(itemView);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            holder.itemView.setVisibility(mLoading ? View.VISIBLE : View.GONE);
            return;
        }
        final MessageInfo info = mDataSource.get(position - 1);
        MessageEmptyHolder messageHolder = (MessageEmptyHolder) holder;
        // Names are shown only in group chats (room id 1) that are not private (isSimi other than
        // 1).
        messageHolder.layoutViews(info, position, mRoomId == 1 && mIsSimi != 1, mRoomId);
        holder.itemView.setOnClickListener(v -> {
            if (mEditor) {
                // remove returns false when the message was not selected, so each click toggles
                // selection; the row is then rebound to update its checkbox.
                if (!mSelected.remove(info)) {
                    mSelected.add(info);
                }
                // The holder's position is read at click time, because the position captured at
                // bind time goes stale as items are inserted or removed.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Long press is ignored in editor mode but still consumed, since true is returned
            // either way.
            if (!mEditor && mLayout != null && mLayout.getOnItemClickListener() != null) {
                mLayout.getOnItemClickListener().onMessageLongClick(v, holder.getAdapterPosition(), info);
            }
            return true;
        });
        messageHolder.avatarView.setOnClickListener(v -> {
            if (mLayout != null && mLayout.getOnItemClickListener() != null) {
                mLayout.getOnItemClickListener().onUserIconClick(v, holder.getAdapterPosition(), info);
            }
        });
        messageHolder.avatarView.setOnLongClickListener(v -> {
            // Long-pressing another member's avatar in a group chat passes that member's display
            // name and sender id to the listener.
            if (mRoomId == 1 && !info.isSelf() && mLayout != null && mLayout.getOnItemClickListener() != null
                    && info.getTimMessage() != null) {
                mLayout.getOnItemClickListener().onLongUserAt(MessageEmptyHolder.displayName(info.getTimMessage()), info.getFromUser());
            }
            return true;
        });
    }
}
