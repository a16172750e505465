package com.example.chaoyun.module.im;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.SplashActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.im.ui.ChangeTransferActivity;
import com.example.chaoyun.module.im.ui.ChatActivity;
import com.example.chaoyun.module.im.ui.ChatFragment;
import com.example.chaoyun.module.im.ui.GroupRedEnvelopeActivity;
import com.example.chaoyun.module.im.ui.GroupRedEnvelopeDetailsActivity;
import com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeActivity;
import com.example.chaoyun.module.im.ui.SingleChatRedEnvelopeDetailsActivity;
import com.example.chaoyun.module.im.ui.TransferDetailsActivity;
import com.example.chaoyun.module.me.ui.wallet.InputVerificationCodeActivity;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.ImCustomEvent;
import com.tencent.qcloud.tim.uikit.base.ImCustomEventImi;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.State;
import common.app.core.util.SpUtils;

/** Red envelopes and transfers in a chat: send, open / confirm as the other user, the refusals. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeJobsTest {

    private Application app;
    private State.User a;
    private State.User b;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.throughSplash();
        app = RuntimeEnvironment.getApplication();
        b = register("13800000002");
        a = register("13800000001");
        setPaymentPassword("123456");
        a.balance = 100;
        // The logged-in start: the splash loads the configs and opens the main screen, which
        // loads the red envelope and transfer switches the chat reads.
        SpUtils.putValue("agreement", true);
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
        waitFor("main screen", () -> nextStarted(splash) != null);
        start(MainActivity.class, MainActivity.createIntent(app));
        waitFor("red envelope config", () -> WrapperApplication.getRedEnvelopeVo() != null);
    }

    @Test
    public void singleEnvelopeIsOpenedByTheReceiverWithTheAmount() {
        SingleChatRedEnvelopeActivity send = start(SingleChatRedEnvelopeActivity.class,
                SingleChatRedEnvelopeActivity.newIntent(app, c2c(b), SingleChatRedEnvelopeActivity.TYPE_LQ));
        waitFor("balance", () -> send.balance == 100);
        send.etInputAmount.setText("12.5");
        send.onViewClicked(send.findViewById(R.id.tv_input_red_baoc));
        typePassword("123456");
        waitFor("sent", send::isFinishing);
        assertEquals(send.getString(R.string.s_send_success_red), ShadowToast.getTextOfLatestToast());
        assertEquals(87.5, a.balance, 1e-9);

        // b's chat holds the envelope; its bubble posts the envelope's event.
        signIn(b);
        ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newIntent(app, c2c(a), 0)).setup();
        ChatActivity chat = chatScreen.get();
        CustomVo bubble = lastCustom(chat);
        assertEquals(ImCustomEventImi.send_single_small_change_red_envelope, bubble.method);
        EventBus.getDefault().post(new ImCustomEvent(ImCustomEventImi.send_single_small_change_red_envelope, bubble.sid));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens' starts are not this one's
        }
        dialogWith(R.id.tv_open_red).findViewById(R.id.tv_open_red).performClick();
        waitFor("details screen", () -> nextStarted(chat) != null);
        assertEquals(SingleChatRedEnvelopeDetailsActivity.class.getName(), nextStarted(chat));
        assertEquals(12.5, b.balance, 1e-9);

        Intent next = shadowOf(chat).getNextStartedActivity();
        chatScreen.pause().stop().destroy();
        SingleChatRedEnvelopeDetailsActivity details = start(SingleChatRedEnvelopeDetailsActivity.class, next);
        assertEquals("12.50", details.tvRegdAmount.getText().toString());
        assertEquals(a.nickName, details.tvGredUser.getText().toString());
    }

    @Test
    public void transferIsConfirmedByTheReceiverAndAReturnedOneGoesBack() {
        String first = transfer("20");
        String second = transfer("5");
        assertEquals(75, a.balance, 1e-9);

        signIn(b);
        TransferDetailsActivity confirm = start(TransferDetailsActivity.class,
                TransferDetailsActivity.newIntent(app, 0, first, false, a.nickName));
        waitFor("detail", () -> confirm.tvTdOk.getVisibility() == View.VISIBLE);
        confirm.onViewClicked(confirm.tvTdOk);
        waitFor("confirmed", () -> confirm.tvTdOk.getVisibility() == View.GONE);
        assertEquals(confirm.getString(R.string.s_payment_success), ShadowToast.getTextOfLatestToast());
        assertEquals(20, b.balance, 1e-9);
        assertEquals("20.00", confirm.tvTdPayMoney.getText().toString());

        TransferDetailsActivity giveBack = start(TransferDetailsActivity.class,
                TransferDetailsActivity.newIntent(app, 0, second, false, a.nickName));
        waitFor("detail", () -> giveBack.tvTdOk.getVisibility() == View.VISIBLE);
        giveBack.onViewClicked(giveBack.tvTuihuan);
        dialogWith(R.id.tv_commit).findViewById(R.id.tv_commit).performClick();
        waitFor("returned", () -> giveBack.tvTdOk.getVisibility() == View.GONE);
        assertEquals(80, a.balance, 1e-9);
        assertEquals(20, b.balance, 1e-9);
    }

    @Test
    public void groupEnvelopeIsSplitAmongTheMembersWhoOpenIt() {
        State.User c = State.get().register("13800000003");
        State.get().signIn(c);
        IMServer.importAccount(c.id, c.nickName, "");
        String groupId = IMServer.createGroup(a.id, V2TIMManager.GROUP_TYPE_WORK, null, "team", b.id, c.id);
        ChatInfo group = new ChatInfo();
        group.setType(V2TIMConversation.V2TIM_GROUP);
        group.setId(groupId);
        group.setChatName("team");

        GroupRedEnvelopeActivity send = start(GroupRedEnvelopeActivity.class,
                GroupRedEnvelopeActivity.newIntent(app, group, 0));
        waitFor("balance", () -> send.balance == 100);
        send.etInputRedAmount.setText("10");
        send.etInputRedNumber.setText("2");
        send.onViewClicked(send.findViewById(R.id.tv_input_red_baoc));
        typePassword("123456");
        waitFor("sent", send::isFinishing);
        assertEquals(90, a.balance, 1e-9);

        for (State.User member : new State.User[]{b, c}) {
            signIn(member);
            ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newIntent(app, group, 0)).setup();
            ChatActivity chat = chatScreen.get();
            CustomVo bubble = lastCustom(chat);
            EventBus.getDefault().post(new ImCustomEvent(ImCustomEventImi.send_group_small_change_red_envelope, bubble.sid));
            while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens' starts are not this one's
        }
        dialogWith(R.id.tv_open_red).findViewById(R.id.tv_open_red).performClick();
            waitFor("details screen", () -> nextStarted(chat) != null);
            assertEquals(GroupRedEnvelopeDetailsActivity.class.getName(), nextStarted(chat));
            // The chat closes (its fragment stops listening for envelope taps).
            chatScreen.pause().stop().destroy();
            ShadowDialog.reset();
        }
        assertEquals(10, b.balance + c.balance, 1e-9);
        assertTrue(b.balance > 0 && c.balance > 0);

        GroupRedEnvelopeDetailsActivity details = start(GroupRedEnvelopeDetailsActivity.class,
                GroupRedEnvelopeDetailsActivity.newIntent(app, State.get().envelopes.keySet().iterator().next(), 0));
        waitFor("who got how much", () -> details.adapter.getData().size() == 2);
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingMoves() {
        SingleChatRedEnvelopeActivity send = start(SingleChatRedEnvelopeActivity.class,
                SingleChatRedEnvelopeActivity.newIntent(app, c2c(b), SingleChatRedEnvelopeActivity.TYPE_LQ));
        waitFor("balance", () -> send.balance == 100);
        send.etInputAmount.setText("10");
        send.onViewClicked(send.findViewById(R.id.tv_input_red_baoc));
        typePassword("654321");
        dialogWith(R.id.tv_payment_password_error);
        assertEquals(100, a.balance, 1e-9);
        assertTrue(State.get().envelopes.isEmpty());
        assertTrue(!send.isFinishing());
    }

    @Test
    public void sendOverTheBalanceIsRefused() {
        a.balance = 5;
        ChangeTransferActivity send = start(ChangeTransferActivity.class, ChangeTransferActivity.createIntent(app, c2c(b), 0));
        settle();
        ((EditText) send.findViewById(R.id.et_input_transfer_amount)).setText("6");
        send.onViewClicked(send.findViewById(R.id.tv_transfer));
        assertNotNull(dialogWith(R.id.tv_lb_title));
        assertEquals(5, a.balance, 1e-9);
        assertTrue(State.get().transfers.isEmpty());
    }

    // ---- the steps ----

    /** A transfers amount to b from the transfer screen; answers the transfer's id. */
    private String transfer(String amount) {
        ChangeTransferActivity send = start(ChangeTransferActivity.class, ChangeTransferActivity.createIntent(app, c2c(b), 0));
        settle();
        ((EditText) send.findViewById(R.id.et_input_transfer_amount)).setText(amount);
        send.onViewClicked(send.findViewById(R.id.tv_transfer));
        int before = State.get().transfers.size();
        typePassword("123456");
        waitFor("sent", () -> State.get().transfers.size() == before + 1);
        return (String) State.get().transfers.keySet().toArray()[before];
    }

    /** The showing dialog that holds the view id (waits for it). */
    private static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitFor("dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets the screen's first answers (the balance) arrive. */
    private static void settle() {
        int[] rounds = new int[1];
        waitFor("answers", () -> ++rounds[0] > 25);
    }

    /** Types the password into the payment password dialog; six digits submit it. */
    private static void typePassword(String password) {
        ((EditText) dialogWith(R.id.etPassword).findViewById(R.id.etPassword)).setText(password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Sets the app user's payment password on the screen the send screens open for it. */
    private void setPaymentPassword(String password) {
        InputVerificationCodeActivity set = start(InputVerificationCodeActivity.class,
                InputVerificationCodeActivity.newIntent(app, InputVerificationCodeActivity.MODE_SET));
        set.etPassword.setText(password);
        set.etPasswordAgain.setText(password);
        ((ViewGroup) set.etPassword.getParent()).getChildAt(2).performClick();
        waitFor("password set", set::isFinishing);
        assertEquals(1, WrapperApplication.getUserInfoVo().was_set_payment_pwd);
    }

    /** Registers through the login screen; the last one registered is the app's user. */
    private State.User register(String phone) {
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("register code", () -> State.get().phoneCodes.get(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor("signed in", () -> State.get().usersByPhone.get(phone) != null
                && State.get().usersByPhone.get(phone).token.equals(WrapperApplication.appToken));
        return State.get().usersByPhone.get(phone);
    }

    /** The app continues as user (another phone): its login and its IM sign-in. */
    private static void signIn(State.User user) {
        MemberVo member = new MemberVo();
        member.user_id = user.id;
        member.token = user.token;
        member.nick_name = user.nickName;
        WrapperApplication.setLoginInfo(member);
        V2TIMManager.getInstance().login(user.id, user.imUserSig, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ChatInfo c2c(State.User other) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(other.id);
        chatInfo.setChatName(other.nickName);
        return chatInfo;
    }

    /** The newest red envelope / transfer message the chat shows. */
    private static CustomVo lastCustom(ChatActivity chat) {
        CustomVo[] found = new CustomVo[1];
        waitFor("custom message", () -> {
            for (MessageInfo info : ChatFragment.getChatLayout(chat.chatFragment).getMessageListAdapter().getDataSource()) {
                if (info.getMsgType() == MessageInfo.MSG_TYPE_RED_ENVELOPE) {
                    found[0] = new com.google.gson.Gson().fromJson(new String(info.getTimMessage().getCustomElem().getData()), CustomVo.class);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
