package com.example.chaoyun;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.example.chaoyun.module.me.vo.MemberVo;

import common.app.core.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;

/** The splash ad: shown when the configs turn it on, within its daily cap, then on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        SpUtils.putValue("agreement", true);
        MemberVo member = new MemberVo();
        member.user_id = "10001";
        WrapperApplication.setLoginInfo(member);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        State.get().configs.put("ad_app_start_status", 1);
        State.get().configs.put("out_ad_platform", 1);
        State.get().configs.put("ad_app_start_one_day_times", 1);
    }

    private String nextAfterSplash() {
        SplashActivity splash = AppTestSupport.start(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        waitFor("next screen", () -> nextStarted(splash) != null);
        return nextStarted(splash);
    }

    @Test
    public void configuredAdShowsThenGoesOnWhenNoAdLoads() {
        assertEquals(SplashAdvertisingActivity.class.getName(), nextAfterSplash());
        SplashAdvertisingActivity ad = AppTestSupport.start(SplashAdvertisingActivity.class,
                SplashAdvertisingActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        waitFor("screen after the ad", () -> nextStarted(ad) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(ad));
    }

    @Test
    public void dailyCapReachedSkipsTheAd() {
        SpUtils.putValue("this_ad_time", System.currentTimeMillis());
        SpUtils.putValue("this_ad_opening", 1);
        assertEquals(MainActivity.class.getName(), nextAfterSplash());
    }
}
