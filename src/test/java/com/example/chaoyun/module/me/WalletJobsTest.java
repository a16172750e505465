package com.example.chaoyun.module.me;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.SplashActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.ui.wallet.PayTypeActivity;
import com.example.chaoyun.module.me.ui.wallet.RechargeActivity;
import com.example.chaoyun.module.me.ui.wallet.WalletActivity;
import com.example.chaoyun.module.me.ui.wallet.WithdrawalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.State;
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
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("register code", () -> State.get().phoneCodes.get("13800000001") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get("13800000001"));
        login.findViewById(R.id.tv_login).performClick();
        waitFor("signed in", () -> State.get().usersByPhone.get("13800000001") != null
                && State.get().usersByPhone.get("13800000001").token.equals(WrapperApplication.appToken));
        user = State.get().usersByPhone.get("13800000001");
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
        withdrawal.onViewClicked(withdrawal.findViewById(R.id.tv_withdrawal));
        waitFor("withdrawn", withdrawal::isFinishing);
        assertEquals(1, shadowOf(withdrawal).getResultCode());
        assertEquals(56.6, user.balance, 1e-9);
    }

    @Test
    public void emptyOrOverBalanceWithdrawalIsRefused() {
        WithdrawalActivity withdrawal = openWithdrawal();
        withdrawal.onViewClicked(withdrawal.findViewById(R.id.tv_withdrawal));
        assertEquals(withdrawal.getString(R.string.s_please_enter_amount), ShadowToast.getTextOfLatestToast());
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
        recharge.etAmount.setText("20");
        ((ViewGroup) recharge.etAmount.getParent()).getChildAt(1).performClick();
        Intent choose = shadowOf(recharge).getNextStartedActivityForResult().intent;
        PayTypeActivity payType = start(PayTypeActivity.class, choose);
        payType.onViewClicked();
        shadowOf(recharge).receiveResult(choose, shadowOf(payType).getResultCode(), shadowOf(payType).getResultIntent());
        waitFor("payment answer", () -> recharge.getString(R.string.s_pay_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(66.6, user.balance, 1e-9);
        assertEquals(1, State.get().unpaidOrders.size());
    }

    /** The logged-in start, the Me tab, its wallet entry. */
    private WalletActivity openWallet() {
        SpUtils.putValue("agreement", true);
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
        waitFor("main screen", () -> nextStarted(splash) != null);
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app));
        main.tabBar.getTabItem(4).performClick();
        drainStarted();
        main.fragments[4].getView().findViewById(R.id.tv_wallet).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
        return start(WalletActivity.class, next);
    }

    /** Forgets the screens started so far (the list is shared by all activities). */
    private void drainStarted() {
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
        waitFor("balance", () -> withdrawal.tvRemainingBalance.getText().toString().startsWith("66.6"));
        return withdrawal;
    }
}
