/*
 * Drives the IM features end to end against an in-process backend and IM server. setUp registers
 * two users through the real login screen, and each test then starts the splash and main screen,
 * acts through screens and checks both the UI and the IM or backend state. The helpers share state
 * through fields: logIn leaves the splash intent in afterLogin for startApp, and startApp leaves
 * main and mainController for later taps, pauses and restarts. imLogin switches the single
 * in-process IM login to another user, so later checks see that user's side, and tests that go on
 * as a call imLogin(a) again.
 */
package com.example.chaoyun.module.im;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.SplashActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.im.ui.AddFriendActivity;
import com.example.chaoyun.module.im.ui.ChatActivity;
import com.example.chaoyun.module.im.ui.ChatGroupDetailsActivity;
import com.example.chaoyun.module.im.ui.ConversationFragment;
import com.example.chaoyun.module.im.ui.GroupChatActivity;
import com.example.chaoyun.module.im.ui.GroupManagementActivity;
import com.example.chaoyun.module.im.ui.GroupManagerActivity;
import com.example.chaoyun.module.im.ui.QrGroupActivity;
import com.example.chaoyun.module.im.ui.SelectedContactActivity;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.module.im.ui.SettingRemarkActivity;
import com.example.chaoyun.module.im.ui.UserInfoActivity;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import OooOOOo.OooOO0.OooO00o.o00o0O.db.ChatDbHelper;
import app.core.ImNotifier;
import backend.BackendServer;
import backend.ImApi;
import backend.State;
import common.app.core.util.SpUtils;
import me.winds.widget.cluster.tabbar.NormalTabItem;

/**
 * The IM jobs from the start: conversations, C2C and group chat, custom messages, friends and
 * their count, remarks, group creation, notifications, clear-chat requests and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {

    private Application app;
    /**
     * The app's own user, since it is registered last.
     */
    private State.User a;
    /**
     * The other party, acted for through IMServer.sendAs, addFriendAs, otherPosts or imLogin.
     */
    private State.User b;
    /**
     * Kept so tests can pause, stop and restart the main screen, which start() alone would not
     * allow.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * The splash intent left by the latest logIn; startApp needs a logIn before it.
     */
    private Intent afterLogin;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        // b is registered first, so the app ends up logged in as a.
        b = register("13800000002");
        a = register("13800000001");
    }

    @Test
    public void conversationListShowsAnIncomingMessageWithItsUnreadCount() {
        ConversationFragment list = startApp();
        // A message from b to a with a null group, which makes it C2C; sendAs has to return
        // non-null.
        assertNotNull(IMServer.sendAs(b.id, V2TIMManager.getMessageManager().createTextMessage("hello"), a.id, null));
        waitFor("conversation", () -> list.conversations.size() == 1);
        // Item 0 is the only conversation, and it is laid out through itemView so its child views
        // exist.
        View item = itemView(list.getView().findViewById(R.id.rv_conversation), 0);
        assertEquals("hello", ((TextView) item.findViewById(R.id.tv_conversation_last)).getText().toString());
        assertEquals("1", ((TextView) item.findViewById(R.id.tv_conversation_unread)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_conversation_unread).getVisibility());
        // Tab 3 is the messages tab, and its badge shows the same unread count of 1.
        assertEquals("1", ((NormalTabItem) main.tabBar.getTabItem(3)).badge.getText().toString());
    }

    @Test
    public void secondAccountLoggingInOnTheSameDeviceBecomesTheImUser() {
        startApp();
        // Logging in as b on the login screen replaces afterLogin with b's splash intent.
        logIn(b.phone, false);
        // Logging in as a new account drops a's IM session before any splash runs.
        assertNull("the earlier IM user signed out", V2TIMManager.getInstance().getLoginUser());
        ConversationFragment list = startApp();
        // The splash signs in the account that logged in last.
        assertEquals(b.id, V2TIMManager.getInstance().getLoginUser());
        IMServer.sendAs(a.id, V2TIMManager.getMessageManager().createTextMessage("hi b"), b.id, null);
        waitFor("message to the new user", () -> list.conversations.size() == 1);
        assertEquals("hi b", list.conversations.get(0).getLastMessage().getTextElem().getText());
    }

    @Test
    public void textSentFromTheChatReachesTheOtherUser() {
        ConversationFragment list = startApp();
        ChatActivity chat = openChat(b);
        send(chat, "hi there");
        waitFor("own conversation", () -> list.conversations.size() == 1);
        assertEquals("hi there", list.conversations.get(0).getLastMessage().getTextElem().getText());
        // A message the user sent themselves leaves the conversation with no unread count.
        assertEquals(0, list.conversations.get(0).getUnreadCount());

        // As b, the history with a should hold the same text, and a should be its sender.
        imLogin(b);
        List<V2TIMMessage> history = c2cHistory(a.id);
        assertEquals(1, history.size());
        assertEquals("hi there", history.get(0).getTextElem().getText());
        assertEquals(a.id, history.get(0).getSender());
    }

    @Test
    public void blankMessageIsNotSent() {
        ConversationFragment list = startApp();
        ChatActivity chat = openChat(b);
        // A whitespace-only message must be dropped, so neither the IM history nor the
        // conversation list gets an entry.
        send(chat, "   ");
        assertTrue(c2cHistory(b.id).isEmpty());
        assertTrue(list.conversations.isEmpty());
    }

    @Test
    public void friendApplicationReachesTheOtherUserAndAcceptingMakesFriends() {
        startApp();
        // After befriend the IM user is b, so the toast and friend list below are b's.
        befriend();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(a.nickName));
        // On b's side, a is the only friend.
        assertEquals(List.of(a.id), friendIds());
        // Switching back to a checks that the friendship holds in both directions.
        imLogin(a);
        assertEquals(List.of(b.id), friendIds());
    }

    @Test
    public void groupCreatedFromTheContactPickerOpensItsConversation() {
        ConversationFragment list = startApp();
        befriend();
        // befriend left b signed in, so a signs in again before picking contacts.
        imLogin(a);
        SelectedContactActivity picker = start(SelectedContactActivity.class, SelectedContactActivity.newIntent(app, 2, 0));
        waitFor("friends to pick", () -> picker.adapter.getData().size() == 1);
        // Picks the only friend, b, then confirms with the title's right button.
        itemView(picker.rv_group_members, 0).performClick();
        picker.titleView.tvRight.performClick();
        waitFor("group created", picker::isFinishing);
        // The picker finishes with result code 1 once the group exists.
        assertEquals(1, shadowOf(picker).getResultCode());
        waitFor("group conversation", () -> !list.conversations.isEmpty());
        V2TIMConversation group = list.conversations.get(0);
        assertEquals(V2TIMConversation.V2TIM_GROUP, group.getType());
        // Two members: a as the creator and b as the one picked.
        assertEquals(2, IMServer.memberRoles(group.getGroupID()).size());
    }

    @Test
    public void ownerAloneInAGroupDissolvesItThroughTheBackend() {
        startApp();
        // A work group that has a as its only member.
        String groupId = IMServer.createGroup(a.id, V2TIMManager.GROUP_TYPE_WORK, null, "team");
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(groupId);
        chatInfo.setChatName("team");
        ChatGroupDetailsActivity details = start(ChatGroupDetailsActivity.class, ChatGroupDetailsActivity.newIntent(app, chatInfo, 1));
        // Members load asynchronously, and the delete path needs them.
        waitFor("members", () -> !details.allMembers.isEmpty());
        // The group's QR code screen shows the group it encodes.
        details.findViewById(R.id.ll_group_qr).performClick();
        QrGroupActivity qr = start(QrGroupActivity.class, shadowOf(details).getNextStartedActivity());
        assertEquals("team", qr.tv_qr_group_name.getText().toString());
        // A non-null drawable shows that a QR image was set.
        assertNotNull(qr.iv_qr_group.getDrawable());
        details.findViewById(R.id.tv_delete).performClick();
        // Confirms deletion in the dialog that tv_delete opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        waitFor("dissolved", details::isFinishing);
        // The details screen finishes with result code 3 after the group is dissolved.
        assertEquals(3, shadowOf(details).getResultCode());
        // An empty role map shows the IM server no longer has the group.
        assertTrue(IMServer.memberRoles(groupId).isEmpty());
    }

    @Test
    public void ownerMakesAMemberAGroupManager() {
        startApp();
        // b joins at creation, so the group has exactly two members.
        String groupId = IMServer.createGroup(a.id, V2TIMManager.GROUP_TYPE_WORK, null, "team", b.id);
        GroupManagementActivity management = start(GroupManagementActivity.class, GroupManagementActivity.newIntent(app, a.id, groupId));
        ((View) find(management.findViewById(R.id.ll_group_administrator), TextView.class, app.getString(R.string.s_group_admins)).getParent()).performClick();
        GroupManagerActivity managers = start(GroupManagerActivity.class, shadowOf(management).getNextStartedActivity());
        waitFor("members", () -> managers.adapter.getData().size() == 2);
        // The adapter's order is not fixed, so b's row is found by its identifier.
        int member = managers.adapter.getData().get(0).identifier.equals(b.id) ? 0 : 1;
        itemView(managers.rv_group_members, member).performClick();
        waitFor("manager set", () -> managers.managerIds.contains(b.id));
        // After the click, the IM server records the role value 300 for b.
        assertEquals(300, (int) IMServer.memberRoles(groupId).get(b.id));

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(groupId);
        chatInfo.setChatName("team");
        // Opens the group chat to see the notice that making a manager left.
        MessageListAdapter messages = start(ChatActivity.class, ChatActivity.newIntent(app, chatInfo, 0)).chatFragment.chatLayout.getMessageListAdapter();
        waitFor("manager notice", () -> messages.getDataSource().size() == 1);
        // The notice text is built from two string resources around b's nickname in corner
        // brackets.
        assertEquals(app.getString(R.string.s_have_been_added_) + "「" + b.nickName + "」" + app.getString(R.string.s_is_group_administrator),
                messages.getDataSource().get(0).getExtra());

        // A notice whose text holds a brace but no JSON is shown as it is.
        IMServer.sendAs(b.id, V2TIMManager.getMessageManager().createCustomMessage(
                "{\"businessID\":\"group_notice\",\"opUser\":\"b\",\"content\":\"notice {x\"}".getBytes()), null, groupId);
        // The custom notice arrives as the second message in the list.
        waitFor("notice with a brace", () -> messages.getDataSource().size() == 2);
        // The shown text is opUser, a space, then content as given, with the stray brace kept.
        assertEquals("b notice {x", messages.getDataSource().get(1).getExtra());
    }

    @Test
    public void backgroundMessageIsNotifiedExceptFromAPrivateFriend() {
        // Turns on the backend switch "im_simi_open" before the app loads its enhance config.
        State.get().enhanceConfig.put("im_simi_open", 1);
        startApp();
        // A new ImNotifier is installed as the instance, and the notificationManager read from it
        // is the one checked below.
        ImNotifier.INSTANCE = new ImNotifier();
        NotificationManager notifications = ImNotifier.getInstance().notificationManager;
        // Moving the main screen to the background puts the app in the state where incoming
        // messages are notified.
        mainController.pause().stop();
        IMServer.sendAs(b.id, V2TIMManager.getMessageManager().createTextMessage("ping"), a.id, null);
        waitFor("notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(b.nickName, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("ping", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent opens ChatActivity with b's C2C chat info.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(b.id, ((ChatInfo) open.getSerializableExtra("chatInfo")).getId());

        // Clears the first notification so the check below sees only new ones.
        notifications.cancelAll();
        // Stores b's id under "is_simi" in the default MMKV, which marks b as a private friend.
        WrapperApplication.getDefaultMmkv().encode("is_simi", b.id);
        IMServer.sendAs(b.id, V2TIMManager.getMessageManager().createTextMessage("private"), a.id, null);
        // No notification is expected, so the wait is on the message arriving, and then the
        // notification list must still be empty.
        waitFor("private message", () -> c2cHistory(b.id).size() == 2);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        WrapperApplication.getDefaultMmkv().encode("is_simi", "");
        // Brings back the main screen stopped above.
        mainController.restart();
    }

    @Test
    public void friendApplicationIsCountedOnTheMessagesTabAndAcceptedFromThere() {
        ConversationFragment list = startApp();
        acceptApplicationFrom(b, list);
        // Accepting clears the new-friend count, so its view is hidden again.
        waitFor("count cleared", () -> list.tvNewFriend.getVisibility() == View.GONE);
        assertEquals(List.of(b.id), friendIds());
        // The local friend store holds b with b's nickname.
        assertEquals(b.nickName, ChatDbHelper.findFriend(b.id).nickName);
    }

    @Test
    public void groupChatFromMyGroupsSendsAndReceives() {
        startApp();
        String groupId = IMServer.createGroup(a.id, V2TIMManager.GROUP_TYPE_WORK, null, "team", b.id);
        // Tab 4 holds the entry to my groups.
        main.tabBar.getTabItem(4).performClick();
        main.fragments[4].getView().findViewById(R.id.tv_my_groups).performClick();
        GroupChatActivity groups = start(GroupChatActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor("my groups", () -> groups.adapter.getData().size() == 1);
        itemView(groups.mRecyclerView, 0).performClick();
        ChatActivity chat = start(ChatActivity.class, shadowOf(groups).getNextStartedActivity());
        send(chat, "hello team");
        // b sends to the group (null receiver, groupId set) while a's chat is open.
        IMServer.sendAs(b.id, V2TIMManager.getMessageManager().createTextMessage("hi a"), null, groupId);
        MessageListAdapter messages = chat.chatFragment.chatLayout.getMessageListAdapter();
        waitFor("reply", () -> messages.getDataSource().size() == 2);
        // Index 0 is a's own message, and index 1 is b's reply.
        assertEquals("hi a", messages.getDataSource().get(1).getExtra());

        imLogin(b);
        List<V2TIMMessage> history = new ArrayList<>();
        // Loads up to 20 group messages as b.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 20, null, callback(history::addAll));
        waitFor("group history", () -> history.size() == 2);
        // The first message sent sits at index 1, so the history comes newest first.
        assertEquals("hello team", history.get(1).getTextElem().getText());
        assertEquals(a.id, history.get(1).getSender());
    }

    @Test
    public void platformCardSentToAFriendShowsInTheChat() {
        ConversationFragment list = startApp();
        // b becomes a's friend, so the share list has exactly one friend.
        acceptApplicationFrom(b, list);
        ShareFriendVo card = new ShareFriendVo();
        card.messageType = "sharePlatform";
        card.title = "Partner";
        SendFriendActivity share = start(SendFriendActivity.class,
                SendFriendActivity.getShareFriendIntent(app, card, SendFriendActivity.TYPE_SHARE_PLATFORM));
        waitFor("friends", () -> share.adapter.getData().size() == 1);
        itemView(share.rv_send_friend, 0).performClick();
        // Confirms sending to the picked friend in the alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("card sent", share::isFinishing);

        MessageListAdapter messages = openChat(b).chatFragment.chatLayout.getMessageListAdapter();
        // The chat holds b's application greeting and then the card.
        waitFor("greeting and card", () -> messages.getDataSource().size() == 2);
        // The card is shown as a string resource followed by its title.
        assertEquals(app.getString(R.string.s_linksss) + "Partner", messages.getDataSource().get(1).getExtra());
        imLogin(b);
        // Newest first, so b's latest message from a is the card, whose custom data carries the
        // message type.
        String data = new String(c2cHistory(a.id).get(0).getCustomElem().getData());
        assertTrue(data.contains("\"sharePlatform\""));
    }

    @Test
    public void clearRequestOfTheOtherUserEmptiesTheChatAtTheNextStart() throws IOException {
        // b sends and asks for the chat to be cleared before a's app has started.
        IMServer.sendAs(b.id, V2TIMManager.getMessageManager().createTextMessage("old"), a.id, null);
        otherPosts(b, "api/im/post_clear_msg.html", "to_user_id=" + a.id);
        // The backend holds one clear request waiting for a.
        assertEquals(1, State.get().clearRequests.get(a.id).size());
        startApp();
        // Starting the app works through the pending request, and the backend list empties.
        waitFor("clear request done", () -> State.get().clearRequests.get(a.id).isEmpty());
        // The C2C history with b is empty after that.
        assertTrue(c2cHistory(b.id).isEmpty());
    }

    @Test
    public void remarkSetFromTheFriendsProfileIsSavedInImAndLocally() {
        ConversationFragment list = startApp();
        acceptApplicationFrom(b, list);
        ChatActivity chat = openChat(b);
        // The title's right button opens b's profile.
        chat.titleView.tvRight.performClick();
        AddFriendActivity profile = start(AddFriendActivity.class, shadowOf(chat).getNextStartedActivity());
        // The profile's enhance config has to load before its title button is used.
        waitFor("profile", () -> profile.enhanceConfig != null);
        profile.findViewById(R.id.iv_title_right).performClick();
        UserInfoActivity info = start(UserInfoActivity.class, shadowOf(profile).getNextStartedActivity());
        // Each settings row's first child is a label that must have text.
        for (int row : new int[]{R.id.ll_setting_remark, R.id.cl_disturb_messages, R.id.cl_top_chat, R.id.cl_join_blacklist, R.id.ll_complaints, R.id.ll_clear_records}) {
            assertTrue(((TextView) ((ViewGroup) info.findViewById(row)).getChildAt(0)).getText().length() > 0);
        }
        assertNotNull(info.ivTopChat.getDrawable());
        info.findViewById(R.id.ll_setting_remark).performClick();
        Intent toRemark = shadowOf(info).getNextStartedActivity();
        SettingRemarkActivity remark = start(SettingRemarkActivity.class, toRemark);
        remark.etInputSignature.setText("Bobby");
        remark.findViewById(R.id.tv_save).performClick();
        waitFor("remark saved", remark::isFinishing);
        // The remark screen finishes with result code 24.
        assertEquals(24, shadowOf(remark).getResultCode());
        // The remark is written both to the local friend store and, as the friend remark, to IM.
        assertEquals("Bobby", ChatDbHelper.findFriend(b.id).nickName);
        List<V2TIMFriendInfo> friends = new ArrayList<>();
        V2TIMManager.getFriendshipManager().getFriendList(callback(friends::addAll));
        waitFor("friends", () -> friends.size() == 1);
        assertEquals("Bobby", friends.get(0).getFriendRemark());

        // Hands the remark screen's result back to the user info screen, which then shows the new
        // remark.
        shadowOf(info).receiveResult(toRemark, 24, shadowOf(remark).getResultIntent());
        assertEquals("Bobby", info.tvFriendRemark.getText().toString());
    }

    @Test
    public void textMessageIsCollectedFromItsMenu() {
        startApp();
        IMServer.sendAs(b.id, V2TIMManager.getMessageManager().createTextMessage("keep this"), a.id, null);
        ChatActivity chat = openChat(b);
        MessageListAdapter messages = chat.chatFragment.chatLayout.getMessageListAdapter();
        waitFor("message", () -> messages.getDataSource().size() == 1);
        // Long-clicks the item at position 1 of the message layout to open its popup menu.
        itemView(chat.chatFragment.chatLayout.getMessageLayout(), 1).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // Calls the listener for the menu item titled "收藏", which leads to the favourite
            // checked below.
            if ("收藏".contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        waitFor("favourite", () -> !ImApi.favorites(a.id).isEmpty());
        Map<String, String> favorite = ImApi.favorites(a.id).get(0);
        // The favourite stores type "3", the text and b as the one who said it.
        assertEquals("3", favorite.get("type"));
        assertEquals("keep this", favorite.get("contents"));
        assertEquals(b.id, favorite.get("say_user_id"));
    }

    // ---- the steps ----

    /** Registers through the login screen; the last one registered is the app's user. */
    private State.User register(String phone) {
        // Each call replaces afterLogin, so the last user registered is the one startApp runs as.
        return logIn(phone, true);
    }

    /** Registers or logs in on the login screen, which goes on through the splash. */
    private State.User logIn(String phone, boolean register) {
        // The same flow serves login and registration; tv_switch_mode switches the screen to
        // registration.
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        if (register) {
            login.findViewById(R.id.tv_switch_mode).performClick();
        }
        // Drops any code from an earlier request, so the wait below only succeeds on a new one; b
        // is registered and can log in again later.
        State.get().phoneCodes.remove(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        // The backend puts the code in phoneCodes instead of sending it, and the code is typed
        // back from there.
        waitFor("sms code", () -> State.get().phoneCodes.get(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get(phone));
        // Takes every start already queued on the login screen, so the checks below see only the
        // start that login causes.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // earlier screens' starts are looked past
        }
        login.findViewById(R.id.tv_login).performClick();
        // The test reads nextStarted three times and then takes the intent, so these steps depend
        // on nextStarted leaving the intent queued.
        waitFor("logged in", () -> nextStarted(login) != null);
        // The app's stored user now has this phone.
        assertEquals(phone, WrapperApplication.getUserInfo().phone);
        assertEquals(SplashActivity.class.getName(), nextStarted(login));
        afterLogin = shadowOf(login).getNextStartedActivity();
        // Returns the backend's record for the phone, which holds the id, token and IM signature
        // used by the helpers.
        return State.get().usersByPhone.get(phone);
    }

    /** The splash the login screen went on to signs in to IM and opens the main screen, on its messages tab. */
    private ConversationFragment startApp() {
        // Stores the "agreement" preference as true before the splash starts.
        SpUtils.putValue("agreement", true);
        SplashActivity splash = start(SplashActivity.class, afterLogin);
        // The splash starts the main screen once it is done, and this wait covers the IM login.
        waitFor("main screen", () -> nextStarted(splash) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        // The splash has signed IM in as the app's logged-in user.
        assertEquals(WrapperApplication.getUserInfo().user_id, V2TIMManager.getInstance().getLoginUser());
        // Builds the main screen through a controller kept in the field, for later pausing,
        // stopping and restarting.
        mainController = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(app)).setup();
        main = mainController.get();
        // Waits for the three configs the app loads at startup, since later screens read them.
        waitFor("IM and red envelope switches", () -> WrapperApplication.getConfig() != null && WrapperApplication.getRedEnvelopeVo() != null
                && WrapperApplication.getEnhanceConfigVo() != null);
        main.tabBar.getTabItem(3).performClick();
        // Fragment 3 is the conversation list, matching tab 3.
        return (ConversationFragment) main.fragments[3];
    }

    private ChatActivity openChat(State.User other) {
        ChatInfo chatInfo = new ChatInfo();
        // A C2C chat keyed by the other user's id and titled with their nickname.
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(other.id);
        chatInfo.setChatName(other.nickName);
        return start(ChatActivity.class, ChatActivity.newIntent(app, chatInfo, 0));
    }

    /** Types text into the chat's input bar and presses send. */
    private void send(ChatActivity chat, String text) {
        ViewGroup input = chat.chatFragment.chatLayout.getInputLayout();
        // The input layout's first EditText is the text box, and the button is found by its label.
        find(input, EditText.class, null).setText(text);
        find(input, Button.class, "发送").performClick();
        // Runs the posted tasks so the send completes before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a applies from the add-friend screen; b, signed in on another device, accepts from the verify screen. */
    private void befriend() {
        // a opens the add screen for b, and the button label must be the add-friend string.
        AddFriendActivity add = start(AddFriendActivity.class, AddFriendActivity.newIntent(app, AddFriendActivity.TYPE_ADD, b.id));
        // The add screen needs the enhance config, so the wait holds until it is set.
        waitFor("enhance config", () -> WrapperApplication.getEnhanceConfigVo() != null);
        assertEquals(app.getString(R.string.s_add_friend), ((TextView) add.findViewById(R.id.tv_add_book)).getText().toString());
        add.findViewById(R.id.tv_add_book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sends the application from the validation step, after which the screen finishes.
        add.findViewById(R.id.tv_add_book_validation).performClick();
        waitFor("application sent", add::isFinishing);

        // From here IM is signed in as b, and the helper leaves it that way.
        imLogin(b);
        V2TIMFriendApplication[] received = new V2TIMFriendApplication[1];
        // b's first pending application, kept in a one-element array so the callback can set it.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(callback(r -> received[0] = r.getFriendApplicationList().get(0)));
        waitFor("application", () -> received[0] != null);
        assertEquals(a.id, received[0].getUserID());
        // The application comes in from a.
        assertEquals(V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN, received[0].getType());

        AddFriendActivity verify = start(AddFriendActivity.class,
                AddFriendActivity.buildIntentWithApplication(app, AddFriendActivity.TYPE_VERIFY, a.id, received[0]));
        verify.findViewById(R.id.tv_add_book).performClick();
        // The verify screen reports acceptance with result code 7.
        waitFor("accepted", () -> shadowOf(verify).getResultCode() == 7);
    }

    /**
     * other applies from its own phone; the count shows on the messages tab, and a accepts from
     * the verification screen it opens.
     */
    private void acceptApplicationFrom(State.User other, ConversationFragment list) {
        // addFriendAs has to return 0 for the application to count as sent.
        assertEquals(0, IMServer.addFriendAs(other.id, a.id, "hello"));
        waitFor("new friend count", () -> list.tvNewFriend.getVisibility() == View.VISIBLE);
        // The count text is the new-friends string formatted with 1.
        assertEquals(app.getString(R.string.s_im_new_friends, 1), list.tvNewFriend.getText().toString());
        // Takes the main screen's earlier starts so the one from the click below is the next one.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen started before are looked past
        }
        list.tvNewFriend.performClick();
        waitFor("verification screen", () -> nextStarted(main) != null);
        AddFriendActivity verify = start(AddFriendActivity.class, shadowOf(main).getNextStartedActivity());
        verify.findViewById(R.id.tv_add_book).performClick();
        waitFor("accepted", () -> shadowOf(verify).getResultCode() == 7);
    }

    /** The other user, on their own phone, posts to the backend. */
    private static void otherPosts(State.User other, String path, String form) throws IOException {
        // POSTs to the local backend on BackendServer.PORT.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT + "/" + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST when the body is written.
        http.setDoOutput(true);
        // The token header makes the request act as the other user.
        http.setRequestProperty("token", other.token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; anything other than 200 fails the test.
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }

    /** The user signs in to IM on another device (the same in-process IM). */
    private static void imLogin(State.User user) {
        // Passes no callback, and every later IM call in the process acts as this user.
        V2TIMManager.getInstance().login(user.id, user.imUserSig, null);
    }

    private static List<String> friendIds() {
        List<String> ids = new ArrayList<>();
        // A done flag rather than a size check, since an empty friend list is a valid answer;
        // one-element arrays let the lambdas write.
        boolean[] done = new boolean[1];
        V2TIMManager.getFriendshipManager().getFriendList(callback(list -> {
            for (V2TIMFriendInfo info : list) {
                ids.add(info.getUserID());
            }
            done[0] = true;
        }));
        waitFor("friend list", () -> done[0]);
        return ids;
    }

    private static List<V2TIMMessage> c2cHistory(String userId) {
        List<V2TIMMessage> history = new ArrayList<>();
        boolean[] done = new boolean[1];
        // Up to 20 C2C messages with userId, newest first as the tests read them.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 20, null, callback(list -> {
            history.addAll(list);
            done[0] = true;
        }));
        // The wait holds until the callback has run, even when the history is empty.
        waitFor("history", () -> done[0]);
        return history;
    }

    private static <T> V2TIMValueCallback<T> callback(java.util.function.Consumer<T> onSuccess) {
        return new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T value) {
                onSuccess.accept(value);
            }

            @Override
            public void onError(int code, String desc) {
                // An IM error fails the test with its code and description.
                throw new AssertionError(code + " " + desc);
            }
        };
    }

    /** The item view at position, after laying the list out. */
    private static View itemView(RecyclerView recyclerView, int position) {
        // Measures and lays out at 1080x1920 so the layout manager attaches item views; a position
        // outside that area gives null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static <V extends View> V find(View view, Class<V> type, String text) {
        // Depth-first and first match wins; a null text matches any view of the type, and a given
        // text casts the view to TextView, so text needs a TextView type.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the tree matches.
        return null;
    }
}
