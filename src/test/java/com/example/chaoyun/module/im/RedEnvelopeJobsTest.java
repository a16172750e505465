/*
 * End-to-end Robolectric tests of red envelopes and transfers in the chat screens, run against the
 * in-process backend `State` and `IMServer`. `setUp` registers two users through the login screen.
 * It sets a payment password for `a`, the signed-in user, gives `a` a balance and waits until the
 * main screen has loaded the envelope config. Each test sends from a real send screen and types
 * the password into the payment dialog. It then switches the app to the other user with `signIn`,
 * opens the chat, taps the bubble and asserts on the balances kept in `State`. The helpers share
 * the global Robolectric queues of dialogs, toasts and started activities, so they drain or reset
 * these before reading them.
 */
package com.example.chaoyun.module.im;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.tencent.qcloud.tim.uikit.base.ImCustomEventImi;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageRedEnvelopeHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.State;
import common.app.core.util.SpUtils;

/** Red envelopes and transfers in a chat: send, open / confirm as the other user, the refusals. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeJobsTest {

    /**
     * Application context used to build every intent in these tests.
     */
    private Application app;
    /**
     * The sending side and the app's own user, because it is registered last.
     */
    private State.User a;
    /**
     * The receiving side; tests switch the app to it with `signIn`.
     */
    private State.User b;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.throughSplash();
        app = RuntimeEnvironment.getApplication();
        // `b` is registered first so that `a`, registered second, is left as the logged-in user
        // that `setPaymentPassword` and the send screens act for.
        b = register("13800000002");
        a = register("13800000001");
        // Runs while `a` is signed in, so the password belongs to `a`, and every send below types
        // the same six digits.
        setPaymentPassword("123456");
        // The balance is written straight into the backend state; send screens read it back, which
        // is why tests wait for `send.balance` to match.
        a.balance = 100;
        // The logged-in start: the splash loads the configs and opens the main screen, which
        // loads the red envelope and transfer switches the chat reads.
        SpUtils.putValue("agreement", true);
        // The splash runs again now that the agreement flag is set, so it goes on past the
        // agreement step.
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
        // Only checks that the splash started some screen; the main screen is then started
        // explicitly.
        waitFor("main screen", () -> nextStarted(splash) != null);
        start(MainActivity.class, MainActivity.createIntent(app));
        // Chat panels and bubbles read this config, so no test may begin before it has arrived.
        waitFor("red envelope config", () -> WrapperApplication.getRedEnvelopeVo() != null);
    }

    @Test
    public void singleEnvelopeIsOpenedByTheReceiverWithTheAmount() {
        // The chat is opened before sending so the test can check that an already open sender chat
        // receives the new envelope without reopening.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newIntent(app, c2c(b), 0)).setup().get();
        // Sends a small change envelope (`TYPE_LQ`) of 12.5 with the right password.
        SingleChatRedEnvelopeActivity send = sendEnvelope("12.5", "123456");
        waitFor("sent", send::isFinishing);
        assertEquals(send.getString(R.string.s_send_success_red), ShadowToast.getTextOfLatestToast());
        // 100 − 12.5 = 87.5, so the amount leaves the sender at send time.
        assertEquals(87.5, a.balance, 1e-9);
        // The sender's open chat shows it at once.
        assertEquals(State.get().envelopes.keySet().iterator().next(), lastCustom(chat).sid);

        // b's chat shows the envelope as a bubble; a tap on it opens the envelope.
        signIn(b);
        // As `b`, tapping the bubble and the open button starts the single details screen.
        Intent next = openFromBubble(c2c(a));
        assertEquals(SingleChatRedEnvelopeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The money reaches `b` when the envelope is opened, before the details screen is even
        // shown.
        assertEquals(12.5, b.balance, 1e-9);
        SingleChatRedEnvelopeDetailsActivity details = start(SingleChatRedEnvelopeDetailsActivity.class, next);
        // The amount is shown with two decimals: 12.5 becomes "12.50".
        assertEquals("12.50", details.tvRegdAmount.getText().toString());
        assertEquals(a.nickName, details.tvGredUser.getText().toString());
        assertNotNull(((ImageView) details.findViewById(R.id.iv_title_leftss)).getDrawable());
        // A pass-card detail drops the amount's first character, and a recreated screen no more.
        next.putExtra("type", SingleChatRedEnvelopeDetailsActivity.TYPE_PASS_CARD);
        // Started once and then again with the same intent, so the check on the second screen
        // shows the trim is not applied twice: "12.50" gives "2.50", not ".50".
        start(SingleChatRedEnvelopeDetailsActivity.class, next);
        assertEquals("2.50", start(SingleChatRedEnvelopeDetailsActivity.class, next).tvRegdAmount.getText().toString());

        // The open notice reads for each side.
        assertChatShows(c2c(a), app.getString(R.string.s_did_you_receive, a.nickName));
        // Switching back to `a` checks the sender-side wording of the same open notice.
        signIn(a);
        assertChatShows(c2c(b), app.getString(R.string.s_pick_up_your, b.nickName));
    }

    @Test
    public void transferIsConfirmedByTheReceiverAndAReturnedOneGoesBack() {
        // Two transfers of 20 and 5; the second stays unconfirmed so it can be returned below.
        String first = transfer("20");
        String second = transfer("5");
        // 100 − 20 − 5 = 75: both amounts leave `a` on sending.
        assertEquals(75, a.balance, 1e-9);

        signIn(b);
        // As `b`, tapping the first transfer's bubble leads to its details screen.
        TransferDetailsActivity confirm = start(TransferDetailsActivity.class, tapAndFollow(c2c(a), first));
        // The confirm button appears only after the detail answer has loaded.
        waitFor("detail", () -> confirm.tvTdOk.getVisibility() == View.VISIBLE);
        // Before confirmation the return button and its waiting tip are both visible.
        assertTrue(confirm.tvTuihuan.isShown() && confirm.tvTuiHuanDex.isShown());
        confirm.onViewClicked(confirm.tvTdOk);
        waitFor("confirmed", () -> confirm.tvTdOk.getVisibility() == View.GONE);
        // A received transfer offers no return and no waiting tip.
        assertFalse(confirm.tvTuihuan.isShown() || confirm.tvTuiHuanDex.isShown());
        assertEquals(confirm.getString(R.string.s_payment_success), ShadowToast.getTextOfLatestToast());
        // Confirming credits the full 20 to `b`.
        assertEquals(20, b.balance, 1e-9);
        assertEquals("20.00", confirm.tvTdPayMoney.getText().toString());

        // Opens the second transfer's details directly by id while still signed in as `b`.
        TransferDetailsActivity giveBack = start(TransferDetailsActivity.class,
                TransferDetailsActivity.newIntent(app, 0, second, false, a.nickName));
        waitFor("detail", () -> giveBack.tvTdOk.getVisibility() == View.VISIBLE);
        // Return is asked for, then accepted in the dialog's commit button.
        giveBack.onViewClicked(giveBack.tvTuihuan);
        dialogWith(R.id.tv_commit).findViewById(R.id.tv_commit).performClick();
        waitFor("returned", () -> giveBack.tvTdOk.getVisibility() == View.GONE);
        // The returned 5 goes back to `a`: 75 + 5 = 80, and `b` stays at 20.
        assertEquals(80, a.balance, 1e-9);
        assertEquals(20, b.balance, 1e-9);
    }

    @Test
    public void groupEnvelopeIsSplitAmongTheMembersWhoOpenIt() {
        // The third member is created through the backend and IM server calls rather than the
        // login screen.
        State.User c = State.get().register("13800000003");
        State.get().signIn(c);
        IMServer.importAccount(c.id, c.nickName, "");
        // Group owned by `a`, with `b` and `c` as members.
        String groupId = IMServer.createGroup(a.id, V2TIMManager.GROUP_TYPE_WORK, null, "team", b.id, c.id);
        ChatInfo group = new ChatInfo();
        group.setType(V2TIMConversation.V2TIM_GROUP);
        group.setId(groupId);
        group.setChatName("team");

        GroupRedEnvelopeActivity send = start(GroupRedEnvelopeActivity.class,
                GroupRedEnvelopeActivity.newIntent(app, group, 0));
        // The send screen loads the balance asynchronously; entering values earlier would check
        // against an unloaded balance.
        waitFor("balance", () -> send.balance == 100);
        send.etInputRedAmount.setText("10");
        send.etInputRedNumber.setText("2");
        // Lucky mode (the default here): total 10 split into 2 shares.
        send.onViewClicked(send.findViewById(R.id.tv_input_red_baoc));
        typePassword("123456");
        waitFor("sent", send::isFinishing);
        // The whole total of 10 leaves `a`: 100 − 10 = 90.
        assertEquals(90, a.balance, 1e-9);

        // Each member in turn signs in and opens the same newest envelope bubble.
        for (State.User member : new State.User[]{b, c}) {
            signIn(member);
            assertEquals(GroupRedEnvelopeDetailsActivity.class.getName(), openFromBubble(group).getComponent().getClassName());
        }
        // The shares add up to the total, 10; their exact split is not asserted.
        assertEquals(10, b.balance + c.balance, 1e-9);
        // Neither member receives an empty share.
        assertTrue(b.balance > 0 && c.balance > 0);

        // All shares are taken: the sender's tap says so and offers no open button.
        signIn(a);
        // The sender's own tap after all shares are gone.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newIntent(app, group, 0)).setup().get();
        // Targets the newest bubble whose method starts with "send_".
        tapBubble(chat, lastCustom(chat).sid);
        Dialog taken = dialogWith(R.id.tv_red_des);
        // The text is the backend's reply, shown in the envelope dialog.
        assertEquals("too slow, all red envelopes are taken", ((TextView) taken.findViewById(R.id.tv_red_des)).getText().toString());
        assertEquals(View.GONE, taken.findViewById(R.id.tv_open_red).getVisibility());

        // Only one envelope exists, so the first key of the map is the group envelope.
        GroupRedEnvelopeDetailsActivity details = start(GroupRedEnvelopeDetailsActivity.class,
                GroupRedEnvelopeDetailsActivity.newIntent(app, State.get().envelopes.keySet().iterator().next(), 0));
        // One row per member who opened it: `b` and `c`.
        waitFor("who got how much", () -> details.adapter.getData().size() == 2);
    }

    @Test
    public void ordinaryGroupEnvelopeWhoseTotalIsOverTheBalanceIsRefused() {
        String groupId = IMServer.createGroup(a.id, V2TIMManager.GROUP_TYPE_WORK, null, "team", b.id);
        ChatInfo group = new ChatInfo();
        group.setType(V2TIMConversation.V2TIM_GROUP);
        group.setId(groupId);
        GroupRedEnvelopeActivity send = start(GroupRedEnvelopeActivity.class, GroupRedEnvelopeActivity.newIntent(app, group, 0));
        waitFor("balance", () -> send.balance == 100);
        // Switches the screen to ordinary mode before filling it in.
        send.onViewClicked(send.findViewById(R.id.tv_ordinary_hongbao));
        // In ordinary mode the amount is per share: 30 × 4 = 120 exceeds the balance of 100, while
        // lucky mode would have checked only 30.
        send.etInputRedAmount.setText("30");
        send.etInputRedNumber.setText("4");
        send.onViewClicked(send.findViewById(R.id.tv_input_red_baoc));
        // Refused on the screen itself, before any password dialog, with the balance toast.
        assertEquals(app.getString(R.string.s_change_balance), ShadowToast.getTextOfLatestToast());
        // Nothing was charged.
        assertEquals(100, a.balance, 1e-9);
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingMoves() {
        // 654321 differs from the password set in `setUp`.
        SingleChatRedEnvelopeActivity send = sendEnvelope("10", "654321");
        // The payment password error dialog with a retry button appears instead of sending.
        Dialog error = dialogWith(R.id.tv_payment_password_error);
        assertEquals(app.getString(R.string.s_retry), ((TextView) error.findViewById(R.id.tv_retry)).getText().toString());
        assertEquals(100, a.balance, 1e-9);
        // No envelope was created on the backend.
        assertTrue(State.get().envelopes.isEmpty());
        // The send screen stays open so the user can retry.
        assertTrue(!send.isFinishing());
    }

    @Test
    public void sendOverTheBalanceIsRefused() {
        // Only 5 is held, so a transfer of 6 must fail.
        a.balance = 5;
        ChangeTransferActivity send = start(ChangeTransferActivity.class, ChangeTransferActivity.createIntent(app, c2c(b), 0));
        // Gives the screen time to load the balance it checks against.
        settle();
        ((EditText) send.findViewById(R.id.et_input_transfer_amount)).setText("6");
        send.onViewClicked(send.findViewById(R.id.tv_transfer));
        // The refusal is a dialog with a title and a confirm button, shown without asking for the
        // password.
        assertEquals(app.getString(R.string.s_determine), ((TextView) dialogWith(R.id.tv_lb_title).findViewById(R.id.tv_determine)).getText().toString());
        assertEquals(5, a.balance, 1e-9);
        // No transfer exists on the backend.
        assertTrue(State.get().transfers.isEmpty());
    }

    @Test
    public void shoppingCoinEnvelopeFromTheChatIsOpenedByTheReceiver() {
        // Shopping coins: 10 held, 3 sent, so 7 remain and `b` gets 3.
        a.coins = 10;
        assertEquals(SingleChatRedEnvelopeActivity.TYPE_GWB, envelopeFromTheChatOpenedByB(R.id.tv_gwb_hb, "3"));
        assertEquals(7, a.coins, 1e-9);
        assertEquals(3, b.coins, 1e-9);
        // The cash balance is untouched; this kind draws only on coins.
        assertEquals(100, a.balance, 1e-9);
    }

    @Test
    public void tokenEnvelopeFromTheChatIsOpenedByTheReceiver() {
        // Tokens: 1 − 0.1234 = 0.8766 for `a`, and 0.1234 for `b`.
        a.tokens = 1;
        assertEquals(SingleChatRedEnvelopeActivity.TYPE_BLOCKCHAIN, envelopeFromTheChatOpenedByB(R.id.tv_through_red_envelopes, "0.1234"));
        assertEquals(0.8766, a.tokens, 1e-9);
        assertEquals(0.1234, b.tokens, 1e-9);
        assertEquals(100, a.balance, 1e-9);
    }

    @Test
    public void shoppingCoinsOverTheHeldOnesAreRefusedWithTheServersWord() {
        // 2 coins held against 3 sent; the screen does not block this, so the backend's reply is
        // what refuses it.
        a.coins = 2;
        SingleChatRedEnvelopeActivity send = start(SingleChatRedEnvelopeActivity.class,
                SingleChatRedEnvelopeActivity.newIntent(app, c2c(b), SingleChatRedEnvelopeActivity.TYPE_GWB));
        send.etInputAmount.setText("3");
        send.onViewClicked(send.findViewById(R.id.tv_input_red_baoc));
        // The request goes out only after the password, and the refusal arrives in a prompt
        // dialog.
        typePassword("123456");
        Dialog prompt = dialogWith(R.id.dialog_prompt);
        // Text taken from the backend's reply.
        assertEquals("insufficient balance", ((TextView) prompt.findViewById(R.id.dialog_prompt)).getText().toString());
        assertEquals(2, a.coins, 1e-9);
        assertTrue(State.get().envelopes.isEmpty());
    }

    @Test
    public void tokenTransferFromTheChatIsConfirmedByTheReceiver() {
        // Token transfer chosen from the chat's "+" panel: 10 − 2.5 leaves 7.5.
        a.tokens = 10;
        ChangeTransferActivity send = start(ChangeTransferActivity.class,
                fromChatPanel(c2c(b), R.string.s_transfer, R.id.tv_through_transfer));
        settle();
        ((EditText) send.findViewById(R.id.et_input_transfer_amount)).setText("2.5");
        send.onViewClicked(send.findViewById(R.id.tv_transfer));
        typePassword("123456");
        // Waits on the backend because the transfer screen's closing is not asserted here.
        waitFor("sent", () -> State.get().transfers.size() == 1);
        assertEquals(7.5, a.tokens, 1e-9);

        signIn(b);
        TransferDetailsActivity confirm = start(TransferDetailsActivity.class,
                tapAndFollow(c2c(a), State.get().transfers.keySet().iterator().next()));
        // The details screen takes its type from the bubble, marking it as a token transfer.
        assertEquals(ImCustomEventImi.TYPE_TZ, confirm.type);
        waitFor("detail", () -> confirm.tvTdOk.getVisibility() == View.VISIBLE);
        confirm.onViewClicked(confirm.tvTdOk);
        waitFor("confirmed", () -> confirm.tvTdOk.getVisibility() == View.GONE);
        assertEquals(2.5, b.tokens, 1e-9);
        // The 2.5 goes to `b`'s tokens and none to its cash balance.
        assertEquals(0, b.balance, 1e-9);
    }

    @Test
    public void anExpiredEnvelopeSaysSoAndCannotBeOpened() {
        // The send must have finished before its envelope can be aged.
        waitFor("sent", sendEnvelope("4", "123456")::isFinishing);
        // Moves the creation time back 25 hours (90,000,000 ms) so the backend treats the envelope
        // as expired.
        State.get().envelopes.values().iterator().next().created -= 25L * 3600 * 1000;

        signIn(b);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newIntent(app, c2c(a), 0)).setup().get();
        // `b` taps the expired bubble; the dialog still opens but reports the expiry.
        tapBubble(chat, lastCustom(chat).sid);
        Dialog expired = dialogWith(R.id.tv_red_des);
        assertEquals("this red envelope has expired", ((TextView) expired.findViewById(R.id.tv_red_des)).getText().toString());
        // The open button stays in the dialog but is disabled.
        assertTrue(!expired.findViewById(R.id.tv_open_red).isEnabled());
        assertEquals(0, b.balance, 1e-9);
    }

    @Test
    public void realNameIsRequiredWhenTheConfigsSaySo() {
        // An envelope is sent before the rule is turned on, so there is a bubble to tap later.
        waitFor("sent", sendEnvelope("1", "123456")::isFinishing);
        // The app starts again with the rule on; the user (not verified) asks to send an envelope
        // and to look into the one sent.
        State.get().configs.put("system_auth_must", 1);
        // Restarting the splash makes the app reload the configs with the new flag.
        start(SplashActivity.class, new Intent(app, SplashActivity.class));
        waitFor("configs", () -> WrapperApplication.getConfigsVo().system_auth_must == 1);
        // `a` has never been verified, so the rule applies to it.
        assertEquals(0, WrapperApplication.getUserInfoVo().auth_status);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newIntent(app, c2c(b), 0)).setup().get();
        // Asking for a red envelope from the panel shows the real-name alert instead of the kind
        // chooser.
        tapAction(chat, R.string.s_red_envelope);
        // Lets the alert be posted and shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(chat.getString(R.string.s_red_envelope_function)));
        // Dismissed so that the next `getLatestAlertDialog` returns the alert raised by the bubble
        // tap.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Tapping the earlier envelope's bubble raises the receive variant of the alert.
        tapBubble(chat, lastCustom(chat).sid);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(chat.getString(R.string.s_receive_red_envelope)));
        // No envelope or open-button dialog may be showing; dialogs already dismissed are allowed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(!d.isShowing() || (d.findViewById(R.id.tv_red_bao) == null && d.findViewById(R.id.tv_open_red) == null));
        }
        // Neither tap started another screen.
        assertNull(nextStarted(chat));
    }

    // ---- the steps ----

    /** A transfers amount to b from the transfer screen; answers the transfer's id. */
    private String transfer(String amount) {
        ChangeTransferActivity send = start(ChangeTransferActivity.class, ChangeTransferActivity.createIntent(app, c2c(b), 0));
        settle();
        ((EditText) send.findViewById(R.id.et_input_transfer_amount)).setText(amount);
        // The password dialog opens on this click; the count is taken before the password submits
        // the transfer.
        send.onViewClicked(send.findViewById(R.id.tv_transfer));
        int before = State.get().transfers.size();
        typePassword("123456");
        // Waits until exactly one new transfer has been added on the backend.
        waitFor("sent", () -> State.get().transfers.size() == before + 1);
        // Takes the key at position `before`, which is the new transfer as long as the map
        // iterates in insertion order.
        return (String) State.get().transfers.keySet().toArray()[before];
    }

    /** A (the app's user) sends b a small change envelope from the send screen, typing password. */
    private SingleChatRedEnvelopeActivity sendEnvelope(String amount, String password) {
        // `TYPE_LQ` is the kind this helper always sends.
        SingleChatRedEnvelopeActivity send = start(SingleChatRedEnvelopeActivity.class,
                SingleChatRedEnvelopeActivity.newIntent(app, c2c(b), SingleChatRedEnvelopeActivity.TYPE_LQ));
        // Waits until the screen's loaded balance matches the backend value, so the amount is
        // checked against it.
        waitFor("balance", () -> send.balance == a.balance);
        send.etInputAmount.setText(amount);
        send.onViewClicked(send.findViewById(R.id.tv_input_red_baoc));
        typePassword(password);
        // Returns without waiting; callers decide whether to wait for the screen to finish or for
        // an error dialog.
        return send;
    }

    /**
     * A sends b an envelope of the kind chosen in the chat's panel; b opens it from its bubble and
     * sees the details screen. Answers the send screen's type.
     */
    private int envelopeFromTheChatOpenedByB(int kind, String amount) {
        // The intent comes from the chat panel, so the kind the panel passes decides what the
        // screen sends.
        SingleChatRedEnvelopeActivity send = start(SingleChatRedEnvelopeActivity.class,
                fromChatPanel(c2c(b), R.string.s_red_envelope, kind));
        // Lets the balance and other first answers arrive before the amount is typed.
        settle();
        send.etInputAmount.setText(amount);
        send.onViewClicked(send.findViewById(R.id.tv_input_red_baoc));
        typePassword("123456");
        // The screen finishes only after a successful send.
        waitFor("sent", send::isFinishing);

        signIn(b);
        // `b` must reach the single details screen from the bubble.
        assertEquals(SingleChatRedEnvelopeDetailsActivity.class.getName(), openFromBubble(c2c(a)).getComponent().getClassName());
        // The screen's type as set from the panel's intent, which callers compare with the
        // expected kind.
        return send.type;
    }

    /** The app's user opens the chat, taps "+", the action and the kind: answers the screen it starts. */
    private Intent fromChatPanel(ChatInfo chatInfo, int action, int kind) {
        // The chat is kept as a controller so it can be closed once the intent has been taken.
        ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newIntent(app, chatInfo, 0)).setup();
        ChatActivity chat = chatScreen.get();
        // Each `getNextStartedActivity` call removes one queued start, so the empty loop drains
        // the queue and the next read sees only this chat's start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens' starts are not this one's
        }
        tapAction(chat, action);
        // The kind chooser is a dialog holding the view whose id is `kind`.
        dialogWith(kind).findViewById(kind).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        // Closing the chat keeps its listeners from reacting to later steps.
        chatScreen.pause().stop().destroy();
        return next;
    }

    /** Taps "+" in the chat's input bar and then the panel's action of that title. */
    private static void tapAction(ChatActivity chat, int title) {
        // The input bar has no id-based lookup here, so its controls are found by their shown
        // text.
        View input = ChatFragment.getChatLayout(chat.chatFragment).getInputLayout();
        // "+" opens the panel whose actions are then matched by their translated titles.
        find(input, "+").performClick();
        find(input, chat.getString(title)).performClick();
    }

    /** The app's user taps the newest envelope bubble of the chat and opens it: answers the screen it starts. */
    private Intent openFromBubble(ChatInfo chatInfo) {
        ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newIntent(app, chatInfo, 0)).setup();
        ChatActivity chat = chatScreen.get();
        tapBubble(chat, lastCustom(chat).sid);
        // Envelope bubbles first open a dialog; its open button is what starts the details screen.
        dialogWith(R.id.tv_open_red).findViewById(R.id.tv_open_red).performClick();
        // Opening waits on the backend answer, so the next screen starts later.
        waitFor("details screen", () -> nextStarted(chat) != null);
        Intent next = shadowOf(chat).getNextStartedActivity();
        // The chat closes (its fragment stops listening for envelope taps).
        chatScreen.pause().stop().destroy();
        // Clears the shown-dialog list so later `dialogWith` calls cannot find this dialog.
        ShadowDialog.reset();
        return next;
    }

    /** The app's user taps the bubble of sid in the chat: answers the screen it starts. */
    private Intent tapAndFollow(ChatInfo chatInfo, String sid) {
        ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newIntent(app, chatInfo, 0)).setup();
        ChatActivity chat = chatScreen.get();
        // Used only to wait until the chat has loaded its envelope messages; the result is
        // dropped.
        lastCustom(chat);
        tapBubble(chat, sid);
        waitFor("next screen", () -> nextStarted(chat) != null);
        Intent next = shadowOf(chat).getNextStartedActivity();
        chatScreen.pause().stop().destroy();
        return next;
    }

    /** Lays the chat's message list out and taps the bubble of the sent envelope / transfer sid. */
    private void tapBubble(ChatActivity chat, String sid) {
        // Drains earlier starts, as in `fromChatPanel`, so callers read only what this tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens' starts are not this one's
        }
        RecyclerView list = ChatFragment.getChatLayout(chat.chatFragment).getMessageLayout();
        MessageListAdapter adapter = ChatFragment.getChatLayout(chat.chatFragment).getMessageListAdapter();
        // Without an explicit measure and layout the `RecyclerView` creates no children to tap;
        // 1080 × 1920 is a phone-sized area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Searches from the last laid-out child backwards and clicks the first match.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // The item is looked up by the holder's adapter position, because children are views,
            // not data.
            MessageInfo info = adapter.getItem(holder.getAdapterPosition());
            // Messages sharing the sid, such as open notices, are skipped unless their method
            // starts with "send_".
            if (holder instanceof MessageRedEnvelopeHolder && sid.equals(custom(info).sid) && custom(info).method.startsWith("send_")) {
                ((MessageRedEnvelopeHolder) holder).rootView.performClick();
                return;
            }
        }
        // Fails when the bubble is not among the laid-out children.
        throw new AssertionError("no bubble for " + sid);
    }

    /**
     * Depth-first search for a `TextView` showing exactly `text`; it returns the first match in
     * tree order, or null.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The showing dialog that holds the view id (waits for it). */
    private static Dialog dialogWith(int id) {
        // Single-slot array so the lambda can hand the dialog back.
        Dialog[] found = new Dialog[1];
        waitFor("dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Hidden dialogs are ignored; when several showing dialogs hold the id, the last
                // one in the list wins.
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
        // Counts the `waitFor` polls and succeeds on the 26th, giving pending answers that many
        // rounds to arrive.
        int[] rounds = new int[1];
        waitFor("answers", () -> ++rounds[0] > 25);
    }

    /** Types the password into the payment password dialog; six digits submit it. */
    private static void typePassword(String password) {
        ((EditText) dialogWith(R.id.etPassword).findViewById(R.id.etPassword)).setText(password);
        // Advances the main looper by 300 ms so work the dialog posts with a delay of up to that
        // length runs, submitting the six digits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Sets the app user's payment password on the screen the send screens open for it. */
    private void setPaymentPassword(String password) {
        InputVerificationCodeActivity set = start(InputVerificationCodeActivity.class,
                InputVerificationCodeActivity.newIntent(app, InputVerificationCodeActivity.MODE_SET));
        // Both fields must hold the same digits.
        set.etPassword.setText(password);
        set.etPasswordAgain.setText(password);
        ((ViewGroup) set.etPassword.getParent()).getChildAt(2).performClick();
        // The screen finishes once the backend accepts the password.
        waitFor("password set", set::isFinishing);
        // The user info must record that a payment password is set, or the send screens would ask
        // for it again.
        assertEquals(1, WrapperApplication.getUserInfoVo().was_set_payment_pwd);
    }

    /** Registers through the login screen; the last one registered is the app's user. */
    private State.User register(String phone) {
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // Switches the login screen to its code mode before asking for a code.
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        // The backend records the code it issues per phone, and the test reads it back from there.
        waitFor("register code", () -> State.get().phoneCodes.get(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get(phone));
        login.findViewById(R.id.tv_login).performClick();
        // Signed in once the backend user's token is the app's token.
        waitFor("signed in", () -> State.get().usersByPhone.get(phone) != null
                && State.get().usersByPhone.get(phone).token.equals(WrapperApplication.appToken));
        // The fetched user is returned so tests can read and change its balances directly.
        State.User user = State.get().usersByPhone.get(phone);
        // The login's user info answer comes after the token: the password set next must not race it.
        waitFor("user info", () -> WrapperApplication.getUserInfoVo() != null
                && user.id.equals(WrapperApplication.getUserInfoVo().user_id));
        return user;
    }

    /** The app continues as user (another phone): its login and its IM sign-in. */
    private static void signIn(State.User user) {
        // Only the id, token and nick name are set; other login fields keep their defaults.
        MemberVo member = new MemberVo();
        member.user_id = user.id;
        member.token = user.token;
        member.nick_name = user.nickName;
        WrapperApplication.setLoginInfo(member);
        // The IM login uses the user's signature from the backend state.
        V2TIMManager.getInstance().login(user.id, user.imUserSig, null);
        // Lets the login callbacks run before the next screen opens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One-to-one chat with `other`, named by its nick name.
     */
    private static ChatInfo c2c(State.User other) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(other.id);
        chatInfo.setChatName(other.nickName);
        return chatInfo;
    }

    /** Opens the chat and waits until its laid-out messages show text. */
    private void assertChatShows(ChatInfo chatInfo, String text) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newIntent(app, chatInfo, 0)).setup().get();
        RecyclerView list = ChatFragment.getChatLayout(chat.chatFragment).getMessageLayout();
        // Lays the list out again on every poll, because messages arrive after the chat opens.
        waitFor(text, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return find(list, text) != null;
        });
    }

    /** The newest red envelope / transfer message the chat shows. */
    private static CustomVo lastCustom(ChatActivity chat) {
        CustomVo[] found = new CustomVo[1];
        waitFor("custom message", () -> {
            // Scans the whole data source, not just laid-out views, and keeps the last matching
            // message.
            for (MessageInfo info : ChatFragment.getChatLayout(chat.chatFragment).getMessageListAdapter().getDataSource()) {
                // Only red envelope messages whose method starts with "send_" count, so open
                // notices are skipped.
                if (info.getMsgType() == MessageInfo.MSG_TYPE_RED_ENVELOPE && custom(info).method.startsWith("send_")) {
                    found[0] = custom(info);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static CustomVo custom(MessageInfo info) {
        // The custom element's bytes are JSON; `new String(byte[])` decodes them with the
        // platform's default charset before Gson maps them to `CustomVo`.
        return new com.google.gson.Gson().fromJson(new String(info.getTimMessage().getCustomElem().getData()), CustomVo.class);
    }
}
