package com.example.chaoyun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.imsdk.v2.IMServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;

/** Shared steps of the app's tests: a fresh backend and app state, and waiting for answers. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The backend stand-in with fresh state; the app's process-wide caches emptied. */
    public static void freshApp() {
        BackendServer.start();
        State.reset();
        IMServer.reset();
        WrapperApplication.configsVo = null;
        WrapperApplication.memberVo = null;
        WrapperApplication.userInfoVo = null;
        WrapperApplication.enhanceConfigVo = null;
        WrapperApplication.redEnvelopeVo = null;
        WrapperApplication.appToken = null;
    }

    /** Runs the main looper (and its delayed tasks) until cond holds; HTTP answers come from other threads. */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Builds and shows the activity an intent names, as the system would start it. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The class of the next activity a screen started, or null. */
    public static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
