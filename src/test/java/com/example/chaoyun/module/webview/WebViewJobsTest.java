package com.example.chaoyun.module.webview;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.State;
import backend.WebApi;

/** The web-view shell: a served page opens with its title; its bridge calls reach the app and the backend. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    private static final String PAGE = "http://127.0.0.1:" + BackendServer.PORT + "/h5/page.html?title=Partner&platform_num=P7";

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void servedPageOpensWithItsTitle() throws IOException {
        WebViewActivity web = open(PAGE);
        WebView webView = web.agentWeb.getWebCreator().getWebView();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // The engine loads the page and reports its <title> to the chrome client the screen set.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, find("<title>(.*)</title>", fetch(PAGE)));
        assertEquals("Partner", web.tvTitleCenter.getText().toString());
    }

    @Test
    public void authCodeCallFromThePageIsAnsweredToThePage() throws IOException {
        State.User me = register("13800000021");
        WebViewActivity web = open(PAGE);
        ShadowWebView page = shadowOf(web.agentWeb.getWebCreator().getWebView());
        clickBridgeButton(page);
        waitFor("auth code", () -> page.getLastEvaluatedJavascript() != null);
        String js = page.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("AppSdk[\"onAppCall\"](\"auth\","));
        String code = find("auth_code\\\\\":\\\\\"(\\w+)", js);
        assertEquals(me.id + "/P7", WebApi.AUTH_CODES.get(code));
    }

    @Test
    public void authCodeCallWhenLoggedOutOpensLogin() throws IOException {
        WebViewActivity web = open(PAGE);
        ShadowWebView page = shadowOf(web.agentWeb.getWebCreator().getWebView());
        clickBridgeButton(page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(web));
        assertNull(page.getLastEvaluatedJavascript());
        assertTrue(WebApi.AUTH_CODES.isEmpty());
    }

    // ---- the steps ----

    private WebViewActivity open(String url) {
        WebParameterVo vo = new WebParameterVo();
        vo.loadUrl = url;
        WebViewActivity web = start(WebViewActivity.class, WebViewActivity.createIntent(app, vo, 1));
        // The page loads once the outside-app scheme list is answered.
        waitFor("page", () -> web.agentWeb != null);
        return web;
    }

    /** The page's button: valrabex_app.test(data-call) on the object the screen registered. */
    private static void clickBridgeButton(ShadowWebView page) throws IOException {
        String call = find("data-call='([^']*)'", fetch(page.getLastLoadedUrl()));
        ((WebViewActivity.AgentHolder) page.getJavascriptInterface("valrabex_app")).test(call);
    }

    private State.User register(String phone) {
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("register code", () -> State.get().phoneCodes.get(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor("main screen", () -> nextStarted(login) != null);
        return State.get().usersByPhone.get(phone);
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex + " in " + text, m.find());
        return m.group(1);
    }
}
