/*
 * Exercises the splash advertising screen against the backend's configs. Setup resets the app,
 * marks the agreement accepted and stores a logged-in member. It grants the permissions the ad
 * screen checks and enables the start ad on platform 1 with a cap of one show a day, a media id
 * and a slot key. Each test first runs the splash to learn which screen it opens, then builds the
 * ad screen directly. Timing tests drive the countdown by advancing the main looper's clock.
 */
package com.example.chaoyun;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chaoyun.module.me.vo.MemberVo;

import common.app.core.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import backend.State;

/** The splash ad's countdown and skip with its daily cap, the permissions it asks for, review mode, an ad that loads nothing, and no ad platform configured. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        SpUtils.putValue("agreement", true);
        MemberVo member = new MemberVo();
        member.user_id = "10001";
        // A stored member makes the splash skip login, so it opens the ad screen or main.
        WrapperApplication.setLoginInfo(member);
        // Granted up front so the ad screen asks for nothing; the permission test denies one
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        State.get().configs.put("ad_app_start_status", 1);
        State.get().configs.put("out_ad_platform", 1);
        // One show a day: once it is used, the splash goes past the ad.
        State.get().configs.put("ad_app_start_one_day_times", 1);
        State.get().configs.put("ad_media_id", "1110");
        State.get().configs.put("ad_app_start_key", "8863364436303842593");
    }

    @Test
    public void adCountsDownAndSkipGoesOnToMain() {
        SplashAdvertisingActivity ad = openAd();
        TextView skip = skipButton(ad);
        // The count starts at 5 and drops by one per second of looper time, so one second later it
        // reads 4 and no screen has been started yet.
        assertEquals("跳过 5", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 4", skip.getText().toString());
        assertNull(nextStarted(ad));
        // Showing the ad records one opening in the preferences, which the daily cap is checked
        // against.
        assertEquals(1, SpUtils.getValue("this_ad_opening", 0));

        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Skipping goes to main at once instead of waiting out the remaining four seconds.
        assertEquals(MainActivity.class.getName(), nextStarted(ad));
        // The day's one show is used up: the next start goes straight on.
        assertEquals(MainActivity.class.getName(), nextAfterSplash());
    }

    @Test
    public void adGoesOnWhenTheCountdownEnds() {
        SplashAdvertisingActivity ad = openAd();
        // After 4 s the count is at 1 and nothing has started; 2 s more pass the end of the 5 s
        // count, which opens main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(nextStarted(ad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextStarted(ad));
    }

    @Test
    public void permissionGrantedWhenAskedGoesOnToTheAd() {
        // With one permission denied, the ad screen must request exactly that one before it shows
        // the ad.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashAdvertisingActivity ad = openAd();
        ShadowActivity.PermissionsRequest asked = shadowOf(ad).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), List.of(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric delivers no permission result by itself, so it is passed by hand with the
        // request's own code and names; the grant just before makes any recheck succeed as well.
        ad.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // A countdown starting again from 5 shows the ad loaded once the permission came.
        assertEquals("跳过 5", skipButton(ad).getText().toString());
    }

    @Test
    public void reviewModeLeavesTheAdSdkOffSoNoAdShows() {
        // Review mode keeps the ad SDK off: no placeholder is added to the container and no
        // opening is counted.
        State.get().configs.put("app_verify", 1);
        SplashAdvertisingActivity ad = openAd();
        // Here the screen moves on later rather than during start, so the test waits for it.
        waitFor("screen after the ad", () -> nextStarted(ad) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(ad));
        assertEquals(0, ad.splashContainer.getChildCount());
        assertEquals(0, SpUtils.getValue("this_ad_opening", 0));
    }

    @Test
    public void adWithoutMediaIdAndKeyLoadsNothingAndGoesOn() {
        // Without the media id and slot key the ad loads nothing, and the screen must still move
        // on.
        State.get().configs.remove("ad_media_id");
        State.get().configs.remove("ad_app_start_key");
        SplashAdvertisingActivity ad = openAd();
        waitFor("screen after the ad", () -> nextStarted(ad) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(ad));
    }

    @Test
    public void platformTwoLoadsNoAdAndGoesStraightOn() {
        State.get().configs.put("out_ad_platform", 2);
        SplashAdvertisingActivity ad = openAd();
        // Platform 2 moves on during start itself, so no wait is needed before reading the next
        // screen.
        assertEquals(MainActivity.class.getName(), nextStarted(ad));
    }

    @Test
    public void noAdPlatformGoesStraightOn() {
        // Platform 0 takes the same immediate path as platform 2.
        State.get().configs.put("out_ad_platform", 0);
        SplashAdvertisingActivity ad = openAd();
        assertEquals(MainActivity.class.getName(), nextStarted(ad));
    }

    private SplashAdvertisingActivity openAd() {
        // The splash is checked first, so each test covers what the splash would open under the
        // same configs.
        assertEquals(SplashAdvertisingActivity.class.getName(), nextAfterSplash());
        return start(SplashAdvertisingActivity.class,
                SplashAdvertisingActivity.getStartIntent(RuntimeEnvironment.getApplication()));
    }

    private String nextAfterSplash() {
        SplashActivity splash = start(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        waitFor("next screen", () -> nextStarted(splash) != null);
        // getNextStartedActivity consumes the recorded intent, while nextStarted only peeks at it.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** The ad SDK's skip button on the placeholder it put in the splash container. */
    private static TextView skipButton(SplashAdvertisingActivity ad) {
        // The first child of the container is the SDK's placeholder, and its first child is the
        // skip text.
        return (TextView) ((ViewGroup) ad.splashContainer.getChildAt(0)).getChildAt(0);
    }
}
