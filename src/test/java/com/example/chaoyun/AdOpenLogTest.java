/*
 * Checks that a web page asking for a reward ad yields the ad-open and ad-error logs at the
 * backend, though no ad loads. The test passes the splash and registers a fresh user through the
 * login screen. It then opens a page served by the local backend and calls the page's JavaScript
 * bridge directly with an openJuheAd event. It waits on the looper for each log in turn.
 */
package com.example.chaoyun;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.AdsApi;
import backend.BackendServer;
import backend.State;

/** A page asks for a reward ad: no ad loads, and the ad-open and ad-error logs reach the log server. */
@RunWith(RobolectricTestRunner.class)
public class AdOpenLogTest {

    /**
     * Used both to register and to build the expected open-log tag.
     */
    private static final String PHONE = "13800000051";

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        // Cleared here so the final size check counts only this test's open log.
        AdsApi.clear();
        // One Kuaishou reward slot besides the configured platform (none).
        State.get().configs.put("adconfig_ext", List.of(Map.of("out_ad_platform", 3,
                "ad_app_jili_key_android", "1001", "ad_app_jili_key_android_list", List.of("1001"))));
    }

    @Test
    public void rewardAdThatLoadsNothingLogsTheOpenAndTheError() {
        AppTestSupport.throughSplash();
        State.User me = register();
        WebParameterVo page = new WebParameterVo();
        page.loadUrl = "http://127.0.0.1:" + BackendServer.PORT + "/h5/page.html?title=Ads";
        WebViewActivity web = start(WebViewActivity.class, WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), page, 1));
        // The bridge is reached through the web agent, which may not exist yet when start returns,
        // so the looper runs until it does.
        waitFor("page", () -> web.agentWeb != null);

        ((WebViewActivity.AgentHolder) shadowOf(web.agentWeb.getWebCreator().getWebView())
                .getJavascriptInterface("valrabex_app")).test("{\"event\":\"openJuheAd\",\"value\":{\"type\":\"2\"}}");
        waitFor("ad-open log", () -> !AdsApi.AD_OPEN_LOGS.isEmpty());
        // The tag is the phone, then "open", then the activity's lastAdTime read after the event,
        // so the test follows whatever time the activity recorded.
        assertEquals(Map.of("user_id", me.id, "tag", PHONE + "open" + web.lastAdTime), AdsApi.AD_OPEN_LOGS.get(0));
        waitFor("ad-error log", () -> !AdsApi.AD_ERROR_LOGS.isEmpty());
        assertEquals("jili_ad", AdsApi.AD_ERROR_LOGS.get(0).get("tag"));
        // The later ad failure must not add a second open log.
        assertEquals(1, AdsApi.AD_OPEN_LOGS.size());
    }

    /** Registers PHONE through the login screen, as a new user does. */
    private State.User register() {
        Context app = RuntimeEnvironment.getApplication();
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("register code", () -> State.get().phoneCodes.get(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get(PHONE));
        login.findViewById(R.id.tv_login).performClick();
        // A started next screen means the login answer arrived; idling once more lets its
        // remaining posted work finish before the user is read from the backend state.
        waitFor("main screen", () -> nextStarted(login) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return State.get().usersByPhone.get(PHONE);
    }
}
