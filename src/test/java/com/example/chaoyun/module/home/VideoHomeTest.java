/*
 * Exercises the video home and a user's video lists through real screens against backend state
 * seeded in setUp: one user posts two videos, and a second user is registered as the viewer. Each
 * test starts the app through the splash and reaches its fragments by position: fragment 0 of the
 * main screen is the home, and page 1 of the home is the feed. The tests wait on asynchronous
 * loads with waitFor, then check adapters, laid-out views and toasts. The release test also flips
 * the backend config "open_submit_video" between submissions to show how the home reacts when
 * releasing is switched off.
 */
package com.example.chaoyun.module.home;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.register;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.me.ui.UserLikeFragment;
import com.example.chaoyun.module.me.ui.UserWorksFragment;
import com.example.chaoyun.videoplayer.activity.ReleasedVideoActivity;
import com.example.chaoyun.videoplayer.activity.VideoFeedFragment;
import com.example.chaoyun.videoplayer.dialog.VpShareDialog;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.SocialApi;
import backend.State;

/** The video home (recommended feed, releasing a video) and the user's liked videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoHomeTest {

    private Application app;
    /**
     * The registered user whose home, liked list and works are checked.
     */
    private State.User me;
    /**
     * Kept so the favourite test can point its share dialog at this video by vid.
     */
    private SocialApi.Video first;

    @Before
    public void setUp() {
        // Resets app and backend state so each test starts with no users or videos.
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        State.User other = register("13800000002");
        me = register("13800000001");
        // Both videos come from the other user, so the feed has two entries and the viewer's own
        // works list starts empty.
        first = SocialApi.addVideo(other.id, "first video", "http://127.0.0.1/v/1.mp4");
        SocialApi.addVideo(other.id, "second video", "http://127.0.0.1/v/2.mp4");
    }

    @Test
    public void homeShowsTheRecommendedFeedNewestFirst() {
        MainActivity main = startApp();
        HomeFragmentV3 home = (HomeFragmentV3) main.fragments[0];
        // Page 1 of the home pager is the recommended feed, which matches the current-item check
        // below.
        VideoFeedFragment<?> feed = (VideoFeedFragment<?>) home.fragments.get(1);
        waitFor("videos", () -> feed.videos.size() == 2);
        assertEquals(1, ((ViewPager) home.mViewPager).getCurrentItem());
        // The second video was added last and comes first, so the list is newest first.
        assertEquals("second video", feed.videos.get(0).description);
        assertEquals("second video", feed.tvDescription.getText().toString());
    }

    @Test
    public void favoritedVideoShowsInTheLikedList() {
        MainActivity main = startApp();
        VideoListVo.ListBean video = new VideoListVo.ListBean();
        // Only the vid is filled in, which is all the share dialog is given to identify the video
        // being favourited.
        video.vid = first.vid;
        VpShareDialog share = VpShareDialog.newInstance(video);
        share.show(main.getSupportFragmentManager(), "share");
        // The dialog sets up its presenter after it is shown, and toggleFavorite needs it.
        waitFor("share dialog", () -> share.presenter != null);
        share.toggleFavorite();
        // The success toast is the signal that the favourite call finished.
        waitFor("favorite", () -> main.getString(R.string.s_collection_success).equals(ShadowToast.getTextOfLatestToast()));

        // The user's home, as the web shell opens it for a user id.
        UserHomeActivity home = start(UserHomeActivity.class,
                new Intent(app, UserHomeActivity.class).putExtra("userId", me.id));
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(1);
        // Page 1 of vp_content was selected above, so the liked-videos fragment is looked up among
        // the attached fragments by type rather than by position.
        UserLikeFragment likes = (UserLikeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserLikeFragment).findFirst().get();
        waitFor("liked videos", () -> likes.adapter != null && likes.adapter.getData().size() == 1);
        RecyclerView list = likes.mRecyclerView;
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its item views, so
        // findViewByPosition(0) returns a view instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView description = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_description);
        assertEquals("first video", description.getText().toString());
    }

    @Test
    public void releasedVideoIsSubmittedAndReleasingOffHidesTheButton() {
        MainActivity main = startApp();
        HomeFragmentV3 home = (HomeFragmentV3) main.fragments[0];
        chooseRelease(home);
        waitFor("release screen", () -> nextStarted(main) != null);
        // The intent the home started is taken off the queue and used to create the release
        // screen.
        ReleasedVideoActivity release = start(ReleasedVideoActivity.class, shadowOf(main).getNextStartedActivity());
        // The backend's releasing switch is still 1 here; later it is set to 0.
        assertEquals(1, release.videoConfig.open_submit_video);
        // The description field's parent holds the screen's controls, so they are reached by child
        // index.
        ViewGroup page = (ViewGroup) release.etDescription.getParent();
        // Child 1 starts a picker, and that request is answered with RESULT_OK and a content video
        // URI, as if a video had been chosen.
        page.getChildAt(1).performClick();
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        release.etDescription.setText("my video");
        // Child 3 submits, and the screen finishing marks the submission as done.
        page.getChildAt(3).performClick();
        waitFor("submitted", release::isFinishing);

        UserHomeActivity mine = start(UserHomeActivity.class, new Intent(app, UserHomeActivity.class).putExtra("userId", me.id));
        UserWorksFragment works = (UserWorksFragment) mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserWorksFragment).findFirst().get();
        // The viewer had no works before, so exactly one entry means the submission was stored for
        // this user.
        waitFor("my videos", () -> works.adapter != null && works.adapter.getData().size() == 1);
        assertEquals("my video", works.adapter.getData().get(0).description);

        // Switching releasing off in backend state lets a second try show the blocked path.
        State.get().configs.put("open_submit_video", 0);
        chooseRelease(home);
        waitFor("releasing off", () -> app.getString(R.string.s_publish_videos).equals(ShadowToast.getTextOfLatestToast()));
        // After that refusal the home hides its release button.
        assertEquals(View.GONE, home.ivRelease.getVisibility());
    }

    /** The home screen's release button, then "release video" in its choice. */
    private void chooseRelease(HomeFragmentV3 home) {
        // Opens a choice dialog, and the main looper is idled so that the dialog exists before it
        // is read.
        home.ivRelease.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the latest alert dialog is the release-video choice, and the second idle runs
        // what that click posts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startApp() {
        // Runs the splash first, then creates the main screen from its own intent.
        AppTestSupport.throughSplash();
        return start(MainActivity.class, MainActivity.createIntent(app));
    }
}
