package com.example.chaoyun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.example.chaoyun.basic.CommonPresenter;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import common.app.core.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;

/** Shared steps of the app's tests: a fresh backend and app state, and waiting for answers. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The backend stand-in with fresh state; the app's process-wide caches emptied. */
    public static void freshApp() {
        dropEarlierAnswers();
        BackendServer.start();
        State.reset();
        IMServer.reset();
        WrapperApplication.configsVo = null;
        WrapperApplication.memberVo = null;
        WrapperApplication.userInfoVo = null;
        WrapperApplication.enhanceConfigVo = null;
        WrapperApplication.redEnvelopeVo = null;
        WrapperApplication.appToken = null;
        WrapperApplication.mmkv = null;
        MMKV.initialize(RuntimeEnvironment.getApplication()); // this test's own, empty store
        unregisterEarlierScreens();
        enableBoundClicks();
    }

    /** Answers to an earlier test's requests may still be on their way: they arrive, and are dropped. */
    private static void dropEarlierAnswers() {
        try {
            Field client = CommonPresenter.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
            for (int i = 0; i < 500 && calls.runningCallsCount() > 0; i++) {
                Thread.sleep(10);
            }
            Field main = CommonPresenter.class.getDeclaredField("MAIN");
            main.setAccessible(true);
            ((Handler) main.get(null)).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Butter Knife's click debouncer re-arms on the main looper: a test that ends right after a click leaves it off. */
    private static void enableBoundClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Screens of earlier tests stay registered on the process-wide event bus: they are let go. */
    private static void unregisterEarlierScreens() {
        EventBus bus = EventBus.getDefault();
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app as its launcher starts it (agreed before): the splash fetches the configs and moves on. */
    public static void throughSplash() {
        SpUtils.putValue("agreement", true);
        SplashActivity splash = start(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        waitFor("configs", () -> nextStarted(splash) != null);
        shadowOf(splash).getNextStartedActivity();
    }

    /** Registers through the login screen by SMS code; the last one registered is the app's user. */
    public static State.User register(String phone) {
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("register code", () -> State.get().phoneCodes.get(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor("registered", () -> State.get().usersByPhone.get(phone) != null && nextStarted(login) != null);
        shadowOf(login).getNextStartedActivity();
        State.User user = State.get().usersByPhone.get(phone);
        // The login's user info answer comes after the next screen's start: what a test does next must not race it.
        waitFor("user info", () -> WrapperApplication.getUserInfoVo() != null
                && user.id.equals(WrapperApplication.getUserInfoVo().user_id));
        return user;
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
