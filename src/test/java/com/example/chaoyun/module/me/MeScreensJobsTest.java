/*
 * Tests the me tab's screens against the in-process backend. Data is seeded through SocialApi or
 * posted over HTTP as another user, then the app is driven through Robolectric and both screens
 * and backend state are checked. The helpers at the end hold the shared steps. acts posts a form
 * with a user's token, startApp and meEntry go past the splash to a me tab entry, and openFound
 * switches to the found tab and waits for a given list size. item lays out a RecyclerView so the
 * row at a position exists. setUp registers other first and me second, and the tests treat me as
 * the app's user.
 */
package com.example.chaoyun.module.me;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.register;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.module.found.ui.FocusFragment;
import com.example.chaoyun.module.home.ui.SearchActivity;
import com.example.chaoyun.module.me.ui.RealInputDataActivity;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.me.ui.UserWorksFragment;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeDetailsActivity;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;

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

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import backend.SocialApi;
import backend.State;

/** The me tab's screens: social circle notices and their details, followed platforms and the platform search, a user's works, the real-name form. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensJobsTest {

    private Application app;
    private State.User other;
    private State.User me;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        other = register("13800000002");
        me = register("13800000001");
    }

    @Test
    public void noticesOfLikeAndReplyOpenThePost() throws IOException {
        SocialApi.Post mine = SocialApi.addPost(me.id, "my post");
        // Another user likes and replies to my post over HTTP, which gives me two notices.
        acts(other, "api/social_circle/post_agree_social_circle.html", "scid=" + mine.scid);
        acts(other, "api/social_circle/post_reply_social_circle.html", "scid=" + mine.scid + "&contents=nice");

        SocialCircleNoticeActivity notices = openNotices(startApp());
        // Row 0 is the reply, shown by its contents. Row 1 is the like, shown by its author's
        // name.
        assertEquals("nice", text(item(notices.mRecyclerView, 0), R.id.tv_contents));
        assertEquals(other.nickName, text(item(notices.mRecyclerView, 1), R.id.tv_name));

        SocialCircleNoticeDetailsActivity details = openDetails(notices, 0);
        assertEquals("my post", details.tvScTet.getText().toString());
        // There is one like and one comment, both from other, and the menu is visible on my own
        // post.
        assertEquals("1", details.tvDianzanNumber.getText().toString());
        assertEquals("1", details.tvCommentsNumber.getText().toString());
        assertEquals(View.VISIBLE, details.iv_menu_pop.getVisibility());

        // The owner likes and answers from the details.
        details.llDianzanNumber.performClick();
        // The owner's like takes the count from 1 to 2.
        waitFor("like", () -> "2".equals(details.tvDianzanNumber.getText().toString()));
        details.findViewById(R.id.ll_commentsss).performClick();
        // The reply box is an AlertDialog whose view is the EditText itself.
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(box).getView()).setText("thanks");
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("reply", () -> "2".equals(details.tvCommentsNumber.getText().toString()));
        // Row 1 of the comments is the new reply, shown as nickname, full-width colon and text.
        assertEquals(me.nickName + "：thanks", text(item(details.commentsMRecyclerView, 1), android.R.id.text1));
    }

    @Test
    public void postDeletedFromDetailsLeavesTheListAndIsNoLongerVisible() throws IOException {
        SocialApi.Post mine = SocialApi.addPost(me.id, "my post");
        acts(other, "api/social_circle/post_agree_social_circle.html", "scid=" + mine.scid);
        acts(other, "api/social_circle/post_reply_social_circle.html", "scid=" + mine.scid + "&contents=nice");
        MainActivity main = startApp();
        SocialCircleNoticeActivity notices = openNotices(main);
        SocialCircleNoticeDetailsActivity details = openDetails(notices, 0);
        details.iv_menu_pop.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the menu deletes the post and finishes the details screen with result code
        // 35. The test hands that result back to the notices screen by hand.
        waitFor("deleted", details::isFinishing);
        assertNull(SocialApi.post(mine.scid));
        assertEquals(35, shadowOf(details).getResultCode());
        shadowOf(notices).receiveResult(details.getIntent(), 35, null);
        // Handling result 35 drops the opened notice, taking the list from 2 rows to 1.
        assertEquals(1, notices.adapter.getData().size());

        // Opened again, the notices of the deleted post no longer open it.
        SocialCircleNoticeActivity again = openNotices(main);
        // The remaining notice points to the deleted post. Clicking it shows the no-longer-visible
        // prompt and starts no screen.
        item(again.mRecyclerView, 0).performClick();
        assertEquals(app.getString(R.string.s_no_longer_visible),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt)).getText().toString());
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void followedPlatformIsListedInFoundAndOpensItsPage() {
        // The last argument is 0 here. The cps test passes 1, and the URL opened there carries a
        // token.
        SocialApi.Platform partner = SocialApi.addPlatform("Partner", "http://127.0.0.1/partner", 0);
        // A partner page: its menu's platform entry fetches the platform's details, where it is followed.
        WebParameterVo page = new WebParameterVo();
        page.loadUrl = partner.webUrl;
        page.platform_num = partner.num;
        WebViewActivity web = start(WebViewActivity.class, WebViewActivity.createIntent(app, page, 1));
        // agentWeb is null until the page's web view is built.
        waitFor("page", () -> web.agentWeb != null);
        web.findViewById(R.id.iv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title's right icon opens the share sheet as a fragment tagged ShareDialog. Its last
        // channel is the platform entry, which leads to the platform's details.
        RecyclerView channels = web.getSupportFragmentManager().findFragmentByTag("ShareDialog").getView().findViewById(R.id.rv_web_share);
        item(channels, channels.getAdapter().getItemCount() - 1).performClick();
        waitFor("platform details", () -> PlatformDetailsActivity.class.getName().equals(nextStarted(web)));
        follow(start(PlatformDetailsActivity.class, shadowOf(web).getNextStartedActivity()));

        MainActivity main = startApp();
        // Tab 1 is found, and 1 is the list size to wait for.
        FocusFragment focus = openFound(main, 1);
        View row = item(focus.mRecyclerView, 0);
        assertEquals("Partner", text(row, R.id.tv_platform_name));
        row.performClick();
        Intent opened = shadowOf(focus.requireActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // A plain platform's row opens its web page with the URL unchanged.
        assertEquals(partner.webUrl, ((WebParameterVo) opened.getSerializableExtra("webParameterVo")).loadUrl);

        // The home screen's search finds it by a part of its name.
        main.fragments[0].requireView().findViewById(R.id.iv_search).performClick();
        SearchActivity search = start(SearchActivity.class, shadowOf(main).getNextStartedActivity());
        search.etKeyword.setText("partn");
        // The search runs on the IME search action. "partn" matches "Partner" by part of the name,
        // with the case ignored.
        search.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("found", () -> search.adapter.getData().size() == 1);
        assertEquals(partner.num, search.adapter.getData().get(0).platform_num);
    }

    @Test
    public void foundLoadsTheFollowedPlatformsOverTwoPages() throws IOException {
        // Eleven platforms are followed one by one, P1 first.
        for (int i = 1; i <= 11; i++) {
            acts(me, "api/message/like_platform.html", "platform_num=" + SocialApi.addPlatform("P" + i, "http://127.0.0.1/p" + i, 0).num);
        }
        // The first page holds 10 of the 11, so openFound waits for 10.
        FocusFragment focus = openFound(startApp(), 10);
        // Showing the end of the list asks for the next page.
        item(focus.mRecyclerView, 0);
        waitFor("second page", () -> focus.adapter.getData().size() == 11);
        // Index 10 holds P1, the first one followed, so the list runs newest first.
        assertEquals("P1", focus.adapter.getData().get(10).platform_name);
    }

    @Test
    public void cpsPlatformOpensWithATokenOfTheUser() {
        // The trailing 1 makes this a cps platform. Its URL already has a query, so the token is
        // joined with "&".
        SocialApi.Platform mall = SocialApi.addPlatform("Mall", "http://127.0.0.1/mall?from=app", 1);
        PlatformBaseVo vo = new PlatformBaseVo();
        vo.platform_num = mall.num;
        follow(start(PlatformDetailsActivity.class, PlatformDetailsActivity.newIntent(app, vo, 0)));
        FocusFragment focus = openFound(startApp(), 1);
        item(focus.mRecyclerView, 0).performClick();
        waitFor("page with token", () -> nextStarted(focus.requireActivity()) != null);
        String url = ((WebParameterVo) shadowOf(focus.requireActivity()).getNextStartedActivity()
                .getSerializableExtra("webParameterVo")).loadUrl;
        assertTrue(url, url.startsWith(mall.webUrl + "&token="));
        // The backend maps each token to "userId/platformNum". 7 is the length of "&token=", so
        // the substring is the token alone.
        assertEquals(me.id + "/" + mall.num, SocialApi.tokens().get(url.substring(url.indexOf("&token=") + 7)));
    }

    @Test
    public void userWorksListsTheirVideosAndOpensThePlayer() {
        SocialApi.addVideo(other.id, "first", "http://127.0.0.1/v/1.mp4");
        SocialApi.Video second = SocialApi.addVideo(other.id, "second", "http://127.0.0.1/v/2.mp4");
        SocialApi.addVideo(me.id, "mine", "http://127.0.0.1/v/3.mp4");
        // This is other's home, so only their two videos should be listed, not the one by me.
        UserHomeActivity home = start(UserHomeActivity.class, new Intent(app, UserHomeActivity.class).putExtra("userId", other.id));
        UserWorksFragment works = (UserWorksFragment) ((androidx.fragment.app.FragmentPagerAdapter)
                ((ViewPager) home.findViewById(R.id.vp_content)).getAdapter()).getItem(0);
        // The works fragment is the pager's item 0. Its adapter is created late, so null is
        // checked before the size.
        waitFor("works", () -> works.adapter != null && works.adapter.getData().size() == 2);
        View row = item(works.mRecyclerView, 0);
        // Row 0 is "second", the later video, so the works run newest first.
        assertEquals("second", text(row, R.id.tv_description));
        row.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailsActivityV2.class.getName(), opened.getComponent().getClassName());
        assertEquals(second.vid, ((VideoListEncapsulation) opened.getSerializableExtra("params")).vid);

        // Sent to the background and back, the player sets the video on show up again.
        ActivityController<VideoDetailsActivityV2> player = Robolectric.buildActivity(VideoDetailsActivityV2.class, opened).setup();
        waitFor("video shown", () -> player.get().current >= 0);
        View shown = player.get().playTextureView;
        player.pause().stop().restart().start().resume();
        // A different texture view after the stop, restart and resume shows the player rebuilt its
        // video surface.
        assertNotSame(shown, player.get().playTextureView);
    }

    @Test
    public void realNameFormAsksForTheVerificationOfNameAndNumber() {
        RealInputDataActivity form = openRealName(startApp());
        // The camera permission is granted up front, so the step is not stopped by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        form.etInputIdName.setText("Zhang San");
        // The number has 18 characters and ends in a lowercase x.
        form.etInputIdNO.setText("11010519491231002x");
        form.findViewById(R.id.tv_real_next_step).performClick();
        waitFor("verification asked", () -> form.presenter.getRequestCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The backend keeps the verification request under a token valued "userId/name/number",
        // with the x upper-cased.
        assertTrue(SocialApi.tokens().containsValue(me.id + "/Zhang San/11010519491231002X"));
        // The verification service is not available here: the form stays open, nothing is confirmed.
        assertFalse(form.isFinishing());
    }

    @Test
    public void realNameFormRefusesAShortOrWrongNumber() {
        RealInputDataActivity form = openRealName(startApp());
        form.etInputIdName.setText("Zhang San");
        // Ten digits are refused on the device for their length, and no request is sent.
        form.etInputIdNO.setText("1101051949");
        form.findViewById(R.id.tv_real_next_step).performClick();
        // The click listener takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.s_card_number_lens), ShadowToast.getTextOfLatestToast());
        assertEquals(0, form.presenter.getRequestCount());

        // This number has the right length but the backend refuses it, and its message is shown as
        // a toast.
        form.etInputIdNO.setText("110105194912310021");
        form.findViewById(R.id.tv_real_next_step).performClick();
        waitFor("refusal", () -> form.presenter.getRequestCount() == 0);
        assertEquals("the name or ID number is not valid", ShadowToast.getTextOfLatestToast());
    }

    // ---- the steps ----

    /** A user, on their own phone, posts to the backend. */
    private void acts(State.User user, String path, String form) throws IOException {
        // Each call opens its own connection to the backend's port and sends the user's token
        // header, as the app would.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT + "/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("token", user.token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any answer other than 200 fails the test, and the body is closed unread.
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }

    private MainActivity startApp() {
        // throughSplash takes the app past the splash, and the main screen is then started
        // directly.
        AppTestSupport.throughSplash();
        return start(MainActivity.class, MainActivity.createIntent(app));
    }

    /** The me tab's entry; the screen it starts. */
    private Intent meEntry(MainActivity main, int id) {
        // Tab 4 is the me tab. The entry with the given id starts a screen, and its intent is
        // returned for start().
        main.tabBar.getTabItem(4).performClick();
        main.fragments[4].requireView().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private SocialCircleNoticeActivity openNotices(MainActivity main) {
        SocialCircleNoticeActivity notices = start(SocialCircleNoticeActivity.class, meEntry(main, R.id.tv_social_notice));
        // Waiting for a non-empty list means the seeded data must give at least one notice.
        waitFor("notices", () -> !notices.adapter.getData().isEmpty());
        return notices;
    }

    private SocialCircleNoticeDetailsActivity openDetails(SocialCircleNoticeActivity notices, int position) {
        item(notices.mRecyclerView, position).performClick();
        SocialCircleNoticeDetailsActivity details = start(SocialCircleNoticeDetailsActivity.class,
                shadowOf(notices).getNextStartedActivity());
        // post stays null until the details screen has fetched the post.
        waitFor("post", () -> details.post != null);
        return details;
    }

    private RealInputDataActivity openRealName(MainActivity main) {
        return start(RealInputDataActivity.class, meEntry(main, R.id.tv_real_name));
    }

    private FocusFragment openFound(MainActivity main, int size) {
        main.tabBar.getTabItem(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The found tab holds child fragments, and the first one is the followed-platforms list.
        FocusFragment focus = (FocusFragment) main.fragments[1].getChildFragmentManager().getFragments().get(0);
        waitFor("platforms", () -> focus.adapter != null && focus.adapter.getData().size() == size);
        return focus;
    }

    private void follow(PlatformDetailsActivity details) {
        details.findViewById(R.id.tv_follow).performClick();
        // The success toast is the only sign the follow went through.
        waitFor("followed", () -> app.getString(R.string.s_follow_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Nothing is laid out by itself under Robolectric. Measuring at 1080x4000 and laying out
     * creates rows for the positions that fit, so findViewByPosition can return one; for a row
     * past those 4000 pixels it returns null.
     */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
