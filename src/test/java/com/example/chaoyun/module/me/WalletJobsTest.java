/*
 * Drives the wallet screens under Robolectric, reading and setting balances directly on the
 * backend's State.User so each screen can be checked against known numbers. setUp signs in through
 * LoginActivity with a phone code and sets a balance of 66.6. openWallet walks splash, main screen
 * and Me tab to WalletActivity, and the other helpers step on to withdrawal or hosting. Every
 * started screen goes into one queue on the application, so drainStarted empties it before a click
 * whose intent nextScreen then takes and checks by class. Dialogs are found by a view id they
 * hold, polling until one shows.
 */
package com.example.chaoyun.module.me;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.SplashActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.adapter.HostingAdapter;
import com.example.chaoyun.module.me.ui.wallet.ChangeDetailsActivity;
import com.example.chaoyun.module.me.ui.wallet.HostingActivity;
import com.example.chaoyun.module.me.ui.wallet.HostingIntoActivity;
import com.example.chaoyun.module.me.ui.wallet.HostingRollOutActivity;
import com.example.chaoyun.module.me.ui.wallet.HostingRollOutSuccessActivity;
import com.example.chaoyun.module.me.ui.wallet.PassCardActivity;
import com.example.chaoyun.module.me.ui.wallet.PayTypeActivity;
import com.example.chaoyun.module.me.ui.wallet.RechargeActivity;
import com.example.chaoyun.module.me.ui.wallet.WalletActivity;
import com.example.chaoyun.module.me.ui.wallet.WheelViewDateDialog;
import com.example.chaoyun.module.me.ui.wallet.WithdrawalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.core.utils.DateUtils;

import backend.State;
import backend.WalletApi;
import common.app.core.util.SpUtils;

/** The wallet from the Me tab: the balance the backend holds, and withdrawing it. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private Application app;
    private State.User user;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.throughSplash();
        app = RuntimeEnvironment.getApplication();
        // A new phone number: tv_switch_mode switches the form, and tv_get_code makes the backend
        // store a code in phoneCodes, which is read back and typed in.
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("register code", () -> State.get().phoneCodes.get("13800000001") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get("13800000001"));
        login.findViewById(R.id.tv_login).performClick();
        // Signed in means the backend user for the phone exists and its token equals the app's
        // token.
        waitFor("signed in", () -> State.get().usersByPhone.get("13800000001") != null
                && State.get().usersByPhone.get("13800000001").token.equals(WrapperApplication.appToken));
        user = State.get().usersByPhone.get("13800000001");
        // Set on the State user after sign-in, so every test starts from a balance of 66.6.
        user.balance = 66.6;
    }

    @Test
    public void walletFromTheMeTabShowsTheBalanceTheBackendHolds() {
        WalletActivity wallet = openWallet();
        waitFor("balance", () -> wallet.tvWalletMoney.getText().toString().startsWith("66.6"));
    }

    @Test
    public void withdrawalMovesTheBalance() {
        WithdrawalActivity withdrawal = openWithdrawal();
        withdrawal.etWithdrawalMoney.setText("10");
        // On 10 the fee shows as 0.10, one hundredth of the amount. The wait also covers the fee
        // rate arriving.
        waitFor("fee", () -> withdrawal.tvPoundage.getText().toString().equals("0.10"));
        // onViewClicked is called directly with the button view rather than through a click.
        withdrawal.onViewClicked(withdrawal.findViewById(R.id.tv_withdrawal));
        waitFor("withdrawn", withdrawal::isFinishing);
        assertEquals(1, shadowOf(withdrawal).getResultCode());
        // Only the amount leaves the balance: 66.6 − 10 = 56.6, with the 0.10 fee not taken from
        // it.
        assertEquals(56.6, user.balance, 1e-9);

        // The change records list the move.
        WalletActivity wallet = openWallet();
        // The queue is drained first so nextScreen finds the change records screen, not the
        // screens openWallet started.
        drainStarted();
        wallet.onViewClicked(wallet.findViewById(R.id.ll_change));
        ChangeDetailsActivity records = start(ChangeDetailsActivity.class, nextScreen(ChangeDetailsActivity.class));
        waitFor("change records", () -> records.adapter.getData().size() == 1);
        // There is one record, the withdrawal, shown as its title and its signed money with two
        // decimals.
        assertEquals("withdrawal -10.00", records.adapter.getData().get(0).title + " " + records.adapter.getData().get(0).money);
    }

    @Test
    public void emptyOrOverBalanceWithdrawalIsRefused() {
        WithdrawalActivity withdrawal = openWithdrawal();
        // Both refusals are checked straight after the click, with no wait, and the balance stays
        // at 66.6.
        withdrawal.onViewClicked(withdrawal.findViewById(R.id.tv_withdrawal));
        assertEquals(withdrawal.getString(R.string.s_please_enter_amount), ShadowToast.getTextOfLatestToast());
        // 70 is over the 66.6 balance.
        withdrawal.etWithdrawalMoney.setText("70");
        withdrawal.onViewClicked(withdrawal.findViewById(R.id.tv_withdrawal));
        assertEquals(withdrawal.getString(R.string.s_insufficient_balance), ShadowToast.getTextOfLatestToast());
        assertEquals(66.6, user.balance, 1e-9);
    }

    @Test
    public void topUpEndsUnpaidWithTheScreensMessage() {
        WalletActivity wallet = openWallet();
        drainStarted();
        wallet.onViewClicked(wallet.findViewById(R.id.tv_top_up));
        Intent next = shadowOf(app).getNextStartedActivity();
        RechargeActivity recharge = start(RechargeActivity.class, next);
        // The control after the amount field, child 1 of its parent, starts PayTypeActivity for a
        // result.
        recharge.etAmount.setText("20");
        ((ViewGroup) recharge.etAmount.getParent()).getChildAt(1).performClick();
        Intent choose = shadowOf(recharge).getNextStartedActivityForResult().intent;
        PayTypeActivity payType = start(PayTypeActivity.class, choose);
        payType.onViewClicked();
        // The pay type screen's result is handed back to the recharge screen by hand through its
        // shadow.
        shadowOf(recharge).receiveResult(choose, shadowOf(payType).getResultCode(), shadowOf(payType).getResultIntent());
        // The payment ends with the s_pay_wrong toast. The balance stays, and the backend keeps
        // one unpaid order.
        waitFor("payment answer", () -> recharge.getString(R.string.s_pay_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(66.6, user.balance, 1e-9);
        assertEquals(1, State.get().unpaidOrders.size());
    }

    @Test
    public void hostingRollOutMovesTheTokensAndShowsTheSuccessScreen() {
        HostingActivity hosting = openHosting();
        HostingRollOutActivity rollOut = rollOut(hosting, "10", "123456");
        // 10 entered gives an actualAmount of 10.1, so the 10 tokens plus 0.1 are taken: 100 −
        // 10.1 = 89.9 below.
        assertEquals(10.1, rollOut.actualAmount, 1e-9);
        waitFor("rolled out", rollOut::isFinishing);
        assertEquals(89.9, user.tokens, 1e-9);
        HostingRollOutSuccessActivity success = start(HostingRollOutSuccessActivity.class, nextScreen(HostingRollOutSuccessActivity.class));
        success.findViewById(R.id.tv_return_wallet).performClick();
        assertTrue(success.isFinishing());
        // The hosting screen gets the roll-out's result with request code 1 and reloads, then
        // shows 89.90.
        hosting.onActivityResult(1, shadowOf(rollOut).getResultCode(), null);
        waitFor("hosted balance", () -> ((TextView) hosting.findViewById(R.id.tv_hosting_amount)).getText().toString().equals("89.90"));
    }

    @Test
    public void rollOutAmountFollowsTheFieldDownToZero() {
        HostingActivity hosting = openHosting();
        hosting.onViewClicked(hosting.findViewById(R.id.tv_roll_out));
        HostingRollOutActivity rollOut = start(HostingRollOutActivity.class, nextScreen(HostingRollOutActivity.class));
        // The wait lasts until maxConvertible is 99 for the 100 hosted tokens, which marks the
        // rate as loaded.
        waitFor("fee rate", () -> rollOut.maxConvertible == 99);
        rollOut.etInputNumber.setText("10");
        // Going from 10 back to 0 checks that the amount follows an edit down to zero rather than
        // keeping 10.1.
        rollOut.etInputNumber.setText("0");
        assertEquals(0, rollOut.actualAmount, 1e-9);
    }

    @Test
    public void rollOutWithAWrongPasswordIsRefused() {
        HostingRollOutActivity rollOut = rollOut(openHosting(), "10", "654321");
        // The wrong password is refused by a message. Tokens stay at 100 and the screen stays
        // open.
        waitFor("refusal", () -> "wrong payment password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, user.tokens, 1e-9);
        assertTrue(!rollOut.isFinishing());
    }

    @Test
    public void depositMovesOnChainTokensAndOverTheBalanceIsRefused() {
        // Only 5 tokens are on chain, so 8 is over the limit and 3 is not.
        user.chainTokens = 5;
        HostingActivity hosting = openHosting();
        hosting.onViewClicked(hosting.findViewById(R.id.tv_into));
        HostingIntoActivity into = start(HostingIntoActivity.class, nextScreen(HostingIntoActivity.class));
        // Child 3 of the amount field's parent is the control that sends the deposit.
        into.etAmount.setText("8");
        into.etPassword.setText("123456");
        ((ViewGroup) into.etAmount.getParent()).getChildAt(3).performClick();
        // Over the on-chain balance, the screen shows the same prompt as for no amount, and
        // nothing moves.
        assertEquals(into.getString(R.string.s_please_enter_amount), ShadowToast.getTextOfLatestToast());
        assertEquals(100, user.tokens, 1e-9);
        into.etAmount.setText("3");
        ((ViewGroup) into.etAmount.getParent()).getChildAt(3).performClick();
        waitFor("the deposit", () -> user.tokens == 103);
        // 3 tokens move: 100 + 3 = 103 hosted and 5 − 3 = 2 on chain.
        assertEquals(2, user.chainTokens, 1e-9);
    }

    @Test
    public void dateFilterShowsTheChosenMonthsRecords() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.MONTH, Calendar.JANUARY);
        // Three records: income 3 in January of last year, and income 5 and −2 now. Unfiltered,
        // all three show.
        State.get().hostedRecords.add(new WalletApi.HostedRecord(user.id, 3, lastYear.getTimeInMillis()));
        State.get().hostedRecords.add(new WalletApi.HostedRecord(user.id, 5, System.currentTimeMillis()));
        State.get().hostedRecords.add(new WalletApi.HostedRecord(user.id, -2, System.currentTimeMillis()));
        HostingActivity hosting = openHosting();
        HostingAdapter rows = (HostingAdapter) ((RecyclerView) hosting.findViewById(R.id.mRecyclerView)).getAdapter();
        waitFor("all records", () -> rows.getData().size() == 3);
        hosting.onViewClicked(hosting.findViewById(R.id.ll_screening_time));
        // Idling the main looper lets the dialog fragment's transaction run before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        WheelViewDateDialog dates = (WheelViewDateDialog) hosting.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity");
        // Year position 1 and month position 0 must give lastYear's January, and the label check
        // below confirms the pick.
        dates.WheelPickerYears.setSelectedItemPosition(1);
        dates.WheelPickerMonth.setSelectedItemPosition(0);
        dates.onViewClicked(dates.contentView.findViewById(R.id.tv_w_determine));
        String month = DateUtils.format(lastYear.getTimeInMillis(), "yyyy-MM");
        assertEquals(month, ((TextView) hosting.findViewById(R.id.tv_screening_time)).getText().toString());
        waitFor("that month's records", () -> rows.getData().size() == 1);
        // Only the January record is left, with createtimeV2 in yyyy-MM form and income 3.
        assertEquals(month, rows.getData().get(0).createtimeV2);
        assertEquals(3, rows.getData().get(0).income, 1e-9);
    }

    @Test
    public void typeFilterShowsTheSpendings() {
        State.get().hostedRecords.add(new WalletApi.HostedRecord(user.id, 5, System.currentTimeMillis()));
        State.get().hostedRecords.add(new WalletApi.HostedRecord(user.id, -2, System.currentTimeMillis()));
        HostingActivity hosting = openHosting();
        HostingAdapter rows = (HostingAdapter) ((RecyclerView) hosting.findViewById(R.id.mRecyclerView)).getAdapter();
        waitFor("all records", () -> rows.getData().size() == 2);
        hosting.onViewClicked(hosting.findViewById(R.id.ll_screening_type));
        // The type dialog is the one holding tv_cancel. Its list is measured and laid out so the
        // row holders exist to be clicked.
        RecyclerView types = dialogWith(R.id.tv_cancel).findViewById(R.id.mRecyclerView);
        types.measure(0, 0);
        types.layout(0, 0, 900, 300);
        // Row 2 is the spendings filter, as the label check confirms. The −2 record is then the
        // only row, with its amount as payout 2.
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(app.getString(R.string.s_spendings), ((TextView) hosting.findViewById(R.id.tv_screening_type)).getText().toString());
        waitFor("the spendings", () -> rows.getData().size() == 1);
        assertEquals(2, rows.getData().get(0).payout, 1e-9);
    }

    @Test
    public void passCardShowsTheTokensHeld() {
        // Hosted 12.5 plus on-chain 2.5 totals 15, and 12.5 / 15 = 0.8333, shown as 83.33% for
        // entry 0.
        user.tokens = 12.5;
        user.chainTokens = 2.5;
        WalletActivity wallet = openWallet();
        waitFor("wallet", () -> wallet.userWallet != null);
        drainStarted();
        wallet.onViewClicked(wallet.findViewById(R.id.ll_pass_card));
        PassCardActivity card = start(PassCardActivity.class, nextScreen(PassCardActivity.class));
        waitFor("issue figures", () -> card.passCardAdapter.getData().size() == 2);
        assertEquals("15", card.tvYunCoin.getText().toString());
        assertEquals("83.33%", card.passCardAdapter.getData().get(0).ratio);
        waitFor("balance", () -> card.tvAccountBalance.getText().length() > 0);
        assertEquals("15", card.tvAccountBalance.getText().toString());
    }

    /** The logged-in start, the Me tab, its wallet entry. */
    private WalletActivity openWallet() {
        // With the agreement flag set the splash moves on by itself, and the wait holds until it
        // has started its next screen.
        SpUtils.putValue("agreement", true);
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
        waitFor("main screen", () -> nextStarted(splash) != null);
        // The main screen is started directly from MainActivity.createIntent, not from the
        // splash's intent.
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app));
        main.tabBar.getTabItem(4).performClick();
        // The queue is drained so the next started intent is the one from the wallet entry.
        drainStarted();
        main.fragments[4].getView().findViewById(R.id.tv_wallet).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
        return start(WalletActivity.class, next);
    }

    /** Forgets the screens started so far (the list is shared by all activities). */
    private void drainStarted() {
        // getNextStartedActivity removes the intent it returns, so the loop ends once the queue is
        // empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // not the one looked for
        }
    }

    private WithdrawalActivity openWithdrawal() {
        WalletActivity wallet = openWallet();
        drainStarted();
        wallet.onViewClicked(wallet.findViewById(R.id.tv_withdrawal));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
        WithdrawalActivity withdrawal = start(WithdrawalActivity.class, next);
        // The wait makes sure the 66.6 balance has arrived before any amount is typed.
        waitFor("balance", () -> withdrawal.tvRemainingBalance.getText().toString().startsWith("66.6"));
        return withdrawal;
    }

    /** The wallet's hosting entry (100 hosted tokens, password 123456), with the balance arrived. */
    private HostingActivity openHosting() {
        // These are set on the State user before the wallet opens, so the hosting screen loads
        // them.
        user.tokens = 100;
        user.paymentPwd = "123456";
        WalletActivity wallet = openWallet();
        waitFor("wallet", () -> wallet.userWallet != null);
        drainStarted();
        wallet.onViewClicked(wallet.findViewById(R.id.ll_hosting));
        HostingActivity hosting = start(HostingActivity.class, nextScreen(HostingActivity.class));
        // The second drain drops anything the hosting screen started while loading.
        waitFor("hosted balance", () -> ((TextView) hosting.findViewById(R.id.tv_hosting_amount)).getText().length() > 0);
        drainStarted();
        return hosting;
    }

    /** Rolls amount out of the hosted wallet from its screen, with the password typed. */
    private HostingRollOutActivity rollOut(HostingActivity hosting, String amount, String password) {
        hosting.onViewClicked(hosting.findViewById(R.id.tv_roll_out));
        HostingRollOutActivity rollOut = start(HostingRollOutActivity.class, nextScreen(HostingRollOutActivity.class));
        waitFor("fee rate", () -> rollOut.maxConvertible == 99);
        rollOut.etInputNumber.setText(amount);
        // Confirming asks for the password in a dialog. The helper only types it and returns, and
        // each test waits for the outcome itself.
        rollOut.onViewClicked(rollOut.findViewById(R.id.tv_confirm_transfer));
        ((EditText) dialogWith(R.id.etPassword).findViewById(R.id.etPassword)).setText(password);
        return rollOut;
    }

    /** The next screen started, which must be of the class given. */
    private Intent nextScreen(Class<?> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The showing dialog that holds the view id (waits for it). */
    private static Dialog dialogWith(int id) {
        // A one-slot array, because the lambda can only capture effectively final locals.
        Dialog[] found = new Dialog[1];
        waitFor("dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Each poll looks at every shown dialog, so the last one showing with the id is
                // kept.
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
