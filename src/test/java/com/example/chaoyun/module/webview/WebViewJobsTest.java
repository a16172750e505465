/*
 * Robolectric tests that open the app's web-view screens against an in-process backend and check
 * what each page action produces. Each test begins from a fresh app, opens a page through open(),
 * and then drives the screen the way a page would: it calls the bridge object the screen
 * registered on the WebView, or taps views, or hands a URL to the screen's WebViewClient. Results
 * are read back from the shadow WebView's last evaluated script and headers, from started intents,
 * toasts and the clipboard, and from the backend's State and WebApi stores. Every simulated action
 * idles the main looper so that posted work runs before the asserts, while waitFor polls for
 * answers that need a backend round trip. Logging in always goes through register(), which drives
 * the real login screen with the code the backend issued.
 */
package com.example.chaoyun.module.webview;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.LocationCache;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.ScanActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.module.map.MapActivity;
import com.example.chaoyun.module.me.ui.ComplaintsActivity;
import com.example.chaoyun.module.me.ui.RealInputDataActivity;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.webview.ui.ConsultingRedEnvelopeDetailsActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivityV2;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.State;
import backend.WebApi;
import support.base.common.util.SignUtils;

/** The web-view shell: a served page opens with its title; its bridge calls reach the app and the backend. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    /**
     * Every page, fetch and post goes to this base, so BackendServer must be listening on PORT
     * before any test can load anything.
     */
    private static final String HOST = "http://127.0.0.1:" + BackendServer.PORT + "/";
    /**
     * The tests expect the served page's <title> to read Partner; P7 is also the platform_num that
     * parameter() sets, which the backend combines with the user id in auth codes and favourites.
     */
    private static final String PAGE = HOST + "h5/page.html?title=Partner&platform_num=P7";

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        // This is the application of the fresh app, used below for intents, the clipboard,
        // permissions and the package manager.
        app = RuntimeEnvironment.getApplication();
        // These static stores outlive the app between tests. An outside-app scheme left by one
        // test would change how later links are handled, and a leftover auth code would break the
        // logged-out isEmpty check.
        WebApi.SCHEMES.clear();
        WebApi.AUTH_CODES.clear();
    }

    @Test
    public void servedPageOpensWithItsTitle() throws IOException {
        WebViewActivity web = open(PAGE);
        // The WebView is reached through agentWeb's creator, because that is the view the screen
        // configured and loaded.
        WebView webView = web.agentWeb.getWebCreator().getWebView();
        // The screen loads the URL exactly as given, with the title and platform_num query kept.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // The engine loads the page and reports its <title> to the chrome client the screen set.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, find("<title>(.*)</title>", fetch(PAGE)));
        // The title the chrome client received ends up in the centred title view.
        assertEquals("Partner", web.tvTitleCenter.getText().toString());
    }

    @Test
    public void authCodeCallFromThePageIsAnsweredToThePage() throws IOException {
        // Logging in first gives the bridge call a user for the backend to issue a code to.
        State.User me = register("13800000021");
        WebViewActivity web = open(PAGE);
        ShadowWebView page = shadowOf(web.agentWeb.getWebCreator().getWebView());
        // This replays the data-call attribute of the served page's button on the registered
        // bridge object.
        clickBridgeButton(page);
        // The answer comes only after a backend round trip, so the test polls until the screen
        // evaluates script on the page.
        waitFor("auth code", () -> page.getLastEvaluatedJavascript() != null);
        String js = page.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("AppSdk[\"onAppCall\"](\"auth\","));
        // The payload arrives as an escaped string inside the JS call, so each quote is preceded
        // by a backslash. The Java literal \\\\ becomes the regex \\, which matches one backslash;
        // for example, auth_code\":\"ab12 yields ab12.
        String code = find("auth_code\\\\\":\\\\\"(\\w+)", js);
        // The backend keeps each issued code as userId/platform_num; a user with id 5 on P7 would
        // give 5/P7.
        assertEquals(me.id + "/P7", WebApi.AUTH_CODES.get(code));
    }

    @Test
    public void authCodeCallWhenLoggedOutOpensLogin() throws IOException {
        WebViewActivity web = open(PAGE);
        ShadowWebView page = shadowOf(web.agentWeb.getWebCreator().getWebView());
        clickBridgeButton(page);
        // Idling runs the screen's posted reaction, which here starts login instead of asking the
        // backend.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(web));
        // With nobody logged in, the page gets no answer and the backend issues no code.
        assertNull(page.getLastEvaluatedJavascript());
        assertTrue(WebApi.AUTH_CODES.isEmpty());
    }


    // ---- share and favourite ----

    @Test
    public void shareToWeChatTellsThePageNothingWasShared() {
        WebViewActivity web = open(PAGE);
        // weixin_callback names the function that the WeChat result goes to, separately from the
        // general callback.
        call(web, "{'event':'setShare','callback':'onAppCall','value':{'show_btns':['weixin','copy_link'],'url':'" + PAGE
                + "','title':'Partner','weixin_callback':'wx'}}");
        RecyclerView panel = openSharePanel(web);
        // The page's buttons, in panel order, with "send to a friend" always added.
        assertEquals(3, panel.getAdapter().getItemCount());
        // Position 0 is the first button the page listed, weixin.
        clickItem(panel, 0);
        // No share SDK here: the page hears status 0 (not shared) on its WeChat callback.
        assertEquals("AppSdk[\"onAppCall\"](\"wx\",{status:0})", page(web).getLastEvaluatedJavascript());
    }

    @Test
    public void copyLinkFromTheSharePanelCopiesThePage() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'setShare','value':{'show_btns':['copy_link'],'url':'" + PAGE + "'}}");
        // The test relies on copy link sitting at position 1 of this panel.
        clickItem(openSharePanel(web), 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the url from setShare, which is the first item of the primary clip.
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sendToAFriendCarriesTheNewsCard() {
        // A logged-in user is needed before the screen will build a card to send.
        register("13800000023");
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'setShare','value':{'show_btns':['sendFriend'],'url':'" + PAGE + "','title':'Partner'}}");
        clickItem(openSharePanel(web), 0);
        // getNextStartedActivity consumes the intent, so it is read only once here.
        Intent send = shadowOf(web).getNextStartedActivity();
        assertEquals(SendFriendActivity.class.getName(), send.getComponent().getClassName());
        // A news page (type 1) goes out as a news card.
        ConsultingVo card = ((List<ConsultingVo>) send.getSerializableExtra("content")).get(0);
        // The card's fields come from the setShare call and the page parameter: the url from
        // setShare and platform_num from parameter().
        assertEquals("shareNews", card.messageType);
        assertEquals(PAGE, card.url);
        assertEquals("P7", card.platform_num);
    }

    @Test
    public void complaintFromTheSharePanelNamesThePage() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'setShare','value':{'show_btns':['complaint'],'url':'" + PAGE + "'}}");
        clickItem(openSharePanel(web), 1);
        // The complaint screen receives the page parameter itself, plus type 1.
        Intent complaint = shadowOf(web).getNextStartedActivity();
        assertEquals(ComplaintsActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals(PAGE, ((WebParameterVo) complaint.getSerializableExtra("webParameterVo")).loadUrl);
        assertEquals(1, complaint.getIntExtra("type", 0));

        // Sent, it is kept by the backend and acknowledged.
        ComplaintsActivity form = start(ComplaintsActivity.class, complaint);
        form.etComplaintContent.setText("misleading");
        // The right-hand title action submits the complaint.
        tap(form.titleView.tvRight);
        // The form finishes only once the backend has answered, so finishing marks the
        // acknowledgement.
        waitFor("acknowledged", form::isFinishing);
        assertEquals(form.getString(R.string.s_complaints_submitted), ShadowToast.getTextOfLatestToast());
        // Content and platform_num are joined so that both are checked in one assert: misleading
        // plus P7 gives misleading P7.
        assertEquals("misleading P7", State.get().complaints.get(0).get("content") + " " + State.get().complaints.get(0).get("platform_num"));
    }

    @Test
    public void favouriteSavesTheNamedPageAndASecondTapRemovesIt() {
        State.User me = register("13800000022");
        WebViewActivity web = open(PAGE);
        // Both setShare calls reuse this string, so between them only is_collection changes.
        String buttons = "'show_btns':['weixin','weixin_pyq','qq','qzone','favorite'],'url':'" + PAGE + "'";
        call(web, "{'event':'setShare','value':{" + buttons + ",'is_collection':0}}");
        // Position 4 is favorite, the fifth listed button; with is_collection 0, tapping it asks
        // for a name first.
        clickItem(openSharePanel(web), 4);
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.et_fill_in_link)).setText("Partner page");
        tap(naming.findViewById(R.id.tv_save_link_name));
        // equals is called on the expected string, so while no toast exists yet the check is
        // simply false and polling goes on.
        waitFor("favourite", () -> web.getString(R.string.s_collection_success).equals(ShadowToast.getTextOfLatestToast()));
        // The backend stores each favourite as platform_num, a space, then the url. Set.of also
        // proves there is exactly one entry.
        assertEquals(Set.of("P7 " + PAGE), WebApi.OUTER_FAVORITES.get(me.id));

        // The page now says it is a favourite: the panel shows it so, and a tap takes it out.
        call(web, "{'event':'setShare','value':{" + buttons + ",'is_collection':1}}");
        // The panel is opened again so that it rebinds with is_collection 1.
        RecyclerView panel = openSharePanel(web);
        // The label at position 4 must equal entry 4 of the s_web_share array, while the icon's
        // selected state marks the page as a favourite.
        assertEquals(web.getResources().getStringArray(R.array.s_web_share)[4], ((TextView) panel.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_share_name)).getText().toString());
        assertTrue(panel.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_share_img).isSelected());
        // With is_collection 1, the same position removes the favourite without asking for a name.
        clickItem(panel, 4);
        waitFor("removed", () -> web.getString(R.string.s_has_been_cancelled).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(WebApi.OUTER_FAVORITES.get(me.id).isEmpty());
    }

    @Test
    public void favouriteWhenLoggedOutOpensLogin() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'setShare','value':{'show_btns':['favorite'],'url':'" + PAGE + "'}}");
        clickItem(openSharePanel(web), 0);
        // Favouriting needs a user, so a logged-out tap goes straight to login.
        assertEquals(LoginActivity.class.getName(), nextStarted(web));
    }

    // ---- location ----

    @Test
    public void pageAskingForLocationGetsTheLastFix() {
        // The default MMKV store holds the last fix that the screen reads when a page asks for
        // position.
        MMKV kv = WrapperApplication.getDefaultMmkv();
        kv.encode("latitude", 23.13);
        kv.encode("longitude", 113.26);
        kv.encode("positioning_city", "Guangzhou");
        kv.encode("positioning_city_code", "440100");
        kv.encode("positioning_province", "Guangdong");
        WebParameterVo vo = parameter(PAGE);
        // is_open_gps 1 makes the screen send the position with the page request.
        vo.is_open_gps = 1;
        WebViewActivity web = open(vo);
        // The header puts longitude first: latitude 23.13 and longitude 113.26 give 113.26,23.13.
        assertEquals("113.26,23.13", page(web).getLastAdditionalHttpHeaders().get("appgps"));
    }

    @Test
    public void withoutAFixThePageOpensWithoutPosition() {
        // Clearing the cache leaves the screen with no last fix to send.
        LocationCache.clearLocation();
        // Granting the permission means the result depends on the missing fix and not on a
        // refusal.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WebParameterVo vo = parameter(PAGE);
        vo.is_open_gps = 1;
        // The location service finds no provider here: the page loads with no position (0,0).
        WebViewActivity web = open(vo);
        // The zero coordinates are formatted as doubles, hence 0.0 rather than 0.
        assertEquals("0.0,0.0", page(web).getLastAdditionalHttpHeaders().get("appgps"));
    }

    // ---- pay links and outside apps ----

    @Test
    public void weChatPayLinkGoesToWeChat() {
        WebViewActivity web = open(PAGE);
        // true means the screen's client took the link instead of letting the WebView load it.
        assertTrue(navigate(web, "weixin://wap/pay?prepayid=wx20261216&package=1"));
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The link is handed over unchanged as the data of an ACTION_VIEW intent.
        assertEquals("weixin://wap/pay?prepayid=wx20261216&package=1", next.getDataString());
    }

    @Test
    public void alipayPayLinkIsHandedToAlipay() {
        WebViewActivity web = open(PAGE);
        // The Alipay SDK takes the cashier link; the page does not load it itself.
        assertTrue(navigate(web, "https://mclient.alipay.com/cashier/mobilepay.htm?alipay_exterface_invoke_assign_target=invoke_1"));
        // The last loaded URL is still the opening page, so the cashier link never reached the
        // WebView.
        assertEquals(PAGE, page(web).getLastLoadedUrl());
    }

    @Test
    public void sandePayFromThePageAnswersUnpaid() {
        WebViewActivity web = open(PAGE);
        // The test expects this pay request to end in a not-paid toast, not in a payment.
        call(web, "{'event':'openSandeMiniProgram','value':{'pay_data':{'product_code':'02010005'}}}");
        // The toast appears only after asynchronous work, so the test waits for it before reading
        // it.
        waitFor("pay answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("not paid"));
    }

    @Test
    public void outsideAppLinkAsksToInstallTheAppUntilItIsThere() {
        // A link is treated as belonging to an outside app when its scheme is in this list;
        // app_name supplies the name used in the install prompt.
        WebApi.SCHEMES.add(Map.of("android_scheme", "taobao://", "app_name", "Taobao"));
        WebViewActivity web = open(PAGE);
        String link = "taobao://item.taobao.com/item.htm?id=7";
        assertTrue(navigate(web, link));
        // The prompt is built from the listed app_name.
        assertEquals("请先安装TaobaoAPP", ShadowToast.getTextOfLatestToast());
        // While no installed app resolves the link, nothing is started.
        assertNull(shadowOf(web).getNextStartedActivity());

        ResolveInfo taobao = new ResolveInfo();
        taobao.activityInfo = new ActivityInfo();
        taobao.activityInfo.packageName = "com.taobao.taobao";
        taobao.activityInfo.name = "Main";
        // The package manager is taught to resolve ACTION_VIEW for this exact link, which stands
        // in for the app being installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), taobao);
        assertTrue(navigate(web, link));
        // Once the link resolves, the same navigation starts it as a view intent.
        assertEquals(link, shadowOf(web).getNextStartedActivity().getDataString());
    }

    // ---- the news red envelope ----

    @Test
    public void readerOpensTheNewsRedEnvelopeAfterReading() {
        // The author is created directly in State, so the app stays logged in as whoever
        // register() signs in next.
        State.User author = State.get().register("13800000031");
        // setUp does not clear NEWS_ENVELOPES, so a nanoTime suffix keeps each test's news id
        // unique.
        String newsId = "n" + System.nanoTime();
        WebApi.NEWS_ENVELOPES.put(newsId, new WebApi.NewsEnvelope(author.id, 2, 1.00, 0, "thanks for reading"));
        // The reader logs in through the login screen, making the reader the app's current user.
        State.User me = register("13800000032");
        WebViewActivity web = open(PAGE);
        // time_len 1 keeps the reading wait short, and user_id names the author so that the reader
        // is not taken for the author.
        call(web, "{'event':'setNewsAdverHb','value':{'news_id':'" + newsId + "','time_len':1,'user_id':'" + author.id + "'}}");
        // The reward view shows as soon as the call arrives, before the reading time has passed.
        assertEquals(View.VISIBLE, web.RlWebReward.getVisibility());
        // adverShown becomes true after the reading time, and the test then taps.
        waitFor("reading time", () -> web.adverShown);
        tap(web.RlWebReward);
        // Opening involves the backend, so the test polls for the dialog that envelopeDialog
        // recognises by iv_con_bg.
        waitFor("envelope", () -> envelopeDialog() != null);
        Dialog envelope = envelopeDialog();
        tap(envelope.findViewById(R.id.tv_con_open_red));
        // The result is a new dialog with the same background, so comparing identity against the
        // first dialog tells the two apart.
        waitFor("opened", () -> envelopeDialog() != null && envelopeDialog() != envelope);
        assertEquals("0.50", ((TextView) envelopeDialog().findViewById(R.id.tv_con_re_amount)).getText().toString());
        // The amount shown on screen is also credited to the reader's balance in the backend.
        assertEquals(0.5, me.balance, 0.001);
    }

    @Test
    public void authorSeesWhoOpenedTheNewsRedEnvelope() throws IOException {
        // The reader is signed in on the backend only, which gives the reader a token for the
        // request below.
        State.User reader = State.get().register("13800000041");
        State.get().signIn(reader);
        State.User me = register("13800000042");
        // The app's start signs the user into IM too: the page compares the author with that user.
        AppTestSupport.throughSplash();
        // The author check needs the IM login user to equal me, so this is asserted before
        // anything depends on it.
        assertEquals(me.id, V2TIMManager.getInstance().getLoginUser());
        String newsId = "n" + System.nanoTime();
        WebApi.NEWS_ENVELOPES.put(newsId, new WebApi.NewsEnvelope(me.id, 3, 3.00, 1, "my article"));
        // The reader opens the envelope straight through the backend, so the author's list has one
        // opener.
        post("api/v180.news/open_adver_redpackage.html?news_id=" + newsId, reader.token);

        WebViewActivity web = open(PAGE);
        // user_id is me, the IM login user, so the screen takes this user as the author.
        call(web, "{'event':'setNewsAdverHb','value':{'news_id':'" + newsId + "','time_len':30,'user_id':'" + me.id + "'}}");
        // For the author, a tap opens the details screen rather than the envelope dialog.
        tap(web.RlWebReward);
        waitFor("details", () -> nextStarted(web) != null);
        Intent details = shadowOf(web).getNextStartedActivity();
        // The details screen is started from the intent the web screen built, and it loads the
        // envelope from the backend.
        ConsultingRedEnvelopeDetailsActivity screen = start(ConsultingRedEnvelopeDetailsActivity.class, details);
        assertEquals("my article", screen.tvGredName.getText().toString());
        assertEquals(View.VISIBLE, screen.ivPing.getVisibility());
        ClickRedEnvelopesVo.OpenListBean opened = screen.adapter.getItem(0);
        assertEquals(reader.nickName, opened.nick_name);
        // A single opener proves that nothing else was added to this envelope's list.
        assertEquals(1, screen.adapter.getItemCount());
    }

    // ---- the plain page ----

    @Test
    public void plainPageOffersCopyingItsLink() {
        // The plain screen takes the page parameter straight from the intent, with no open() step.
        WebViewActivityV2 web = start(WebViewActivityV2.class, new Intent(app, WebViewActivityV2.class)
                .putExtra("webParameterVo", parameter(PAGE)));
        assertEquals(PAGE, shadowOf(web.agentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
        // The share icon must be visible and must carry an image before the tap can mean anything.
        assertTrue(web.ivTitleRight.isShown() && web.ivTitleRight.getDrawable() != null);
        tap(web.ivTitleRight);
        ShareDialog dialog = (ShareDialog) web.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        // On this screen, position 0 of the share list is copy link.
        clickItem(dialog.requireView().findViewById(R.id.rv_web_share), 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- the other bridge calls ----

    @Test
    public void hideShareHidesTheShareButton() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'hideShare'}");
        // GONE, rather than INVISIBLE, removes the share icon from the title bar's layout.
        assertEquals(View.GONE, web.ivTitleRight.getVisibility());
    }

    @Test
    public void toLoginOpensLogin() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'toLogin'}");
        assertEquals(LoginActivity.class.getName(), nextStarted(web));
    }

    @Test
    public void openWebPageOpensAnotherPage() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'openWebPage','value':{'url':'" + HOST + "h5/page.html?title=Next'}}");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(HOST + "h5/page.html?title=Next", ((WebParameterVo) next.getSerializableExtra("webParameterVo")).loadUrl);
        // The new page opens as another WebViewActivity with the WEB_PAGE_TYPE type.
        assertEquals(WebViewActivity.WEB_PAGE_TYPE, next.getIntExtra("type", 0));
    }

    @Test
    public void openMapShowsThePlace() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'openMap','value':{'latitude':23.1,'longitude':113.3,'scale':15,'name':'Tower','address':'Road 1'}}");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        // The coordinates and the name from the page reach the map screen as intent extras.
        assertEquals(23.1, next.getDoubleExtra("latitude", 0), 0);
        assertEquals("Tower", next.getStringExtra("name"));
    }

    @Test
    public void toUserIndexOpensTheUsersHome() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'toUserIndex','value':{'user_id':'10042'}}");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        // The page's user_id is passed on unchanged as the userId string extra.
        assertEquals("10042", next.getStringExtra("userId"));
    }

    @Test
    public void realNameAuthOpensVerificationForAnUnverifiedUser() {
        State.User me = register("13800000051");
        // The test takes 2 as the status of a user who is not yet verified.
        me.authStatus = 2;
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'startRealNameAuth','value':{'callback_link':'" + PAGE + "'}}");
        // The screen first fetches user info from the backend and starts verification only after
        // that.
        waitFor("user info", () -> nextStarted(web) != null);
        assertEquals(RealInputDataActivity.class.getName(), nextStarted(web));
    }

    @Test
    public void realNameAuthWhenLoggedOutOpensLogin() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'startRealNameAuth','value':{'callback_link':'" + PAGE + "'}}");
        // With nobody logged in, no backend call is made and login is started at once.
        assertEquals(LoginActivity.class.getName(), nextStarted(web));
    }

    @Test
    public void watchedVideoTimeGoesToThePage() {
        // The stored 95_000 reaches the page as 95, that is, divided by 1000.
        WrapperApplication.getDefaultMmkv().encode("Watch_duration", 95_000L);
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'getUserLookVideoTime','callback':'onAppCall','value':{'callback_name':'video'}}");
        // The answer is a JSON string quoted inside the JS call and sent to the callback_name
        // video.
        assertEquals("AppSdk.onAppCall('video','{\"time\":\"95\"}')", page(web).getLastEvaluatedJavascript());
    }

    @Test
    public void rsaParamIsSignedWithTheAppKey() throws Exception {
        // A fresh key pair is made for each run, so only the app's signing could produce a
        // signature that the public half accepts.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The private key is given in its PKCS#8 encoding as Base64 text.
        SignUtils.SIGN_KEY = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
        try {
            WebViewActivity web = open(PAGE);
            call(web, "{'event':'getRsaEncryptParam','callback':'onAppCall','value':{'callback_name':'rsa','str':'a=1&b=2'}}");
            String sign = find("sign\":\"([^\"]+)", page(web).getLastEvaluatedJavascript());
            Signature check = Signature.getInstance("SHA256withRSA");
            check.initVerify(keys.getPublic());
            check.update("a=1&b=2".getBytes(StandardCharsets.UTF_8));
            // The signature must verify over exactly the UTF-8 bytes of str.
            assertTrue(check.verify(Base64.getDecoder().decode(sign)));

            // A page that a link took to another site gets nothing signed.
            String answered = page(web).getLastEvaluatedJavascript();
            // After the WebView leaves the served host, the same bridge call must go unanswered.
            web.agentWeb.getWebCreator().getWebView().loadUrl("https://elsewhere.example/page.html");
            call(web, "{'event':'getRsaEncryptParam','callback':'onAppCall','value':{'callback_name':'rsa','str':'c=3'}}");
            // The script evaluated last is still the first answer, so nothing was signed for the
            // other site.
            assertEquals(answered, page(web).getLastEvaluatedJavascript());
        } finally {
            // The key is reset in finally, so a failing assert still leaves no test key behind for
            // later tests.
            SignUtils.SIGN_KEY = "";
        }
    }

    @Test
    public void qrCodeScanResultGoesToThePage() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'openQrCode','callback':'onAppCall','value':{'callback_name':'qr'}}");
        Intent scan = shadowOf(web).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult delivers the scan result to the screen as if the scanner had returned it.
        shadowOf(web).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "HELLO-7"));
        // The result text is wrapped in single-quoted JSON and sent to the callback_name qr.
        assertEquals("AppSdk.onAppCall('qr',\"{'result':'HELLO-7'}\")", page(web).getLastEvaluatedJavascript());
    }

    @Test
    public void promotedLinkShowsAndOpensItsPage() {
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'setNewsExtendLink','value':{'title':'Shop','url':'" + HOST + "h5/page.html?title=Shop','icon_type':3}}");
        // setNewsExtendLink shows the link bar and fills its title.
        assertEquals(View.VISIBLE, web.llConLink.getVisibility());
        assertEquals("Shop", web.tvConLinkName.getText().toString());
        call(web, "{'event':'hideTuiGuang'}");
        assertEquals(View.GONE, web.llConLink.getVisibility());
        // showTuiGuang brings the bar back after the hide, so it can be tapped.
        call(web, "{'event':'showTuiGuang'}");
        tap(web.llConLink);
        Intent next = shadowOf(web).getNextStartedActivity();
        // The bar opens the link's url as a new page.
        assertEquals(HOST + "h5/page.html?title=Shop", ((WebParameterVo) next.getSerializableExtra("webParameterVo")).loadUrl);
    }

    @Test
    public void stepsPermissionIsRememberedForTheStepCounter() {
        // With the permission already granted, the screen can record its setting without asking
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        WebViewActivity web = open(PAGE);
        call(web, "{'event':'sendEquipmentSteps'}");
        // The flag is stored in the default MMKV store under get_is_open_setp.
        assertTrue(WrapperApplication.getDefaultMmkv().decodeBool("get_is_open_setp", false));
    }

    // ---- the steps ----

    private WebViewActivity open(String url) {
        // Every page opened this way carries platform_num P7.
        return open(parameter(url));
    }

    private static WebParameterVo parameter(String url) {
        WebParameterVo vo = new WebParameterVo();
        vo.loadUrl = url;
        vo.platform_num = "P7";
        return vo;
    }

    private WebViewActivity open(WebParameterVo vo) {
        // The screen is started with type 1 from the intent built by its own createIntent.
        WebViewActivity web = start(WebViewActivity.class, WebViewActivity.createIntent(app, vo, 1));
        // The page loads once the outside-app scheme list is answered.
        waitFor("page", () -> web.agentWeb != null);
        return web;
    }

    private static ShadowWebView page(WebViewActivity web) {
        // This is the shadow of the WebView the screen created, where loads, headers and evaluated
        // script are recorded.
        return shadowOf(web.agentWeb.getWebCreator().getWebView());
    }

    /** A bridge call as the page makes it: valrabex_app.test(json) (quotes written as '). */
    private static void call(WebViewActivity web, String json) {
        ((WebViewActivity.AgentHolder) page(web).getJavascriptInterface("valrabex_app")).test(json.replace('\'', '"'));
        // Bridge calls come in off the main thread, so idling runs whatever the screen posted in
        // answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page goes to url: the engine asks the screen's client first; true when the screen took it. */
    private static boolean navigate(WebViewActivity web, String url) {
        WebView view = web.agentWeb.getWebCreator().getWebView();
        // The stub describes a main-frame GET made by a user gesture, with no redirect and no
        // headers.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // The client is called directly, because a shadow WebView does not navigate on its own.
        boolean taken = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request);
        // Idling runs the intents and toasts the client posted before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /** The title bar's share icon: the share panel's list. */
    private static RecyclerView openSharePanel(WebViewActivity web) {
        tap(web.ivTitleRight);
        ShareDialog dialog = (ShareDialog) web.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_web_share);
        // findViewHolderForAdapterPosition only finds laid-out rows, so the list is measured and
        // laid out at 1000 by 1000.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static void clickItem(RecyclerView list, int position) {
        // The layout is repeated because the list may have changed since it was opened.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A tap, and the main looper run after it (Butter Knife's click debouncer resets there). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The news red envelope dialog on screen, or null. */
    private static Dialog envelopeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that contains iv_con_bg counts, so naming or other dialogs read as
        // null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.iv_con_bg) != null ? dialog : null;
    }

    /** A request of another user of the backend, with that user's token. */
    private static void post(String path, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HOST + path).openConnection();
        // The backend identifies the user by the token header.
        connection.setRequestProperty("token", token);
        try (InputStream in = connection.getInputStream()) {
            // A body starting with {"code":1 is the backend's success answer.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("{\"code\":1"));
        }
    }

    /** The page's button: valrabex_app.test(data-call) on the object the screen registered. */
    private static void clickBridgeButton(ShadowWebView page) throws IOException {
        // The pattern takes the data-call attribute in single quotes, so the JSON inside it may
        // keep its double quotes.
        String call = find("data-call='([^']*)'", fetch(page.getLastLoadedUrl()));
        ((WebViewActivity.AgentHolder) page.getJavascriptInterface("valrabex_app")).test(call);
    }

    private State.User register(String phone) {
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The mode switch is clicked before asking for a code.
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        // The backend records the code per phone number, and the test reads it from there.
        waitFor("register code", () -> State.get().phoneCodes.get(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor("main screen", () -> nextStarted(login) != null);
        // Every started intent is drained, so later nextStarted checks only see what the test
        // itself causes.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the main screen and what it opens are not run here
        }
        // The user is looked up by phone in the backend's State.
        return State.get().usersByPhone.get(phone);
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read as UTF-8, so the regex searches see the served page exactly
            // as it was sent.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // When nothing matches, the test fails with both the pattern and the text; otherwise group
        // 1 of the first match is returned.
        assertTrue(regex + " in " + text, m.find());
        return m.group(1);
    }
}
