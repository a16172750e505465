/*
 * Drives the live-streaming flow end to end under Robolectric and checks the live screen against
 * the backend's State and SocialApi records. Each test registers a user, goes through the splash
 * and main screens to the me tab's live entry, and then works the live screen. setUp resets the
 * app, registers the room owner, adds a filter keyword for barrage text and gives the shadow
 * CameraManager one camera. openLive stores the main screen in the main field, which the first
 * test reuses to reach the home tab's live list. Because starting the push ends in a licence
 * refusal, the first test builds and shows the countdown dialog itself.
 */
package com.example.chaoyun.module.live;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.register;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.SplashActivity;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.SocialApi;
import backend.State;
import common.app.core.util.SpUtils;

/** Going live from the me tab: the ready info, the room name, the promoted link, the push SDK's refused licence, closing; the rooms on air. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    private Application app;
    private State.User me;
    /**
     * Set by openLive, so it is only valid after a test has opened the live screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        // This user owns the room, so the tests read its name, group and promotion through
        // SocialApi.room(me.id).
        me = register("13800000001");
        // Barrage text containing this keyword comes back masked: "a spam word" becomes "a ****
        // word" in the first test.
        State.get().filterKeywords.add("spam");
        // The device has a camera: the live screen looks up the first one.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    @Test
    public void liveOpensWithTheReadyInfoAndTheCountdownStartsOnlyBehindTheRefusedLicence() {
        LiveActivity live = openLive();
        // The ready info loads asynchronously, so the tests wait for it before using controls that
        // depend on it.
        waitFor("ready info", () -> LiveActivity.getReadyInfo(live) != null);
        assertEquals(me.nickName + "'s room", live.tvCoverName.getText().toString());
        // The beauty panel shows its items side by side.
        live.findViewById(R.id.ll_beauty).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not lay views out by itself, so the beauty list is measured and laid
        // out at 320x100 to create its item views. More than one child in a 100-pixel-high box
        // shows the items run across.
        live.rvBeauty.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        live.rvBeauty.layout(0, 0, 320, 100);
        assertTrue(live.rvBeauty.getChildCount() > 1);

        live.tvCoverName.setText("evening show");
        // Starting the push saves the edited room name to the backend before the licence refusal.
        // The prepare panel therefore stays visible while the room record already holds the new
        // name and a group id of "live_" plus the live id.
        live.findViewById(R.id.tv_begin_live).performClick();
        waitFor("licence refusal", () -> "startRTMPPush: license 校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, live.rlLivePrepare.getVisibility());
        assertEquals("evening show", SocialApi.room(me.id).roomName);
        assertEquals("live_" + SocialApi.room(me.id).liveId, SocialApi.room(me.id).groupId);
        // The room is on air: the home screen's live list shows it.
        main.fragments[0].requireView().findViewById(R.id.tv_live).performClick();
        LookLiveActivity rooms = start(LookLiveActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor("rooms on air", () -> rooms.adapter.getData().size() == 1);
        assertEquals(SocialApi.room(me.id).liveId, rooms.adapter.getData().get(0).room_num);

        // The licence stand-in always refuses, so the countdown the code opens after the check starts here, behind it.
        CountdownDialog countdown = new CountdownDialog(live, live, live.pushInfo);
        // Once the main looper runs, the dialog's counter reads 3.
        countdown.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ((TextView) countdown.getDialog().findViewById(R.id.tv_countdown)).getText().toString());
        // Three seconds of looper time run the countdown to its end. The dialog then closes, and
        // the live screen shows its on-air bar with the room id.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(countdown.isShowing());
        assertEquals(View.VISIBLE, live.llLiveBottom.getVisibility());
        assertEquals("room " + SocialApi.room(me.id).liveId, live.tvRoomId.getText().toString());
        // The online count is awaited rather than read at once, because it arrives after the room
        // is on air.
        waitFor("online count", () -> "1 online".equals(live.tvOnline.getText().toString()));

        // A barrage line goes out with the backend's filter keywords masked.
        live.findViewById(R.id.tv_live_comments).performClick();
        // The comment button opens an input dialog, which is the latest dialog shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_comments)).setText("a spam word");
        input.findViewById(R.id.tv_send_code).performClick();
        // The sent line is the last entry of the barrage adapter's data.
        waitFor("barrage sent", () -> "a **** word".equals(LiveActivity.getBarrageAdapter(live).getData().get(LiveActivity.getBarrageAdapter(live).getData().size() - 1).text));
    }

    @Test
    public void promotedLinkIsSavedAndClosingTheRoomStopsThePusher() {
        LiveActivity live = openLive();
        waitFor("ready info", () -> LiveActivity.getReadyInfo(live) != null);
        // The promote button opens a choice list. Item 0 leads to the link dialog, which is
        // awaited because it appears only after the choice.
        live.findViewById(R.id.ll_promote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("link dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_input_link) != null);
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.et_input_link)).setText("http://127.0.0.1/shop");
        ((EditText) link.findViewById(R.id.et_input_link_name)).setText("my shop");
        link.findViewById(R.id.tv_save_link_name).performClick();
        waitFor("promotion saved", () -> SocialApi.room(me.id).promotion.containsKey("extend_url"));
        // The promotion is stored as strings. This first choice stores mode "2" and icon "1", and
        // the title is the name typed in.
        assertEquals("2", SocialApi.room(me.id).promotion.get("extend_mode"));
        assertEquals("my shop", SocialApi.room(me.id).promotion.get("extend_title"));
        assertEquals("1", SocialApi.room(me.id).promotion.get("extend_icon"));

        // The back arrow asks before closing the room, and its confirm button finishes the live
        // screen.
        live.findViewById(R.id.iv_common_arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
        assertTrue(live.isFinishing());
        // Bound views drop clicks until the main looper has run once after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anotherGroupsMessagesAreDroppedBeforeAndAfterTheRoomIsReady() {
        // A second account creates a work group that includes the test user, so that group's
        // messages reach the live screen's IM listener.
        IMServer.importAccount("friend", "friend", null);
        String team = IMServer.createGroup("friend", V2TIMManager.GROUP_TYPE_WORK, null, "team", me.id);
        LiveActivity live = openLive();
        // The room's group is not joined yet: a chat group's text and card arrive.
        IMServer.sendAs("friend", V2TIMManager.getMessageManager().createTextMessage("hello"), null, team);
        IMServer.sendAs("friend", V2TIMManager.getMessageManager().createCustomMessage("{\"businessID\":\"card\"}".getBytes()), null, team);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("ready info", () -> LiveActivity.getReadyInfo(live) != null);
        // This card arrives after the ready info, once the room's group is known, and it still
        // comes from the other group.
        IMServer.sendAs("friend", V2TIMManager.getMessageManager().createCustomMessage("{\"businessID\":\"card\"}".getBytes()), null, team);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the barrage list nor the last custom message takes anything from the other
        // group.
        assertTrue(LiveActivity.getBarrageAdapter(live).getData().isEmpty());
        assertEquals("", LiveActivity.getLastCustomMessage(live));
    }

    /**
     * The agreement flag lets the splash go on to the main screen. The splash's start intent is
     * consumed so that later getNextStartedActivity calls see only screens the test opens. Tab 4
     * is the me tab, whose live entry must start LiveActivity.
     */
    private LiveActivity openLive() {
        SpUtils.putValue("agreement", true);
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
        waitFor("main screen", () -> nextStarted(splash) != null);
        shadowOf(splash).getNextStartedActivity();
        main = start(MainActivity.class, MainActivity.createIntent(app));
        main.tabBar.getTabItem(4).performClick();
        main.fragments[4].getView().findViewById(R.id.tv_live).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        return start(LiveActivity.class, next);
    }

}
