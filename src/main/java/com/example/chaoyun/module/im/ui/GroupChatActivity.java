/*
 * Shows the groups the logged-in user has joined, filters them by name, opens a group chat, and
 * starts creating a group. loadJoinedGroups fetches the joined groups from the IM SDK and leaves
 * out any group whose local ImVo record has saveBook false. The rest go into allGroups. The search
 * listener builds filteredGroups from allGroups and swaps that list into the adapter.
 * createFooterView keeps the footer's TextView in groupCountView so later searches can update the
 * count. position records the last tapped row so a name returned from the chat screen can be
 * written back into that row.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.helper.ViewHelper;
import app.ui.base.util.ResourceUtils;
import OooOOOo.OooOO0.OooO00o.o00o0O.db.ChatDbHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.im.adapter.GroupChatAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class GroupChatActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_search_group_chat)
    public LinearLayout llSearchGroupChat;
    @BindView(R.id.et_input_search_group_chat)
    public EditText etInputSearchGroupChat;
    @BindView(R.id.iv_del_input_search_group_chat)
    public ImageView ivDelInputSearchGroupChat;
    @BindView(R.id.ll_search_group_chat_v2)
    public LinearLayout llSearchGroupChatV2;
    public GroupChatAdapter adapter;
    /**
     * Adapter index of the row last opened by a click. It indexes whichever list the adapter held
     * at that moment, filtered or full.
     */
    public int position;
    /**
     * Set only when createFooterView builds the footer, so it stays null until the first non-empty
     * load; every use checks for null first.
     */
    public TextView groupCountView;
    /**
     * Text from the last search, or "" after the clear icon; empty means no filter.
     */
    public String searchKey;
    /**
     * Joined groups left after the saveBook check. loadJoinedGroups rebuilds this list in place,
     * and it is handed straight to the adapter whenever no filter applies.
     */
    public List<GroupInfoVo> allGroups = new ArrayList<>();

    /**
     * Focus on the search box shows the soft keyboard. Any editor action runs the search, since
     * actionId and event are not checked.
     */
    private void bindSearchListeners() {
        etInputSearchGroupChat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etInputSearchGroupChat, 0);
                }
            }
        });
        etInputSearchGroupChat.setHint(getString(R.string.f_search));
        etInputSearchGroupChat.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearchGroupChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Read fresh on every action, so the filter always uses the current text.
                GroupChatActivity.this.searchKey = etInputSearchGroupChat.getText().toString();
                // Empty text restores the full list and count and returns early, leaving the box
                // focused and the keyboard open, unlike the branch below.
                if (TextUtils.isEmpty(searchKey)) {
                    // 但让一个空输入时，也就是搜索内容为空的时候，直接跟新原始数据源
                    adapter.setHighlightKey(GroupChatActivity.this.searchKey, WrapperApplication.getConfigsVo().app_theme_color);
                    adapter.setNewInstance(allGroups);
                    if (groupCountView != null) {
                        groupCountView.setText(String.format(getString(R.string.s_group_chats), String.valueOf(allGroups.size())));
                    }
                    return true;
                }
                // 输入字符不为空的时候，过滤数据源
                filteredGroups.clear();
                // Rebuilt from allGroups each time, so a longer key never filters only the
                // previous result.
                for (int i = 0; i < allGroups.size(); i++) {
                    GroupInfoVo group = allGroups.get(i);
                    // Case-sensitive substring match, so groupName must be non-null. With key
                    // "ab", "lab" matches but "AB team" does not.
                    if (group.groupName.contains(searchKey)) {
                        filteredGroups.add(group);
                    }

                }

                adapter.setHighlightKey(GroupChatActivity.this.searchKey, WrapperApplication.getConfigsVo().app_theme_color);
                // From here on, click positions index filteredGroups, not allGroups.
                adapter.setNewInstance(filteredGroups);
                adapter.notifyDataSetChanged();
                if (groupCountView != null) {
                    groupCountView.setText(String.format(getString(R.string.s_group_chats), String.valueOf(filteredGroups.size())));
                }
                // Turning focusability off drops focus so the keyboard can be hidden.
                // onViewClicked turns it back on when the bar or the box is tapped.
                etInputSearchGroupChat.setFocusable(false);
                etInputSearchGroupChat.setFocusableInTouchMode(false);
                etInputSearchGroupChat.clearFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInputSearchGroupChat.getWindowToken(), 0);
                return true;
            }
        });
    }

    /**
     * Reused result list for name searches, cleared and refilled on each non-empty search.
     */
    public List<GroupInfoVo> filteredGroups = new ArrayList<>();

    /**
     * No extras; the screen loads its own data.
     */
    public static Intent newIntent(Context mActivity) {
        Intent intent = new Intent(mActivity, GroupChatActivity.class);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_group_chat;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView rootView, Intent intent) {
        rootView.setTitle(getString(R.string.s_group_chat));
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.add_group_s));
        adapter = new GroupChatAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int postion) {
                // Kept for onActivityResult, which renames the item at this index.
                GroupChatActivity.this.position = postion;
                GroupInfoVo item = GroupChatActivity.this.adapter.getItem(position);
                ChatInfo info = new ChatInfo();
                info.setType(V2TIMConversation.V2TIM_GROUP);
                info.setChatName(item.groupName);
                info.setId(item.groupId);
                // Request code 2. onActivityResult acts on the returned result code: 1 reloads the
                // list and 2 renames this row.
                startActivityForResult(ChatActivity.newIntent(mActivity, info, 0), 2);
            }
        });
        loadJoinedGroups();
        bindSearchListeners();
    }

    /**
     * Fetches joined groups asynchronously. On success it rebuilds allGroups from scratch and
     * refreshes the adapter, the footer or the empty view. It runs from initView and again when a
     * started screen returns result code 1.
     */
    private void loadJoinedGroups() {
        WrapperApplication.getV2TIMManager();
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                Log.i("zhbim", "获取群组成功" + v2TIMGroupInfos.size());

                allGroups.clear();
                // Local records read once per load. A group with no matching groupId record is
                // kept.
                List<ImVo> all = ChatDbHelper.getAllIm();
                for (int i = 0; i < v2TIMGroupInfos.size(); i++) {
                    GroupInfoVo groupInfoVo = new GroupInfoVo();

                    groupInfoVo.groupId = v2TIMGroupInfos.get(i).getGroupID();

                    groupInfoVo.groupName = v2TIMGroupInfos.get(i).getGroupName();

                    // Added first, then removed just below if a matching local record has saveBook
                    // false. For example, with joined groups A and B and a local record for B with
                    // saveBook false, allGroups ends as [A].
                    allGroups.add(groupInfoVo);

                    for (int j = 0; j < all.size(); j++) {

                        if (v2TIMGroupInfos.get(i).getGroupID().equals(all.get(j).groupId)) {
                            if (!all.get(j).saveBook) {
                                allGroups.remove(allGroups.size() - 1);
                            }

                        }
                    }
                }
                if( allGroups.size()!=0){
                    adapter.setNewInstance(allGroups);
                    // Old footers are removed first so repeated loads never stack count footers.
                    // The count shown is the adapter size after the saveBook check.
                    adapter.removeAllFooterView();
                    adapter.addFooterView(createFooterView(String.valueOf(adapter.getData().size())));
                    adapter.notifyDataSetChanged();
                }else{
                    // With no groups, the adapter is cleared and the footer removed so the empty
                    // view shows. groupCountView still points at the removed footer's TextView if
                    // one was built earlier.
                    adapter.setNewInstance(null);
                    adapter.removeAllFooterView();
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
                }
              
            }

            @Override
            public void onError(int i, String s) {
                // On failure it only logs, so allGroups and the adapter keep their previous
                // contents.
                Log.i("zhbim", "获取群组失败" + i + s);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            loadJoinedGroups();
        } else if (resultCode == 2) {
            if (data != null) {
                String groupNameStr = data.getStringExtra("groupName");
                GroupInfoVo groupInfoVo = adapter.getItem(position);
                groupInfoVo.groupName = groupNameStr;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inflates the footer and stores its TextView in groupCountView. count arrives as a decimal
     * string and fills the s_group_chats format.
     */
    public View createFooterView(String count) {
        return getHelperView(mRecyclerView, R.layout.view_group_chat_text, new ViewHelper() {
            @Override
            public void help(BaseViewHolder holder) {
                groupCountView = (TextView) holder.getView(R.id.tv_group_chat_number);
                groupCountView.setText(String.format(getString(R.string.s_group_chats), count));
            }
        });
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String tag, BaseVo baseVo) {

    }


    /**
     * The view bindings route clicks on all four listed views through this method.
     */
    @OnClick({R.id.iv_title_right, R.id.ll_search_group_chat,R.id.et_input_search_group_chat,R.id.iv_del_input_search_group_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                // Request code 1. A returned result code 1 reloads the group list.
                startActivityForResult(SelectedContactActivity.newIntent(mActivity, 2, 0), 1);
                break;

            case R.id.ll_search_group_chat:
                // Swaps the collapsed search bar for the input row and focuses the box. The focus
                // listener then shows the keyboard.
                llSearchGroupChat.setVisibility(View.GONE);
                llSearchGroupChatV2.setVisibility(View.VISIBLE);
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;
            case R.id.et_input_search_group_chat:
                // Restores focusability that a completed search turned off, so the box can be
                // edited again.
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;
            case R.id.iv_del_input_search_group_chat:
                // Clears the filter without going through the editor action: it resets the key and
                // highlight, shows the full list and count, and keeps the box focused.
                etInputSearchGroupChat.setText("");
                searchKey = "";
                adapter.setHighlightKey(searchKey, WrapperApplication.getConfigsVo().app_theme_color);
                adapter.setNewInstance(allGroups);
                if (groupCountView != null) {
                    groupCountView.setText(String.format(getString(R.string.s_group_chats), String.valueOf(allGroups.size())));
                }
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;
            default:
                break;
        }
    }

}
