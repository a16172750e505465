package com.example.chaoyun.module.live;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.EditText;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import backend.SocialApi;
import backend.State;
import common.app.core.util.SpUtils;

/** Going live from the me tab: the ready info, the room name, and the push SDK's refused licence. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    private Application app;
    private State.User me;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        me = register("13800000001");
        // The device has a camera: the live screen looks up the first one.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    @Test
    public void liveOpensWithTheReadyInfoAndARefusedLicenceKeepsThePreparation() {
        LiveActivity live = openLive();
        waitFor("ready info", () -> LiveActivity.getReadyInfo(live) != null);
        assertEquals(me.nickName + "'s room", live.tvCoverName.getText().toString());

        live.tvCoverName.setText("evening show");
        live.findViewById(R.id.tv_begin_live).performClick();
        waitFor("licence refusal", () -> "startRTMPPush: license 校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, live.rlLivePrepare.getVisibility());
        assertEquals("evening show", SocialApi.room(me.id).roomName);
        assertEquals("live_" + SocialApi.room(me.id).liveId, SocialApi.room(me.id).groupId);
    }

    private LiveActivity openLive() {
        SpUtils.putValue("agreement", true);
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
        waitFor("main screen", () -> nextStarted(splash) != null);
        shadowOf(splash).getNextStartedActivity();
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app));
        main.tabBar.getTabItem(4).performClick();
        main.fragments[4].getView().findViewById(R.id.tv_live).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        return start(LiveActivity.class, next);
    }

    private State.User register(String phone) {
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("register code", () -> State.get().phoneCodes.get(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor("registered", () -> State.get().usersByPhone.get(phone) != null && nextStarted(login) != null);
        shadowOf(login).getNextStartedActivity();
        return State.get().usersByPhone.get(phone);
    }
}
