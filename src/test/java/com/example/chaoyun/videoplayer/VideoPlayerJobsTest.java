/*
 * Drives the app's video screens under Robolectric against the in-process backend, from a fresh
 * app with two registered users. setUp stores one clip through VideoApi and attaches its URL to a
 * circle post by the other user. The first test goes through startMain and openCircle to the post,
 * follows the started intent into VideoViewActivityV2, then checks playing, pausing and saving.
 * The second test reaches the home video feed and drives the share dialog's cells. Asynchronous
 * backend work is awaited with waitFor, and RecyclerViews are measured and laid out at fixed sizes
 * so findViewByPosition has bound rows to return.
 */
package com.example.chaoyun.videoplayer;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.register;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.HomeFragmentV3;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleFragment;
import com.example.chaoyun.videoplayer.activity.VideoFeedFragment;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV2;
import com.example.chaoyun.videoplayer.dialog.VpShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.SocialApi;
import backend.State;
import backend.VideoApi;

/** Videos: a social circle video post played full screen, paused and saved; a home video shared. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerJobsTest {

    /**
     * The Robolectric application, queried for started activities, broadcasts, granted permissions
     * and system services.
     */
    private Application app;
    /**
     * Author of the circle post and of the home video; its id is what the SocialApi calls take.
     */
    private State.User other;
    /**
     * URL returned by VideoApi.putFile for the stored clip, shared by the post and the home video.
     */
    private String videoUrl;

    @Before
    public void setUp() {
        // Must come before register and every backend call, so each test starts from its own empty
        // state.
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        other = register("13800000002");
        register("13800000001");
        // The post is created as text and only then gets a video by setting its videoUrl field, so
        // the circle list shows it as a video post.
        SocialApi.Post post = SocialApi.addPost(other.id, "my clip");
        videoUrl = VideoApi.putFile("clip.mp4", "clip bytes");
        post.videoUrl = videoUrl;
        // The device has shared storage the app may read and manage, and its media player can
        // play any file.
        ShadowEnvironment.addExternalDir("sdcard");
        // Reading, writing and managing storage are all granted, so both the download and the
        // later save to the album can write files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Every data source reports a 5000 ms duration and no preparation delay, so the shadow
        // player can prepare and start playing without a real decoder.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @Test
    public void videoPostPlaysFullScreenPausesOnTapAndSavesOnLongPress() {
        SocialCircleFragment circle = openCircle();
        // Tapping the thumbnail starts the download; while it runs, adapter position 0 is held in
        // loadingVideos.
        item(circle).findViewById(R.id.iv_sc_video).performClick();
        assertTrue(circle.adapter.loadingVideos.contains(0));
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor("player screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivityV2.class.getName(), intent.getComponent().getClassName());
        // Once the player has been launched, position 0 has left the loading set.
        assertFalse(circle.adapter.loadingVideos.contains(0));
        // The player is handed a local file path rather than the URL; reading it back as "clip
        // bytes" shows the download stored the clip's content.
        String local = intent.getStringExtra("camera_video_path");
        assertEquals("clip bytes", read(local));

        // setup() runs create, start and resume, so the player begins on its own.
        ActivityController<VideoViewActivityV2> screen = Robolectric.buildActivity(VideoViewActivityV2.class, intent).setup();
        VideoViewActivityV2 player = screen.get();
        waitFor("playing", () -> VideoViewActivityV2.getPlayer(player).isPlaying2());
        // Sent to the background and back, it plays on.
        screen.pause().stop().restart().start().resume();
        assertTrue(VideoViewActivityV2.getPlayer(player).isPlaying2());
        // A tap on the texture view pauses playback and makes iv_like_animation_zt visible.
        player.playTextureView.performClick();
        assertFalse(VideoViewActivityV2.getPlayer(player).isPlaying2());
        assertEquals(View.VISIBLE, player.iv_like_animation_zt.getVisibility());

        // A long press opens a dialog; its tv_save_img item is the save action.
        player.playTextureView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_img).performClick();
        // The toast is compared with the string resource rather than literal text, so the check
        // holds in any locale.
        waitFor("saved", () -> player.getString(R.string.s_saved_to_album).equals(ShadowToast.getTextOfLatestToast()));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked: a media scanner request whose path equals the
        // downloaded file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(local, scan.getData().getPath());
    }

    @Test
    public void homeVideoSharedFromTheFeedSendsItsLinkAndCountsTheShare() {
        // Added before startMain, so the feed's first load includes this video.
        SocialApi.Video video = SocialApi.addVideo(other.id, "home clip", videoUrl);
        MainActivity main = startMain();
        // fragments[0] is the home fragment, and index 1 of its own fragments is the video feed.
        VideoFeedFragment<?> feed = (VideoFeedFragment<?>) ((HomeFragmentV3) main.fragments[0]).fragments.get(1);
        waitFor("home videos", () -> feed.videos.size() == 1);
        // The feed has made video 0 its current one, which is the state the share button acts on.
        waitFor("playing", () -> feed.current == 0);
        feed.tvShare.performClick();
        // Idling runs the dialog fragment's posted show, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        VpShareDialog share = (VpShareDialog) feed.getChildFragmentManager().findFragmentByTag("VpShareDialog");
        // The dialog's presenter is set after it is shown, and the cells are built only once it
        // exists.
        waitFor("share dialog", () -> share.presenter != null);
        RecyclerView cells = share.mRecyclerView;
        // A fixed 1080 x 1920 layout binds all seven cells, so findViewByPosition returns views.
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 1080, 1920);
        assertEquals(7, cells.getAdapter().getItemCount());
        // Cell 5 copies the link and leaves the panel open; cell 1 is the first platform.
        cells.getLayoutManager().findViewByPosition(5).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy cell puts the video's video_url on the clipboard, not its share_url.
        assertEquals(feed.videos.get(0).video_url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        cells.getLayoutManager().findViewByPosition(1).performClick();
        // Cell 1 starts a chooser that wraps the ACTION_SEND intent as EXTRA_INTENT; the sent text
        // is the title, a newline, then share_url.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("home clip\n" + feed.videos.get(0).share_url, send.getStringExtra(Intent.EXTRA_TEXT));
        // The dialog is dismissed once the share is reported, and by then the backend has recorded
        // exactly one share, of type "weixin".
        waitFor("share counted", () -> share.getDialog() == null);
        assertEquals(List.of("weixin"), video.shareTypes);
    }

    /**
     * Reads the whole file as UTF-8; an IOException becomes an AssertionError, so a missing
     * download shows up as a test failure.
     */
    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The logged-in start up to the main screen. */
    private MainActivity startMain() {
        // throughSplash runs first so the main screen opens logged in.
        AppTestSupport.throughSplash();
        return start(MainActivity.class, MainActivity.createIntent(app));
    }

    /** The main screen's circle tab. */
    private SocialCircleFragment openCircle() {
        MainActivity main = startMain();
        // Tab 2 is the circle; its fragment sits at the same index in fragments.
        main.tabBar.getTabItem(2).performClick();
        SocialCircleFragment circle = (SocialCircleFragment) main.fragments[2];
        // Waits for the single post from setUp before any row is touched.
        waitFor("posts", () -> circle.adapter.getData().size() == 1);
        return circle;
    }

    /**
     * Lays the list out at 1080 x 4000 so position 0 is bound, then returns that row; it returns
     * null if nothing was bound.
     */
    private static View item(SocialCircleFragment circle) {
        RecyclerView list = circle.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(0);
    }
}
