/*
 * Exercises the app's custom widgets on the screens that use them, each test starting from a fresh
 * app and going through the splash to MainActivity. The tests cover the message-tab badge driven
 * by IMServer messages, the SwipeMenuLayout delete row in the conversation list, the circle's
 * NestedRefreshLayout and load-more, and the heart overlay on the video feed. The last test covers
 * the live screen's cover picker, driven through the picture library's result listener. The
 * helpers at the end lay views out at exact sizes and dispatch raw MotionEvents, so gestures run
 * through the widgets' own touch handling. Scroller-driven motion is advanced by idling the main
 * looper for set durations and then drawing, which applies pending scroll positions.
 */
package com.example.chaoyun.widget;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.register;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.home.HomeFragmentV3;
import com.example.chaoyun.module.im.ui.ChatActivity;
import com.example.chaoyun.module.im.ui.ConversationFragment;
import com.example.chaoyun.module.live.LiveActivity;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleFragment;
import com.example.chaoyun.videoplayer.activity.VideoFeedFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.SocialApi;
import backend.State;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.cluster.tabbar.NormalTabItem;
import player.core.VideoPlayer;

/** The widgets on the screens that use them, reached from the start as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetScreensTest {

    /**
     * The Robolectric application, used for system services and the cache directory.
     */
    private Application app;
    /**
     * The user registered second in each test that has two users, and the receiver of the IMServer
     * messages.
     */
    private State.User me;

    @Before
    public void setUp() {
        // Resets app and backend state before anything registers.
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void messageTabBadgeCountsUnreadMessagesFromTheStart() {
        State.User other = register("13800000002");
        me = register("13800000001");
        MainActivity main = startMain();
        NormalTabItem messages = (NormalTabItem) main.tabBar.getTabItem(3);
        // With nothing unread, the badge starts hidden.
        assertEquals(View.GONE, messages.badge.getVisibility());

        // Two text messages from other to me go through the in-process IM server; the badge then
        // reads 2.
        IMServer.sendAs(other.id, V2TIMManager.getMessageManager().createTextMessage("hello"), me.id, null);
        IMServer.sendAs(other.id, V2TIMManager.getMessageManager().createTextMessage("are you there"), me.id, null);
        waitFor("badge", () -> "2".equals(messages.badge.getText().toString()));
        assertEquals(View.VISIBLE, messages.badge.getVisibility());

        // Reading the chat clears the count and hides the badge.
        waitFor("chat switches", () -> WrapperApplication.getRedEnvelopeVo() != null && WrapperApplication.getEnhanceConfigVo() != null);
        // Tab 3 is the conversation list, at fragments[3].
        main.tabBar.getTabItem(3).performClick();
        RecyclerView rows = main.fragments[3].getView().findViewById(R.id.rv_conversation);
        // A 320 x 470 layout binds row 0, the single conversation.
        layout(rows, 320, 470);
        rows.getLayoutManager().findViewByPosition(0).performClick();
        // Starting ChatActivity with the intent the row launched reads the chat, which clears the
        // unread count.
        start(ChatActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor("badge hidden", () -> messages.badge.getVisibility() == View.GONE);
    }

    @Test
    public void swipeLeftOnAConversationOpensItsDeleteMenuThatDeletesIt() {
        State.User other = register("13800000002");
        me = register("13800000001");
        MainActivity main = startMain();
        main.tabBar.getTabItem(3).performClick();
        ConversationFragment list = (ConversationFragment) main.fragments[3];
        // Sent after the tab is shown; the list is then waited on until it holds this one
        // conversation.
        IMServer.sendAs(other.id, V2TIMManager.getMessageManager().createTextMessage("hello"), me.id, null);
        waitFor("conversation", () -> list.conversations.size() == 1);
        RecyclerView rows = list.getView().findViewById(R.id.rv_conversation);
        layout(rows, 320, 470);
        // Each row is a SwipeMenuLayout whose menu contains tv_conversation_delete.
        SwipeMenuLayout row = (SwipeMenuLayout) rows.getLayoutManager().findViewByPosition(0);
        View delete = row.findViewById(R.id.tv_conversation_delete);
        assertTrue(row.isMenuClosed());

        // A swipe longer than the menu opens it while dragging, and it stays open; a tap on the open row closes it.
        touch(rows, MotionEvent.ACTION_DOWN, 300, 32);
        // Moving from 300 to 280 and then to 180 drags 120 px left of the press.
        touch(rows, MotionEvent.ACTION_MOVE, 280, 32);
        touch(rows, MotionEvent.ACTION_MOVE, 180, 32);
        // Once the menu is out, a finger turning back draws it in again.
        touch(rows, MotionEvent.ACTION_MOVE, 200, 32);
        // The drag had been held at the full menu width, so the 20 px turn back leaves scrollX at
        // the delete width minus 20.
        assertEquals(delete.getWidth() - 20, row.getScrollX());
        touch(rows, MotionEvent.ACTION_MOVE, 170, 32);
        // The finger goes left again to 170 and lifts there.
        touch(rows, MotionEvent.ACTION_UP, 170, 32);
        // 400 ms of looper time lets the settle scroll finish; drawing then applies the final
        // scroll position, which isMenuOpen reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        rows.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        assertTrue(row.isMenuOpen());
        // A tap at x = 100, on the open row, closes the menu.
        tap(rows, 100, 32);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        rows.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        assertTrue(row.isMenuClosed());

        // A finger drawn 60 px to the left lets go; the row slides on until the menu is out.
        touch(rows, MotionEvent.ACTION_DOWN, 300, 32);
        // Moves at 280, 260 and 240 give a 60 px drag, shorter than the 120 px drag above, before
        // release.
        for (int x = 280; x >= 240; x -= 20) {
            touch(rows, MotionEvent.ACTION_MOVE, x, 32);
        }
        touch(rows, MotionEvent.ACTION_UP, 240, 32);
        // 1100 ms allows the slide after release to reach the open position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        rows.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));

        assertTrue(row.isMenuOpen());
        assertEquals(SwipeMenuLayout.STATE_OPEN, row.state);
        // The scroll equals the delete width, and the delete view's right edge minus the scroll
        // equals the row width, so the menu ends flush with the row's right edge.
        assertEquals(delete.getWidth(), row.getScrollX());
        assertEquals(row.getWidth(), delete.getRight() - row.getScrollX());

        delete.performClick();
        waitFor("row deleted", () -> list.conversations.isEmpty());
        // Reloading from the server and finding the list still empty shows the delete reached the
        // IM server, not just the list.
        list.loadConversations();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.conversations.isEmpty());
    }

    @Test
    public void pullingTheCircleDownRefreshesItAndItsEndLoadsTheNextPage() {
        me = register("13800000001");
        // Twelve posts, more than the 10 the first page is expected to hold.
        for (int i = 1; i <= 12; i++) {
            SocialApi.addPost(me.id, "post " + i);
        }
        MainActivity main = startMain();
        main.tabBar.getTabItem(2).performClick();
        SocialCircleFragment circle = (SocialCircleFragment) main.fragments[2];
        waitFor("first page", () -> circle.adapter.getData().size() == 10);

        // Showing the end of the list binds the load-more footer, which asks for the next page.
        layout(circle.mRecyclerView, 320, 40000);
        // Laying the list out 40000 px tall shows its end, so the remaining 2 posts are appended.
        waitFor("next page", () -> circle.adapter.getData().size() == 12);

        // Added only now, so the refresh is what brings it in.
        SocialApi.addPost(me.id, "fresh post");
        NestedRefreshLayout refresh = circle.mNestedRefreshLayout;
        layout(refresh, 320, 470);
        // The drag runs down 290 px, from y = 10 to y = 300; right after release the layout
        // reports refreshing.
        touch(refresh, MotionEvent.ACTION_DOWN, 160, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 160, 100);
        touch(refresh, MotionEvent.ACTION_MOVE, 160, 300);
        touch(refresh, MotionEvent.ACTION_UP, 160, 300);
        assertTrue(refresh.isRefreshing());
        waitFor("refreshed", () -> !refresh.isRefreshing());
        // A refresh reloads only the first page, 10 of the now 13 posts, and drops the appended
        // ones.
        assertEquals(10, circle.adapter.getData().size());
        layout(circle.mRecyclerView, 320, 470);
        View first = circle.mRecyclerView.getLayoutManager().findViewByPosition(0);
        // The newest post is at position 0, so the refresh returned the fresh one first.
        assertEquals("fresh post", ((TextView) first.findViewById(R.id.tv_sc_tet)).getText().toString());
    }

    @Test
    public void doubleTapOnTheVideoShowsAHeartThatFloatsAway() {
        me = register("13800000001");
        SocialApi.addVideo(me.id, "first video", "http://127.0.0.1/v/1.mp4");
        // Gives the feed's player a 5000 ms clip with no preparation delay, so the local URL can
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        MainActivity main = startMain();
        VideoFeedFragment<?> feed = (VideoFeedFragment<?>) ((HomeFragmentV3) main.fragments[0]).fragments.get(1);
        // The description is set when the video is bound, which marks the feed as ready.
        waitFor("video", () -> "first video".equals(feed.tvDescription.getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling and then laying out the container at 320 x 470 gives it children, among them the
        // LoveV2 overlay.
        layout(feed.container, 320, 470);
        LoveV2 love = child(feed.container, LoveV2.class);

        // One tap still reaches the video under the hearts: it pauses or resumes.
        boolean playing = VideoPlayer.getInstance().isPlaying2();
        // A single tap toggles playback from whatever state it was in, and adds no heart.
        tap(feed.container, 160, 300);
        assertEquals(!playing, VideoPlayer.getInstance().isPlaying2());
        assertEquals(0, love.getChildCount());
        // A second tap right after the first counts as a double tap and adds one heart view to the
        // overlay.
        tap(feed.container, 160, 300);
        assertEquals(1, love.getChildCount());
        // After 1300 ms the heart's animation has ended and the view has been removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(0, love.getChildCount());
    }

    @Test
    public void coverPickedInTheGalleryIsUploadedAndACancelSendsNothing() throws IOException {
        me = register("13800000001");
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // A camera registered with the camera2 service is there for the live screen to find.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        MainActivity main = startMain();
        // Tab 4's tv_live button launches LiveActivity; its ready info comes from the backend.
        main.tabBar.getTabItem(4).performClick();
        main.fragments[4].getView().findViewById(R.id.tv_live).performClick();
        LiveActivity live = start(LiveActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor("ready info", () -> LiveActivity.getReadyInfo(live) != null);

        // The library drops a second open within 600 ms of elapsedRealtime; the test device has just booted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Tapping the cover opens the picture library's selector activity.
        live.findViewById(R.id.iv_cover).performClick();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), nextStarted(live));

        // Backing out of the library's gallery changes nothing.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onCancel();
        // The cancel is handled on the main looper; the room's cover then stays an empty string.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SocialApi.room(me.id).coverImage);

        // The user picks a photo in the library's gallery: it hands the choice to the screen's listener.
        File photo = new File(app.getCacheDir(), "cover.jpg");
        // Writes a real 64 x 64 JPEG at quality 90 into the cache, so the upload has a file to
        // read.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked media carries the same file as both path and real path, with its MIME type.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/jpeg");
        // The result list is handed straight to the listener the screen registered with the
        // library.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        waitFor("cover uploaded", () -> !SocialApi.room(me.id).coverImage.isEmpty());
        // The backend stores the cover as the local path it was given.
        assertEquals(photo.getPath(), SocialApi.room(me.id).coverImage);
    }

    // ---- the steps ----

    /** The logged-in start: the splash opens the main screen. */
    private MainActivity startMain() {
        AppTestSupport.throughSplash();
        return start(MainActivity.class, MainActivity.createIntent(app));
    }

    /**
     * Measures the view with EXACTLY specs and lays it out at the origin, so its children are
     * bound and positioned.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * One event with down and event time both taken from uptimeMillis and meta state 0; it goes
     * back to the pool after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A press and a release at the same point with no move between them.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Returns the first direct child of the given type, without searching deeper; if none is found
     * it throws an AssertionError naming the type.
     */
    private static <V extends View> V child(ViewGroup group, Class<V> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
