package com.example.chaoyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The program's start: boots WrapperApplication from the manifest under Robolectric, with the
 * backend stand-in on 127.0.0.1, opens the launcher activity, lets the main looper run and prints
 * the visible text of the screen. Not a test (its name matches no Surefire pattern).
 * Run: mvn -q test-compile exec:java   (-Dapp.screenshot=FILE.png also draws the screen into FILE)
 */
public class ShowApp {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(System.getProperty("app.screenshot") == null
                ? TextDump.class : Screenshot.class);
        for (Failure f : r.getFailures()) {
            Throwable cause = f.getException();
            while (cause.getCause() != null) cause = cause.getCause();
            if (cause instanceof ClassNotFoundException || cause instanceof IllegalStateException) {
                System.err.println("could not start the app: " + cause.getMessage());
            } else {
                System.err.println(f.getTrace());
            }
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** Opens the manifest's launcher activity; says what it could not start when it isn't built. */
    static Activity launch() {
        // In the app's class loader, so that the backend and the app share the IM stand-in.
        BackendServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        System.out.println("application: " + ctx.getClass().getName());
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("could not start the launcher activity " + name + ": it is not built yet");
        }
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** A dialog the screen shows stands in its own window: its text is printed too. */
    static void dumpDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class TextDump {
        @Test
        public void run() {
            dump(launch().getWindow().getDecorView(), "");
            dumpDialog();
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screenshot {
        @Test
        public void run() throws Exception {
            View decor = launch().getWindow().getDecorView();
            dump(decor, "");
            dumpDialog();
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(System.getProperty("app.screenshot"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + System.getProperty("app.screenshot") + " " + bmp.getWidth() + "x" + bmp.getHeight());
        }
    }
}
