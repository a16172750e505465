/*
 * Walks the app's start path under Robolectric against the local backend. A first start shows the
 * agreement dialog, which refuses Agree until its box is ticked and finishes the splash on
 * disagree. An agreed start fetches configs and opens login. Login with an SMS code, after
 * switching to register mode, passes through the splash to sign in to IM and reach main with five
 * tabs. An empty phone is refused before any request, and a stored member goes straight to main.
 */
package com.example.chaoyun;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.imsdk.v2.V2TIMManager;

import common.app.core.util.SpUtils;

import me.winds.widget.cluster.tabbar.TabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** The start path: splash, agreement, configs, login and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() {
        // Each test starts from fresh backend state and emptied app caches, with no agreement or
        // member stored.
        AppTestSupport.freshApp();
    }

    private SplashActivity startSplash() {
        return AppTestSupport.start(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void firstStartShowsAgreementAndAgreeingOpensLogin() {
        SplashActivity splash = startSplash();
        // The dialog appears only after the splash's posted work runs, so the looper is run until
        // it exists.
        waitFor("agreement dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Agree is refused until the box is ticked.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals(splash.getString(R.string.s_please_agreement), ShadowToast.getTextOfLatestToast());
        // A refused Agree must leave the agreement unstored, so the next start would ask again.
        assertFalse((boolean) SpUtils.getValue("agreement", false));

        // Clicking the agreements row ticks the box, so the second Agree is accepted and stores
        // the agreement.
        dialog.findViewById(R.id.ll_agreements).performClick();
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue((boolean) SpUtils.getValue("agreement", false));
        // After agreeing, the splash fetches configs from the backend before it picks the next
        // screen; with no member stored that is login.
        waitFor("configs and the next screen", () -> nextStarted(splash) != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash));
        // Shows that the fetched configs reached the application's static holder.
        assertEquals(1, WrapperApplication.getConfigs().im_open_status);
    }

    @Test
    public void disagreeingFinishesTheSplash() {
        SplashActivity splash = startSplash();
        waitFor("agreement dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_disagree_exit).performClick();
        // Refusing the terms closes the app's first screen instead of going on.
        assertTrue(splash.isFinishing());
        assertFalse((boolean) SpUtils.getValue("agreement", false));
    }

    @Test
    public void registerThenLoginWithTheSmsCodeOpensMainWithTabs() {
        // As the app reaches it: the splash (agreed before) fetches the configs and opens login.
        SpUtils.putValue("agreement", true);
        SplashActivity splash = startSplash();
        waitFor("login screen", () -> nextStarted(splash) != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash));
        // Consuming the splash's intent keeps it from being read again as a pending start.
        shadowOf(splash).getNextStartedActivity();
        LoginActivity login = AppTestSupport.start(LoginActivity.class,
                LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");

        // An unregistered phone gets no login code: the backend's refusal is shown.
        login.findViewById(R.id.tv_get_code).performClick();
        // In login mode the backend refuses a code for an unknown phone, and the app shows that
        // refusal as a toast without storing a code.
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(State.get().phoneCodes.get("13800000001"));

        // Switching to register mode makes the same button ask for a register code, which the
        // backend stores.
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("register code", () -> State.get().phoneCodes.get("13800000001") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get("13800000001"));
        login.findViewById(R.id.tv_login).performClick();
        waitFor("next screen", () -> nextStarted(login) != null);

        // Login stores the member, the IM user signature in the preferences and the user info with
        // the phone.
        assertTrue(WrapperApplication.isLoggedIn());
        assertNotNull(SpUtils.getValue("im_user_sig", null));
        assertEquals("13800000001", WrapperApplication.getUserInfo().phone);
        // The login goes on through the splash, which signs in to IM as this user and opens main.
        assertEquals(SplashActivity.class.getName(), nextStarted(login));
        // The intent that login started is handed to a fresh splash, so it carries whatever login
        // passed on.
        SplashActivity signIn = AppTestSupport.start(SplashActivity.class, shadowOf(login).getNextStartedActivity());
        waitFor("main screen", () -> nextStarted(signIn) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(signIn));
        // The IM login user must match the app user's id.
        assertEquals(WrapperApplication.getUserInfo().user_id, V2TIMManager.getInstance().getLoginUser());

        MainActivity main = AppTestSupport.start(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication()));
        TabBar tabBar = main.findViewById(R.id.tab_bar);
        // Five tabs; clicking index 4, the last, shows its fragment and hides the first.
        assertEquals(5, tabBar.getCount());
        tabBar.getTabItem(4).performClick();
        assertEquals(4, tabBar.getCurrentItemPosition());
        assertTrue(main.fragments[4].isVisible());
        assertFalse(main.fragments[0].isVisible());
    }

    @Test
    public void emptyPhoneIsRefusedWithoutRequest() {
        LoginActivity login = AppTestSupport.start(LoginActivity.class,
                LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        login.findViewById(R.id.tv_get_code).performClick();
        // Both buttons check the phone field first and show the same toast, so the empty code map
        // shows no request reached the backend.
        assertEquals(login.getString(R.string.s_please_enter_phone), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(login.getString(R.string.s_please_enter_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(State.get().phoneCodes.isEmpty());
    }

    @Test
    public void loggedInStartGoesStraightToMain() {
        SpUtils.putValue("agreement", true);
        com.example.chaoyun.module.me.vo.MemberVo member = new com.example.chaoyun.module.me.vo.MemberVo();
        member.user_id = "10001";
        // A stored member with the agreement already given skips both the dialog and login.
        WrapperApplication.setLoginInfo(member);
        SplashActivity splash = startSplash();
        waitFor("next screen", () -> nextStarted(splash) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }
}
