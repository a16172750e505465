/*
 * Binds each joined group's name to item_group_chat, colouring every occurrence of the key given
 * to setHighlightKey.
 */
package com.example.chaoyun.module.im.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;

/**
 * Joined groups; the search key is shown in the theme colour inside each name.
 */
public class GroupChatAdapter extends BaseQuickAdapter<GroupInfoVo, BaseViewHolder> {

    public String highlightKey;
    public String highlightColor;

    public GroupChatAdapter() {
        super(R.layout.item_group_chat);
    }

    /**
     * @param color a colour such as "#FF5500"; an unparsable value leaves names plain
     */
    public void setHighlightKey(String key, String color) {
        // Does not refresh rows already shown; the new key and colour apply only to rows bound
        // afterwards.
        highlightKey = key;
        highlightColor = color;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupInfoVo item) {
        String name = item.groupName == null ? "" : item.groupName;
        SpannableString text = new SpannableString(name);
        // Highlighting needs both a non-empty key and a non-empty colour; otherwise the name is
        // shown plain.
        if (!TextUtils.isEmpty(highlightKey) && !TextUtils.isEmpty(highlightColor)) {
            try {
                int color = Color.parseColor(highlightColor);
                int start = name.indexOf(highlightKey);
                while (start >= 0) {
                    // Each match gets its own span object, because setting the same span instance
                    // again moves it instead of adding a second.
                    text.setSpan(new ForegroundColorSpan(color), start, start + highlightKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Searching resumes after the match, so overlapping hits are skipped: key "aa"
                    // in "aaa" colours only indices 0–1.
                    start = name.indexOf(highlightKey, start + highlightKey.length());
                }
            } catch (IllegalArgumentException ignored) {
                // 颜色无法解析时不高亮
            }
        }
        holder.setText(R.id.tv_group_chat_name, text);
    }
}
