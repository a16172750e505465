package com.example.chaoyun.module.im;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.chaoyun.module.im.ui.GroupManagerActivity;
import com.example.chaoyun.module.im.ui.SelectedContactActivity;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.State;
import common.app.core.util.SpUtils;

/** The IM jobs from the start: conversations, C2C chat, friends and group creation. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {

    private Application app;
    private State.User a;
    private State.User b;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        b = register("13800000002");
        a = register("13800000001");
    }

    @Test
    public void conversationListShowsAnIncomingMessageWithItsUnreadCount() {
        ConversationFragment list = startApp();
        assertNotNull(IMServer.sendAs(b.id, V2TIMManager.getMessageManager().createTextMessage("hello"), a.id, null));
        waitFor("conversation", () -> list.conversations.size() == 1);
        View item = itemView(list.getView().findViewById(R.id.rv_conversation), 0);
        assertEquals("hello", ((TextView) item.findViewById(R.id.tv_conversation_last)).getText().toString());
        assertEquals("1", ((TextView) item.findViewById(R.id.tv_conversation_unread)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_conversation_unread).getVisibility());
    }

    @Test
    public void textSentFromTheChatReachesTheOtherUser() {
        ConversationFragment list = startApp();
        ChatActivity chat = openChat(b);
        send(chat, "hi there");
        waitFor("own conversation", () -> list.conversations.size() == 1);
        assertEquals("hi there", list.conversations.get(0).getLastMessage().getTextElem().getText());
        assertEquals(0, list.conversations.get(0).getUnreadCount());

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
        send(chat, "   ");
        assertTrue(c2cHistory(b.id).isEmpty());
        assertTrue(list.conversations.isEmpty());
    }

    @Test
    public void friendApplicationReachesTheOtherUserAndAcceptingMakesFriends() {
        startApp();
        befriend();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(a.nickName));
        assertEquals(List.of(a.id), friendIds());
        imLogin(a);
        assertEquals(List.of(b.id), friendIds());
    }

    @Test
    public void groupCreatedFromTheContactPickerOpensItsConversation() {
        ConversationFragment list = startApp();
        befriend();
        imLogin(a);
        SelectedContactActivity picker = start(SelectedContactActivity.class, SelectedContactActivity.newIntent(app, 2, 0));
        waitFor("friends to pick", () -> picker.adapter.getData().size() == 1);
        itemView(picker.rv_group_members, 0).performClick();
        picker.titleView.tvRight.performClick();
        waitFor("group created", picker::isFinishing);
        assertEquals(1, shadowOf(picker).getResultCode());
        waitFor("group conversation", () -> !list.conversations.isEmpty());
        V2TIMConversation group = list.conversations.get(0);
        assertEquals(V2TIMConversation.V2TIM_GROUP, group.getType());
        assertEquals(2, IMServer.memberRoles(group.getGroupID()).size());
    }

    @Test
    public void ownerAloneInAGroupDissolvesItThroughTheBackend() {
        startApp();
        String groupId = IMServer.createGroup(a.id, V2TIMManager.GROUP_TYPE_WORK, null, "team");
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(groupId);
        chatInfo.setChatName("team");
        ChatGroupDetailsActivity details = start(ChatGroupDetailsActivity.class, ChatGroupDetailsActivity.newIntent(app, chatInfo, 1));
        waitFor("members", () -> !details.allMembers.isEmpty());
        details.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        waitFor("dissolved", details::isFinishing);
        assertEquals(3, shadowOf(details).getResultCode());
        assertTrue(IMServer.memberRoles(groupId).isEmpty());
    }

    @Test
    public void ownerMakesAMemberAGroupManager() {
        startApp();
        String groupId = IMServer.createGroup(a.id, V2TIMManager.GROUP_TYPE_WORK, null, "team", b.id);
        GroupManagerActivity managers = start(GroupManagerActivity.class, GroupManagerActivity.newIntent(app, a.id, groupId));
        waitFor("members", () -> managers.adapter.getData().size() == 2);
        int member = managers.adapter.getData().get(0).identifier.equals(b.id) ? 0 : 1;
        itemView(managers.rv_group_members, member).performClick();
        waitFor("manager set", () -> managers.managerIds.contains(b.id));
        assertEquals(300, (int) IMServer.memberRoles(groupId).get(b.id));
    }

    // ---- the steps ----

    /** Registers through the login screen; the last one registered is the app's user. */
    private State.User register(String phone) {
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("register code", () -> State.get().phoneCodes.get(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor("registered", () -> WrapperApplication.getUserInfo() != null && phone.equals(WrapperApplication.getUserInfo().phone));
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the started screens are consumed: the next screen's start is looked at next
        }
        return State.get().usersByPhone.get(phone);
    }

    /** The logged-in start: the splash signs in to IM and opens the main screen, on its messages tab. */
    private ConversationFragment startApp() {
        SpUtils.putValue("agreement", true);
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
        waitFor("main screen", () -> nextStarted(splash) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertEquals(a.id, V2TIMManager.getInstance().getLoginUser());
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app));
        waitFor("IM and red envelope switches", () -> WrapperApplication.getConfig() != null && WrapperApplication.getRedEnvelopeVo() != null);
        main.tabBar.getTabItem(3).performClick();
        return (ConversationFragment) main.fragments[3];
    }

    private ChatActivity openChat(State.User other) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(other.id);
        chatInfo.setChatName(other.nickName);
        return start(ChatActivity.class, ChatActivity.newIntent(app, chatInfo, 0));
    }

    /** Types text into the chat's input bar and presses send. */
    private void send(ChatActivity chat, String text) {
        ViewGroup input = chat.chatFragment.chatLayout.getInputLayout();
        find(input, EditText.class, null).setText(text);
        find(input, Button.class, "发送").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a applies from the add-friend screen; b, signed in on another device, accepts from the verify screen. */
    private void befriend() {
        AddFriendActivity add = start(AddFriendActivity.class, AddFriendActivity.newIntent(app, AddFriendActivity.TYPE_ADD, b.id));
        waitFor("enhance config", () -> WrapperApplication.getEnhanceConfigVo() != null);
        add.findViewById(R.id.tv_add_book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.tv_add_book_validation).performClick();
        waitFor("application sent", add::isFinishing);

        imLogin(b);
        V2TIMFriendApplication[] received = new V2TIMFriendApplication[1];
        V2TIMManager.getFriendshipManager().getFriendApplicationList(callback(r -> received[0] = r.getFriendApplicationList().get(0)));
        waitFor("application", () -> received[0] != null);
        assertEquals(a.id, received[0].getUserID());
        assertEquals(V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN, received[0].getType());

        AddFriendActivity verify = start(AddFriendActivity.class,
                AddFriendActivity.buildIntentWithApplication(app, AddFriendActivity.TYPE_VERIFY, a.id, received[0]));
        verify.findViewById(R.id.tv_add_book).performClick();
        waitFor("accepted", () -> shadowOf(verify).getResultCode() == 7);
    }

    /** The user signs in to IM on another device (the same in-process IM). */
    private static void imLogin(State.User user) {
        V2TIMManager.getInstance().login(user.id, user.imUserSig, null);
    }

    private static List<String> friendIds() {
        List<String> ids = new ArrayList<>();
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
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 20, null, callback(list -> {
            history.addAll(list);
            done[0] = true;
        }));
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
                throw new AssertionError(code + " " + desc);
            }
        };
    }

    /** The item view at position, after laying the list out. */
    private static View itemView(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static <V extends View> V find(View view, Class<V> type, String text) {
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
        return null;
    }
}
