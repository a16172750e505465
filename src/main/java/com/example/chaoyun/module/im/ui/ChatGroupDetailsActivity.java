/*
 * Runs the detail screen of one group chat: the member grid, the group name, announcement and own
 * group nickname, three switches, and leaving or deleting the group. initView reads the ChatInfo
 * and member count from the Intent, sets up the grid and starts the friend load. loadData then
 * starts a chain: loadGroupInfo fills the owner and group fields and calls requestManagers. The
 * server reply reaches showContentView, which sets isAdmin and calls loadGroupMembers, and that
 * hands the built list to loadFriendsInfo before the grid is shown. Switch states live in a local
 * ImVo row read through ChatDbHelper, and changes are reported to the caller through setResult
 * codes and EventBus events.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.core.FriendManager;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import common.app.chat.util.ConfirmDialog;
import common.app.chat.util.HeadLetterUtils;
import OooOOOo.OooOO0.OooO00o.o00o0O.db.ChatDbHelper;

import toolkit.core.common.display.util.ThemeHelper;
import org.greenrobot.eventbus.EventBus;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.im.adapter.ChatGroupDetailsAdapter;
import com.example.chaoyun.module.im.vo.ManagersVo;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFilter;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

/**
 * 群详情
 */
public class ChatGroupDetailsActivity extends WrapperStatusActivity<CommonPresenter> implements FriendManager.FriendListCallback {

    @BindView(R.id.tv_title_center)
    public TextView tv_title_center;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.cl_top_chat)
    public AutoConstraintLayout clTopChat;
    @BindView(R.id.iv_top_chat)
    public ImageView ivTopChat;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.tv_view_all_members)
    public TextView tvViewAllMembers;
    @BindView(R.id.ll_complaints)
    public LinearLayout llComplaints;
    @BindView(R.id.iv_disturb_messages)
    public ImageView ivDisturbMessages;
    @BindView(R.id.cl_disturb_messages)
    public AutoConstraintLayout clDisturbMessages;
    @BindView(R.id.tv_group_chat_name)
    public TextView tvGroupChatName;
    @BindView(R.id.tv_group_announcement)
    public TextView tvGroupAnnouncement;
    @BindView(R.id.tv_this_group_nike_name)
    public TextView tv_this_group_nike_name;
    @BindView(R.id.iv_asdfsdf)
    public ImageView ivAsdfsdf;
    @BindView(R.id.iv_join_blacklist)
    public ImageView ivJoinBlacklist;
    @BindView(R.id.cl_join_blacklist)
    public AutoConstraintLayout clJoinBlacklist;
    @BindView(R.id.ll_group_administrator)
    public LinearLayout llGroupAdministrator;
    /**
     * Grid adapter. Its data list is replaced as a whole in loadFriendsInfo, so positions in the
     * click handler index the sorted, trimmed allMembers.
     */
    public ChatGroupDetailsAdapter memberAdapter;
    public String groupName;
    public String announcement;
    /**
     * The user's name card in this group. loadGroupMembers fills it, and it is sent back on every
     * modifyGroupInfo call, so it must hold the current value before any edit result arrives.
     */
    public String groupNickname = "";
    /**
     * Passed to the name and announcement editors. It is only ever set to true, on the clicks of
     * an owner or admin, so once true it stays true for the activity's life.
     */
    public boolean canEditGroup;
    //管理员
    public boolean isAdmin;
    //群主
    public String ownerId;
    /**
     * Set in loadGroupInfo by comparing the group owner with the app user's user_id. It must be
     * known before loadGroupMembers runs, because it decides whether the "-2" tile is added.
     */
    public boolean isOwner;
    public String groupId;
    public ChatInfo chatInfo;
    public String groupType;
    /**
     * Local settings row for this group. It stays null until loadImSettings runs on its 200 ms
     * delayed post, and the top-chat and saveBook click handlers and toggleDisturb's success
     * callback all write to it.
     */
    public ImVo imVo;
    /**
     * Current on/off state of the three switches. The animate methods read them to choose the
     * slide direction, so each flag must be updated before its animate call.
     */
    public boolean disturbEnabled, topChatEnabled, saveBookEnabled;
    /**
     * Starts from the "groupMembers" Intent extra (0 if absent) and is replaced by
     * refreshGroupTitle. modifyGroupInfo uses it to rebuild the title.
     */
    public int memberCount;
    //好友列表
    public List<FriendVo> friendList;
    /**
     * Grid data: the real members plus placeholder tiles with identifiers "-1" and, for owners and
     * admins, "-2". It is sorted by role and then by join time, and trimmed at sizes 51 and 52.
     */
    public List<FriendVo> allMembers = new ArrayList<>();
    /**
     * Receives the same real member objects as allMembers, without the placeholder tiles. Both
     * lists are cleared at the start of each reload.
     */
    public List<FriendVo> displayMembers = new ArrayList<>();

    /**
     * Face URLs of at most the first 9 members, in the order the server returned them, taken
     * before placeholders are added and before sorting. They are passed to the QR screen.
     */
    public String[] memberFaceUrls;
    public String titleText;
    /**
     * Mode handed to SelectedContactActivity: 0 for adding members. For removal it is 1 for the
     * owner and 2 for an admin, and because the admin check runs second, 2 wins when both are
     * true.
     */
    public int selectMode;

    /**
     * Builds the Intent whose "chatInfo" and "groupMembers" extras initView reads back. chatInfo
     * must be non-null, since initView calls getChatName on it directly.
     */
    public static Intent newIntent(Context context, ChatInfo chatInfo, int groupMembers) {
        return new Intent(context, ChatGroupDetailsActivity.class).putExtra("chatInfo", chatInfo)
                .putExtra("groupMembers", groupMembers);
    }

    @Override
    public void onFriendsLoaded(List<FriendVo> list) {
        // Called by FriendManager after loadFriends. The list is kept for the avatar-click lookup
        // and the view-all screen.
        friendList = list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);

        // The callback is registered before the load starts so that the loaded list is delivered
        // to this activity.
        FriendManager.setCallback(this);
        FriendManager.loadFriends();

        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        memberCount = getIntent().getIntExtra("groupMembers", 0);

        // Title is "name(count)". For example, chat name "Team" with 12 members gives "Team(12)";
        // the same format is used in refreshGroupTitle and modifyGroupInfo.
        titleText = String.format("%1$s(%2$s)", chatInfo.getChatName(), memberCount);
        tv_title_center.setText(titleText);
        // The switch widths are stored from posted runnables, so they are read once the views have
        // been measured; until then switchTrackWidth and switchThumbWidth are 0.
        measureSwitchSize();

        memberAdapter = new ChatGroupDetailsAdapter();
        // Five avatars per row.
        GridLayoutManager mgr = new GridLayoutManager(mActivity, 5);
        mRecyclerView.setLayoutManager(mgr);
        mRecyclerView.setAdapter(memberAdapter);

        // Only the avatar image and the add/remove tile raise child clicks.
        memberAdapter.addChildClickViewIds(R.id.iv_cgd_img, R.id.iv_cgd_add_group);
        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_cgd_img://联系人头像
                    // Opens a one-to-one chat if the tapped member is in friendList, and returns
                    // right after the first match. Otherwise the add-friend screen opens with
                    // request code 9.
                    FriendVo friendVo = memberAdapter.getItem(position);

                    for (int i = 0; i < friendList.size(); i++) {
                        FriendVo friendVo2 = friendList.get(i);
                        if (friendVo.identifier.equals(friendVo2.identifier)) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                            chatInfo.setChatName(friendVo.nickName);
                            chatInfo.setId(friendVo.identifier);
                            startActivity(ChatActivity.newIntent(mActivity, chatInfo, 1, friendList.get(i).isYinsi));
                            return;
                        }
                    }

                    // Request code 9 matters in onActivityResult: a result code 3 coming back from
                    // this screen does not close the group screen.
                    startActivityForResult(AddFriendActivity.newIntent(mActivity, AddFriendActivity.TYPE_ADD, friendVo.identifier), 9);
                    break;
                case R.id.iv_cgd_add_group://加号群添加成员
                    final List<FriendVo> kttempList = new ArrayList<>();
                    for (int i = 0; i < memberAdapter.getData().size(); i++) {
                        FriendVo friendVo2 = memberAdapter.getItem(i);

                        if (friendVo2.identifier.equals("-1") || friendVo2.identifier.equals("-2")) {
                            continue;
                        }

                        if (WrapperApplication.getUserInfo().user_id.equals(ownerId)){
                            if (friendVo2.identifier.equals(ownerId)){
                                continue;
                            }
                        }else {
                            if (WrapperApplication.getImManager().getLoginUser().equals(friendVo2.identifier)) {
                                continue;
                            }
                        }

                        FriendVo memberCopy = new FriendVo();
                        memberCopy.identifier = friendVo2.identifier;
                        memberCopy.nickName = friendVo2.getNickName();
                        memberCopy.faceUrl = friendVo2.getFaceUrl();
                        memberCopy.headLetter = HeadLetterUtils.getHeadLetter(memberCopy.nickName);
                        memberCopy.headLetterStr = String.valueOf(memberCopy.headLetter);
                        memberCopy.isYinsi = friendVo2.isYinsi;
                        kttempList.add(memberCopy);
                    }

                    // The tapped tile's identifier decides the action: "-1" opens the add flow,
                    // and any other tile opens the remove flow. Both use request code 1.
                    friendVo = memberAdapter.getItem(position);
                    selectMode = 0;
                    if (friendVo.identifier.equals("-1")) {//表示是群聊添加成员的功能
                        startActivityForResult(SelectedContactActivity.newIntent(mActivity, groupId, selectMode, 4, SelectedContactActivity.ACTION_ADD), 1);
                    } else {//表示是群聊删除成员的功能
                        if (isOwner) {
                            selectMode = 1;
                        }
                        if (isAdmin) {
                            selectMode = 2;
                        }
                        startActivityForResult(SelectedContactActivity.newIntent(mActivity, groupId, selectMode, 4, SelectedContactActivity.ACTION_REMOVE), 1);
                    }
                    break;

                default:
                    break;
            }
        });

        // At this point all three flags are still false, so every switch is drawn in its off
        // position first.
        initSwitches();

        // Saved switch states are applied only when this delayed post runs 200 ms later. Clicks on
        // the top-chat or saveBook switch before then find imVo still null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatGroupDetailsActivity.this.loadImSettings();
            }
        }, 200);

    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState, Intent intent) {
        // Starts the group-info, managers, members and friend-info chain described above.
        loadGroupInfo();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 comes back from the name, announcement and nickname editors, all started with
        // request code 2. All three extras are read and sent together, so fields the editor did
        // not set arrive as null.
        if (resultCode == 2) {
            if (data != null) {
                groupName = "";
                announcement = "";
                groupName = data.getStringExtra("groupName");
                announcement = data.getStringExtra("announcement");
                groupNickname = data.getStringExtra("group_nikeName");
                modifyGroupInfo(groupName, announcement, groupNickname, null);
            }
        } else if (resultCode == 1) {
            // Result 1: the member grid is reloaded at once, the title is re-read from the server
            // after 1 s, and 1 is passed on to this activity's caller.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshGroupTitle();
                }
            }, 1000);
            loadGroupMembers();
            setResult(1);
        } else if (requestCode != 9 && resultCode == 3) {
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // When titleText is empty the press is swallowed and the screen stays open. Otherwise the
        // current title is returned with code 52, and this code replaces any earlier setResult
        // value.
        if (!TextUtils.isEmpty(titleText)) {
            Intent intent = new Intent();
            intent.putExtra("showGroupTitleName", titleText);
            setResult(52, intent);
            finish();
        }
    }

    @OnClick({R.id.cl_top_chat, R.id.iv_top_chat, R.id.ll_complaints, R.id.ll_group_administrator
            , R.id.tv_view_all_members, R.id.iv_disturb_messages, R.id.cl_disturb_messages
            , R.id.tv_clear_records, R.id.tv_delete, R.id.ll_group_qr, R.id.ll_this_group_nike_name
            , R.id.ll_group_chat_name, R.id.ll_group_announcement, R.id.iv_join_blacklist, R.id.cl_join_blacklist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_top_chat:
            case R.id.iv_top_chat:
                // Pinning is stored only in the local row. No server call is made, and ImEvent(12)
                // tells other screens to refresh.
                topChatEnabled = !topChatEnabled;
                imVo.placedTop = topChatEnabled;
                ChatDbHelper.saveImVo(imVo);
                animateTopChatSwitch();
                setResult(1);
                EventBus.getDefault().post(new ImEvent(12));
                break;

            case R.id.ll_group_announcement://群公告
                announcement = tvGroupAnnouncement.getText().toString();
                // An owner or admin gets an editable announcement screen; other members get a
                // read-only one.
                if (isOwner || isAdmin) {
                    canEditGroup = true;
                }
                startActivityForResult(GroupAnnouncementActivity.newIntent(mActivity, announcement, canEditGroup), 2);
                break;
            case R.id.ll_group_chat_name://群聊名称
                groupName = tvGroupChatName.getText().toString();
                if (isOwner || isAdmin) {
                    canEditGroup = true;
                }
                startActivityForResult(ModifyGroupChatNameActivity.newIntent(mActivity, groupName, canEditGroup), 2);
                break;
            case R.id.ll_this_group_nike_name://群昵称入口
                Intent intent = SetGroupNicknamesActivity.getIntent(mActivity, groupNickname);
                startActivityForResult(intent, 2);
                break;

            case R.id.ll_complaints:
                startActivity(ComplaintsFriendActivity.newIntent(mActivity));
                break;
            case R.id.ll_group_administrator:
                // Request 3. A result of 1 from this screen reloads members, and a result of 3
                // closes this screen.
                Intent intent2 = GroupManagementActivity.newIntent(mActivity, ownerId, groupId);
                startActivityForResult(intent2, 3);
                break;
            case R.id.tv_view_all_members:
                startActivity(GroupMembersActivity.newIntent(mActivity, groupId, friendList));
                break;
            case R.id.iv_disturb_messages:
            case R.id.cl_disturb_messages:
                toggleDisturb();
                break;
            case R.id.tv_clear_records:
                showClearRecordsDialog();
                break;
            case R.id.tv_delete:
                showExitGroupDialog();
                break;
            case R.id.ll_group_qr:
                // groupId and groupName come from loadGroupInfo, and memberFaceUrls from
                // loadGroupMembers, so they are null if those calls have not yet succeeded.
                startActivity(QrGroupActivity.newIntent(mActivity, groupId, groupName, memberFaceUrls));
                break;
            case R.id.iv_join_blacklist:
            case R.id.cl_join_blacklist:
                // Like pinning, this setting is stored locally only, and the change is announced
                // with ImEvent(13).
                saveBookEnabled = !saveBookEnabled;
                imVo.saveBook = saveBookEnabled;
                ChatDbHelper.updateIm(imVo);
                animateSaveBookSwitch();
                setResult(1);
                EventBus.getDefault().post(new ImEvent(13));
                break;
            default:
                break;
        }
    }

    @Override
    public void showContentView(final String url, BaseVo obj) {
        super.showContentView(url, obj);
        // Responses are told apart by a substring of the request URL. The current login user
        // becomes admin if it appears in managersVo.uids.
        if (url.contains("api/im/get_managers.html")) {
            ManagersVo managersVo = (ManagersVo) obj;
            for (int i = 0; i < managersVo.uids.size(); i++) {
                if (managersVo.uids.get(i).equals(WrapperApplication.getImManager().getLoginUser())) {
                    isAdmin = true;
                    llGroupAdministrator.setVisibility(View.VISIBLE);
                }
            }
            // Members load only after the admin check, so isAdmin is final when loadGroupMembers
            // decides on the "-2" tile and the trim sizes.
            loadGroupMembers();
        }

        // Reply to deleteGroup. It ends the same way as a successful quitGroup: toast, result 3,
        // finish, list-update event, and the ChatDbHelper call for this chat id.
        if (url.contains("api/im/delete_group.html")) {
            showToast(getString(R.string.refund_success));
            setResult(3);
            finish();
            EventBus.getDefault().post(new ImGroupEvent(groupId, 6));//解散后的更新列表
            ChatDbHelper.hasBookUser(chatInfo.getId());
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_chat_group_details;
    }


    /**
     * 查询群信息并刷新标题
     */
    private void refreshGroupTitle() {
        // Re-reads the group to update memberCount and the title after membership changes. It
        // returns the new title to the caller with code 50.
        List<String> groupIDList = new ArrayList<String>();
        groupIDList.add(chatInfo.getId());
        WrapperApplication.getImManager().getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> resultList) {
                Log.i("chatim", "获取群资料成功");
                if (resultList.size() != 0) {
                    V2TIMGroupInfo groupInfo = resultList.get(0).getGroupInfo();
                    memberCount = groupInfo.getMemberCount();
                    titleText = String.format("%1$s(%2$s)", groupInfo.getGroupName(), groupInfo.getMemberCount());
                    tv_title_center.setText(titleText);
                    Intent intent = new Intent();
                    intent.putExtra("showGroupTitleName", titleText);
                    setResult(50, intent);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.i("chatim", "获取群资料失败" + errorCode + errorMessage);
            }
        });

    }

    /**
     * 查询群信息
     */
    private void loadGroupInfo() {
        List<String> groupIDList = new ArrayList<String>();
        groupIDList.add(chatInfo.getId());
        WrapperApplication.getImManager().getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> resultList) {
                Log.i("chatim", "获取群资料成功");
                // Only the first result is used, because only one id is requested. An empty list
                // leaves every field unchanged.
                if (resultList.size() != 0) {
                    V2TIMGroupInfo groupInfo = resultList.get(0).getGroupInfo();
                    groupId = groupInfo.getGroupID();
                    groupType = groupInfo.getGroupType();
                    groupName = groupInfo.getGroupName();
                    announcement = groupInfo.getNotification();
                    if (!TextUtils.isEmpty(groupName)) {
                        tvGroupChatName.setText(groupName);
                    }
                    if (!TextUtils.isEmpty(announcement)) {
                        tvGroupAnnouncement.setText(groupInfo.getNotification());
                    }
                    ownerId = groupInfo.getOwner();
                    // ownerId from the SDK must be non-null here. Only the owner sees the
                    // administrator entry at this point; showContentView later shows it for admins
                    // too.
                    isOwner = ownerId.equals(WrapperApplication.getUserInfo().user_id);
                    llGroupAdministrator.setVisibility(isOwner ? View.VISIBLE : View.GONE);
                    Log.i("chatimcc", "免打扰 receiveMessageOpt" + groupInfo.getRecvOpt());
                    // Option 2 is the "receive without alert" value named in toggleDisturb, so the
                    // disturb switch is turned on from server state, independently of the local
                    // row.
                    if (groupInfo.getRecvOpt() == 2) {
                        disturbEnabled = true;
                        animateDisturbSwitch();
                    }
                    // Must run after groupId is assigned above, because the managers request posts
                    // it as "group_id".
                    requestManagers();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.i("chatim", "获取群资料失败" + errorCode + errorMessage);
            }
        });

    }


    /**
     * 修改群资料（昵称，群名，群名称）
     *
     * @param groupName       群名称
     * @param faceUrl         头像地址
     * @param announcement    群公告
     * @param group_nikeName 我的昵称
     */
    private void modifyGroupInfo(String groupName, String announcement, String group_nikeName, String faceUrl) {
        // Only non-empty values are copied into info, so an edit that returns just a name leaves
        // the notification out of the request.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(chatInfo.getId());
        if (!TextUtils.isEmpty(announcement)) {
            info.setNotification(announcement);
        }
        if (!TextUtils.isEmpty(groupName)) {
            info.setGroupName(groupName);
        }
        if (!TextUtils.isEmpty(faceUrl)) {
            info.setFaceUrl(faceUrl);
        }
        WrapperApplication.getImManager().getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // One Intent gathers both changes. For example, editing both the name and the
                // announcement gives two toasts, and result 2 is set twice with the same Intent
                // holding both extras.
                Intent intent = new Intent();
                Log.i("chatim", "设置群公告成功");
                if (!TextUtils.isEmpty(announcement)) {
                    tvGroupAnnouncement.setText(announcement);
                    showToast(getString(R.string.s_set_group_bulletin_successful));
                    intent.putExtra("GroupAnnouncement", announcement);
                    setResult(2, intent);
                }
                if (!TextUtils.isEmpty(groupName)) {
                    tvGroupChatName.setText(groupName);
                    showToast(getString(R.string.s_modified_group_ame_successfully));
                    intent.putExtra("groupName", groupName);
                    // The title is rebuilt from the new name and memberCount, which starts from the
                    // Intent and is updated by refreshGroupTitle.
                    titleText = String.format("%1$s(%2$s)", groupName, memberCount);
                    tv_title_center.setText(titleText);
                    setResult(2, intent);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.i("chatim", "设置群公告失败" + errorCode + errorMessage);

            }
        });

        // This name-card update runs on every call, separately from setGroupInfo above, and uses
        // whatever group_nikeName holds, including null or empty values.
        V2TIMGroupMemberFullInfo memberInfo = new V2TIMGroupMemberFullInfo();
        memberInfo.setUserID(WrapperApplication.getImManager().getLoginUser());
        memberInfo.setNameCard(group_nikeName);
        WrapperApplication.getImManager().getGroupManager().setGroupMemberInfo(chatInfo.getId(), memberInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("chatim", "设置群名片成功");
                tv_this_group_nike_name.setText(group_nikeName);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.i("chatim", "设置群名片失败");
            }
        });
    }


    /**
     * 请求群管理员列表
     */
    private void requestManagers() {

        // The reply is handled asynchronously in showContentView under the get_managers URL.
        presenter.postData("api/im/get_managers.html",
                new WalletRequestParams().build(),
                new ResponseParser().put("group_id", groupId).build(),
                ManagersVo.class);

    }


    /**
     * 获取群成员
     */
    private void loadGroupMembers() {
        // Requests all roles starting from sequence 0, which is the first page; the returned
        // nextSeq is passed on to loadFriendsInfo.
        WrapperApplication.getImManager().getGroupManager().getGroupMemberList(chatInfo.getId(), V2TIMGroupMemberFilter.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {

                // Clearing first lets repeated reloads (after an add or remove) rebuild the lists
                // without duplicating entries.
                allMembers.clear();
                displayMembers.clear();

                List<String> memberIds = new ArrayList<>();
                List<V2TIMGroupMemberFullInfo> groupMemberList = result.getMemberInfoList();
                for (int i = 0; i < groupMemberList.size(); i++) {
                    V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = groupMemberList.get(i);
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = v2TIMGroupMemberFullInfo.getUserID();
                    // The user's own friend remark for a member is shown in preference to that
                    // member's nickname.
                    friendVo.nickName = !TextUtils.isEmpty(v2TIMGroupMemberFullInfo.getFriendRemark()) ? v2TIMGroupMemberFullInfo.getFriendRemark() : v2TIMGroupMemberFullInfo.getNickName();
                    friendVo.faceUrl = v2TIMGroupMemberFullInfo.getFaceUrl();
                    friendVo.role = v2TIMGroupMemberFullInfo.getRole();
                    friendVo.JoinTime = v2TIMGroupMemberFullInfo.getJoinTime();
                    friendVo.headLetter = HeadLetterUtils.getHeadLetter(friendVo.nickName);
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter);

                    // For the login user's own entry, the group name card wins, then the display
                    // name. If both are empty, the earlier groupNickname is kept.
                    if (friendVo.identifier.equals(WrapperApplication.getImManager().getLoginUser())) {
                        if (!(TextUtils.isEmpty(v2TIMGroupMemberFullInfo.getNameCard()))) {
                            groupNickname = v2TIMGroupMemberFullInfo.getNameCard();
                        } else if (!TextUtils.isEmpty(friendVo.nickName)) {
                            groupNickname = friendVo.nickName;
                        }
                        tv_this_group_nike_name.setText(groupNickname);
                    }

                    allMembers.add(friendVo);
                    displayMembers.add(friendVo);
                    memberIds.add(friendVo.identifier);
                }

                // Caps the avatar list at 9. For example, 12 members give 9 URLs and 4 members
                // give 4.
                int size = allMembers.size() > 9 ? 9 : allMembers.size();
                memberFaceUrls = new String[size];
                for (int i = 0; i < memberFaceUrls.length; i++) {
                    memberFaceUrls[i] = allMembers.get(i).getFaceUrl();
                }
                FriendVo friendVo = new FriendVo();
                // Add tile. It is always present, even for plain members.
                friendVo.identifier = "-1";
                allMembers.add(friendVo);

                if (isOwner||isAdmin) {
                    FriendVo friendVo2 = new FriendVo();
                    friendVo2.identifier = "-2";
                    allMembers.add(friendVo2);
                }
                // Collections.sort is stable, so sorting by join time first and then by role gives
                // role descending, with members of equal role ordered newest join first.
                Collections.sort(allMembers, new JoinTimeComparator());
                Collections.sort(allMembers, new RoleComparator());

                // Trims only at exact sizes. For an owner or admin with 50 real members plus two
                // tiles (52 entries), index 49 and then index 48 are removed, leaving 50; removing
                // the higher index first keeps 48 pointing at the intended entry. A plain member's
                // 51 entries lose index 49. All other sizes pass unchanged.
                if (isOwner || isAdmin) {
                    if (allMembers.size() == 51) {
                        allMembers.remove(48);
                    }
                    if (allMembers.size() == 52) {
                        allMembers.remove(49);
                        allMembers.remove(48);
                    }
                } else {
                    if (allMembers.size() == 51) {
                        allMembers.remove(49);
                    }
                }
                // isFinished is always true here, so the view-all link is shown whatever nextSeq
                // is.
                loadFriendsInfo(allMembers, memberIds, result.getNextSeq(), true);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.i("chatim", "获取群成员失败" + errorCode + errorMessage);
            }
        });
    }

    /**
     * Orders by JoinTime descending. For example, compare(joined 100, joined 200) returns
     * Long.compare(200, 100) = 1, so the member who joined at 200 sorts first.
     */
    public static class JoinTimeComparator implements Comparator<FriendVo> {
        @Override
        public int compare(FriendVo album1, FriendVo album2) {
            long id1 = album1.JoinTime;
            long id2 = album2.JoinTime;
            return Long.compare(id2, id1);
        }
    }

    /**
     * Orders by role descending; the long roles are widened to float for the comparison.
     */
    public static class RoleComparator implements Comparator<FriendVo> {
        @Override
        public int compare(FriendVo album1, FriendVo album2) {
            long id1 = album1.role;
            long id2 = album2.role;
            return Float.compare(id2, id1);
        }
    }

    /**
     * Looks up friend data for the real member ids. When the config flag im_yinshen_open is 1,
     * each matching member's isYinsi is set from the profile level. Both the success and the error
     * path end by showing allMembers and setting the view-all link, so the grid appears even when
     * the lookup fails.
     */
    private void loadFriendsInfo(List<FriendVo> allMembers, List<String> memberIds, long nextSeq, boolean isFinished) {
        V2TIMManager.getFriendshipManager().getFriendsInfo(memberIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                Log.i("friendim", "AddFriendActivity 搜索好友成功" + v2TIMFriendInfoResults.size());
                if (v2TIMFriendInfoResults.size() != 0) {
                    for (int i = 0; i < allMembers.size(); i++) {
                        FriendVo friendVo = allMembers.get(i);
                        for (int j = 0; j < v2TIMFriendInfoResults.size(); j++) {
                            V2TIMUserFullInfo userInfo = v2TIMFriendInfoResults.get(j).getFriendInfo().getUserProfile();
                            // A nested scan over members and results. Members with no matching
                            // result keep their existing isYinsi value.
                            if (WrapperApplication.getConfig().im_yinshen_open == 1 && friendVo.identifier.equals(userInfo.getUserID())) {
                                friendVo.isYinsi = userInfo.getLevel();
                            }
                        }
                    }
                }
                memberAdapter.setNewInstance(allMembers);
                memberAdapter.notifyDataSetChanged();
                showContent();

                // nextSeq above 0 means the server has more members than this page holds.
                if (nextSeq > 0 || isFinished) {
                    tvViewAllMembers.setVisibility(View.VISIBLE);
                } else {
                    tvViewAllMembers.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.i("friendim", "AddFriendActivity 搜索好友失败 错误");
                memberAdapter.setNewInstance(allMembers);
                memberAdapter.notifyDataSetChanged();
                showContent();
                if (nextSeq > 0 || isFinished) {
                    tvViewAllMembers.setVisibility(View.VISIBLE);
                } else {
                    tvViewAllMembers.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * 退出群
     */
    private void quitGroup() {
        // On success the caller gets result 3 and this screen finishes. An ImGroupEvent with
        // action 6 then asks list screens to refresh, and the chat id is passed to
        // ChatDbHelper.hasBookUser.
        WrapperApplication.getImManager().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("chatim", "退群成功");
                showToast(getString(R.string.refund_success));
                setResult(3);
                finish();
                EventBus.getDefault().post(new ImGroupEvent(groupId, 6));//退出后的更新列表
                ChatDbHelper.hasBookUser(chatInfo.getId());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Error 10009 shows the s_disband_group message; every other error is only logged.
                if (errorCode == 10009) {
                    showToast(getString(R.string.s_disband_group));
                }
                Log.i("chatim", "退群失败" + errorCode + errorMessage);
            }
        });
    }

    /**
     * 通过后台接口删除群
     */
    private void deleteGroup(String groupId) {
        // Removes the group through the app server instead of the IM SDK. It is used when the
        // owner is the only member left.
        presenter.postData("api/im/delete_group.html",
                new WalletRequestParams().build(),
                new ResponseParser().put("group_id", groupId).build(),
                BaseVo.class);
    }

    /**
     * 解散群
     */
    private void dismissGroup() {
        WrapperApplication.getImManager().dismissGroup(chatInfo.getId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("chatim", "删除群成功");
                showToast(getString(R.string.s_group_dissolved));
                setResult(3);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.i("chatim", "删除群失败" + errorCode + errorMessage);
            }
        });
    }

    /**
     * 退出群确认弹窗，群主先转让群再退出
     */
    private void showExitGroupDialog() {
        // When the current user is the owner, confirming first hands the group to another member;
        // any other user quits directly.
        new ConfirmDialog(mActivity).setHelperCallback(new BaseDialog.HelperCallback() {
            @Override
            public void onHelp(Dialog dialog, BaseViewHolder helper) {
                helper.setText(R.id.tv_dialog_title, ChatGroupDetailsActivity.this.getString(R.string.s_exit_group));
                helper.setOnClickListener(R.id.tv_commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ownerId.equals(WrapperApplication.getUserInfo().user_id)) {
                            transferOwnerAndQuit();
                        } else {
                            quitGroup();
                        }
                    }
                });
            }
        }).show();
    }

    /**
     * Draws all three switches from their current flags.
     */
    private void initSwitches() {
        animateDisturbSwitch();
        animateTopChatSwitch();
        animateSaveBookSwitch();
    }

    /**
     * Applies the saved row. Only switches that are on are animated, because initSwitches has
     * already drawn every switch off. With no saved row, a default one is created and saved:
     * disturb -1, not pinned, saveBook on, type 2.
     */
    private void loadImSettings() {
        imVo = ChatDbHelper.getIm(chatInfo.getId());
        if (null != imVo) {
            disturbEnabled = imVo.messageNoDisturb == 1;
            if (disturbEnabled) {
                animateDisturbSwitch();
            }
            topChatEnabled = imVo.placedTop;
            if (topChatEnabled) {
                animateTopChatSwitch();
            }

            saveBookEnabled = imVo.saveBook;
            if (saveBookEnabled) {
                animateSaveBookSwitch();
            }
        }
        if (null == imVo) {
            imVo = new ImVo();
            imVo.messageNoDisturb = -1;
            imVo.placedTop = false;
            imVo.saveBook = true;
            imVo.type = 2;
            imVo.groupId = chatInfo.getId();
            ChatDbHelper.saveIm(imVo);

            saveBookEnabled = true;
            animateSaveBookSwitch();
        }

    }

    /**
     * Switch geometry in pixels: the track width, the thumb width, and the distance the thumb
     * slides, which is shared by all three switches.
     */
    public int switchThumbWidth;
    public int switchTrackWidth;
    public int switchTravel;

    private void measureSwitchSize() {
        clDisturbMessages.post(new Runnable() {
            @Override
            public void run() {
                switchTrackWidth = clDisturbMessages.getWidth();
            }
        });
        ivDisturbMessages.post(new Runnable() {
            @Override
            public void run() {
                switchThumbWidth = ivDisturbMessages.getWidth();

            }
        });
    }

    private void animateDisturbSwitch() {
        // Travel is the track width minus the thumb width minus a scaled 7. For example, a 100 px
        // track, a 40 px thumb and scaleSize(7) = 7 give 53. The thumb slides 0→travel when
        // turning on and travel→0 when turning off.
        switchTravel = switchTrackWidth - switchThumbWidth - ThemeHelper.scaleSize(7);
        ObjectAnimator.ofFloat(ivDisturbMessages, "translationX", disturbEnabled ? 0 : switchTravel, disturbEnabled ? switchTravel : 0).setDuration(200).start();
        clDisturbMessages.setOpen(disturbEnabled);
    }

    /**
     * Recomputes switchTravel on each call, so widths measured after the first layout are picked
     * up.
     */
    private void animateTopChatSwitch() {
        switchTravel = switchTrackWidth - switchThumbWidth - ThemeHelper.scaleSize(7);
        ObjectAnimator.ofFloat(ivTopChat, "translationX", topChatEnabled ? 0 : switchTravel, topChatEnabled ? switchTravel : 0).setDuration(200).start();
        clTopChat.setOpen(topChatEnabled);
    }

    /**
     * Same slide as the other two switches, driven by saveBookEnabled.
     */
    private void animateSaveBookSwitch() {
        switchTravel = switchTrackWidth - switchThumbWidth - ThemeHelper.scaleSize(7);
        ObjectAnimator.ofFloat(ivJoinBlacklist, "translationX", saveBookEnabled ? 0 : switchTravel, saveBookEnabled ? switchTravel : 0).setDuration(200).start();
        clJoinBlacklist.setOpen(saveBookEnabled);
    }


    private void toggleDisturb() {
        // 0：正常接收消息，2：接收消息但不提醒
        final int receiveMessageOpt = disturbEnabled ? 0 : 2;
        Log.i("chatimcc", "设置免打扰 receiveMessageOpt" + receiveMessageOpt);
        // The flag, switch and local row change only after the server accepts, so on error the
        // switch stays where it was.
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(chatInfo.getId(), receiveMessageOpt, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("chatimcc", "设置免打扰成功");
                disturbEnabled = !disturbEnabled;
                animateDisturbSwitch();
                // Stored as 1 for on and 0 for off, which is what loadImSettings compares against
                // 1 on the next open.
                imVo.messageNoDisturb = disturbEnabled ? 1 : 0;
                ChatDbHelper.updateIm(imVo);

                EventBus.getDefault().post(new ImEvent(15));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.i("chatimcc", "设置免打扰失败" + errorCode + errorMessage);
            }
        });
    }


    private void showClearRecordsDialog() {
        // Bottom-anchored, full-width dialog that cannot be dismissed by touching outside it.
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_clear_records;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public void help(BaseViewHolder helper) {
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_clear_records:
                                ChatGroupDetailsActivity.this.showToast("清空清空");
                                break;
                        }
                    }
                }, R.id.tv_clear_records, R.id.tv_cancel);
            }
        }.show();
    }


    private void showPromptDialog(String content) {
        new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ThemeHelper.scaleSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(final BaseViewHolder helper) {
                helper.setText(R.id.dialog_prompt, content);
                helper.setText(R.id.tv_determine, ChatGroupDetailsActivity.this.getString(R.string.s_i_know));
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }
        }.show();
    }


    /**
     * 群主退出前先把群转让给其他成员，没有其他成员时删除群
     */
    private void transferOwnerAndQuit() {
        // Works on a copy of allMembers with the user and both placeholder tiles removed. It picks
        // the member with the smallest JoinTime, keeping the first one on ties; for example, join
        // times 300, 120, 120 select the first 120. If no one remains, the group is deleted
        // through the server instead.
        List<FriendVo> tempList = new ArrayList<>();
        tempList.addAll(allMembers);
        for (int i = tempList.size() - 1; i >= 0; i--) {
            FriendVo friendViewBeans2 = tempList.get(i);
            if (friendViewBeans2.identifier.equals(WrapperApplication.getUserInfo().user_id)) {
                tempList.remove(i);
            } else if (friendViewBeans2.identifier.equals("-1") || friendViewBeans2.identifier.equals("-2")) {
                tempList.remove(i);
            }
        }
        if (tempList.size() != 0) {
            String userId = tempList.get(0).identifier;
            String ownerNickName = tempList.get(0).nickName;
            long ownerJoinTime = tempList.get(0).JoinTime;
            for (int i = 0; i < tempList.size(); i++) {
                FriendVo friendViewBeans3 = tempList.get(i);
                if (friendViewBeans3.JoinTime < ownerJoinTime) {
                    userId = friendViewBeans3.identifier;
                    ownerNickName = friendViewBeans3.nickName;
                    ownerJoinTime = friendViewBeans3.JoinTime;
                }
            }
            String finalOwnerNickName = ownerNickName;
            // After ownership moves, a custom group message naming the new owner is sent, and only
            // then does quitGroup run.
            WrapperApplication.getImManager().getGroupManager().transferGroupOwner(chatInfo.getId(), userId, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Log.i("chatim", "群转让成功");
                    // The message body is the JSON of MessageCustom with the business id
                    // "group_create", the user's nickname as opUser, and the owner label followed
                    // by the quoted new owner's name.
                    MessageCustom messageCustom = new MessageCustom();
                    messageCustom.version = TUIKitConstants.version;
                    messageCustom.businessID = "group_create";
                    messageCustom.opUser = WrapperApplication.getUserInfo().nick_name;
                    messageCustom.content = getString(R.string.s_group_owner) + "\"" + finalOwnerNickName + "\"";
                    V2TIMMessage v2TIMMessage = MessageInfoUtil.buildGroupCustomMessage(new Gson().toJson(messageCustom));
                    // quitGroup runs after the announcement message is sent. If sending fails,
                    // ownership has already moved, so the user still leaves the group.
                    V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupId, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            Log.i("chatim", "群主变更消息发送失败" + errorCode + errorMessage);
                            quitGroup();
                        }

                        @Override
                        public void onSuccess(V2TIMMessage message) {
                            Log.i("chatim", "创建群聊成功");
                            quitGroup();
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                    });
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Log.i("chatim", "群转让失败" + errorCode + errorMessage);
                }
            });
        } else {
            deleteGroup(chatInfo.getId());
        }
    }

}
