/*
 * Checks two widgets on their own, with no app start and no backend. A QR code drawn by
 * BarcodeRenderer is decoded back with ZXing and must give the same text. A HintSideBar is laid
 * out at a fixed size and its inner SideBar is touched; the test checks the hint view and records,
 * in order, what reaches the listener.
 */
package com.example.chaoyun.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.chaoyun.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import barcode.render.BarcodeRenderer;

/** The widgets' own jobs: the QR code drawing and the contact side bar with its hint. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    @Test
    public void qrCodeDrawnByTheRendererReadsBack() throws Exception {
        // A 300 x 300 QR bitmap of the payment link is drawn.
        Bitmap bitmap = new BarcodeRenderer().encodeToBitmap("chaoyun://pay?uid=10001", BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The ARGB pixels are copied out row by row with stride equal to the width, as
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // decode throws if no code is found, which fails the test through throws Exception.
        assertEquals("chaoyun://pay?uid=10001", new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void sideBarLetterShowsTheHintAndReachesTheListener() {
        // Built from an empty attribute set, so only the widget's defaults apply.
        HintSideBar bar = new HintSideBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        // Holds the listener calls in order, with "released" standing for onTouchReleased.
        List<String> letters = new ArrayList<>();
        bar.setOnChooseLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                letters.add(s);
            }

            @Override
            public void onTouchReleased() {
                letters.add("released");
            }
        });
        // The fixed 560 px height is what makes each letter 20 px tall in the arithmetic below.
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 560);
        SideBar sideBar = bar.findViewById(R.id.sideBar);
        // 28 index letters over 560 px: 20 px each; y = 50 is the third, "B".
        long t = SystemClock.uptimeMillis();
        // A press at y = 50 lands in the third band, 40 to 60 px.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        assertEquals(View.VISIBLE, bar.hintView.getVisibility());
        assertEquals("B", bar.hintView.getText().toString());
        // Lifting the finger hides the hint and fires the release; the list then shows exactly one
        // letter change followed by the release.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 50, 0));
        assertEquals(View.GONE, bar.hintView.getVisibility());
        assertEquals(List.of("B", "released"), letters);
    }
}
