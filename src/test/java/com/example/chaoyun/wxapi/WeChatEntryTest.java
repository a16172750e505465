/*
 * Sends WeChat SDK responses to the app's entry activities the way the WeChat app does, through
 * MMessageActV2. deliver writes the response into a bundle, adds the token key, addresses the
 * entry class with the app id, and then starts the activity Robolectric recorded. Received is
 * registered on the default EventBus in setUp and collects, in order, what the entry screens post.
 * The tests check the posted event, the toast shown for a cancelled payment, and that each entry
 * screen finishes.
 */
package com.example.chaoyun.wxapi;

import static com.example.chaoyun.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.AppConfig;
import app.core.base.event.model.AuthEvent;
import app.core.base.event.model.PayEvent;

/** WeChat's answers, delivered through the WeChat SDK's message channel to the app's entry screens. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    private Application app;
    /**
     * One subscriber per test instance, so events from earlier tests are not in this list.
     */
    private final Received received = new Received();

    @Before
    public void setUp() {
        // Resets the app before the subscriber goes onto the event bus.
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(received);
    }

    @Test
    public void cancelledPaymentIsPostedAndShown() {
        PayResp resp = new PayResp();
        // A user-cancelled payment response.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity entry = deliver(WXPayEntryActivity.class, resp);
        // The PayEvent carries the response's error code unchanged.
        assertEquals(-2, ((PayEvent) received.events.get(0)).errCode);
        // A cancel is also shown to the user as the cancellation toast.
        assertEquals(app.getString(R.string.s_for_cancellation), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void signInCodeIsPosted() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // A sign-in response carrying only an auth code.
        resp.code = "auth-code-1";
        Activity entry = deliver(WXEntryActivity.class, resp);
        // The AuthEvent carries the code from the response.
        assertEquals("auth-code-1", ((AuthEvent) received.events.get(0)).code);
        assertTrue(entry.isFinishing());
    }

    /** Sends resp to the entry screen as WeChat does (the SDK's channel, checksum and token) and starts it. */
    private <T extends Activity> T deliver(Class<T> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle, which is where the entry screen's
        // handler reads them back.
        resp.toBundle(bundle);
        // The token entry the SDK's receiving side looks for alongside the response.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        // The content names the send-response action and the app's WeChat app id.
        args.content = "weixin://sendresp?appid=" + AppConfig.WX_APP_ID;
        args.bundle = bundle;
        args.launchMode = 0;
        // send returns true only if it started the target; the intent it started is then taken
        // from the application and run as the activity.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return start(entry, intent);
    }

    /** What the entry screens post on the app's event bus. */
    public static class Received {
        /**
         * The events in the order the bus delivered them.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onPay(PayEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onAuth(AuthEvent event) {
            events.add(event);
        }
    }
}
