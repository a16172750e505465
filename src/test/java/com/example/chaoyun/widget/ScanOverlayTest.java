package com.example.chaoyun.widget;

import static com.example.chaoyun.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;

import com.example.chaoyun.R;
import com.example.chaoyun.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.scan.ScanIntegrator;
import barcode.render.BarcodeRenderer;

/**
 * The scanner's overlay: the frame a code was found in, with the code's points marked. Drawn pixels
 * need the native graphics (its own sandbox: no backend here, the scanner needs none).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanOverlayTest {

    @Test
    public void codeInTheCameraFrameIsAnsweredAndMarkedOnTheFrame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // As the web page's scan call opens it.
        ScanActivity scan = start(ScanActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra(ScanIntegrator.EXTRA_AUTO_FINISH, true));

        // The camera's frame: a printed code in NV21 (luminance plane, then neutral chroma).
        Bitmap code = new BarcodeRenderer().encodeToBitmap("HELLO-7", BarcodeFormat.QR_CODE, 240, 240);
        byte[] frame = new byte[240 * 240 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int i = 0; i < 240 * 240; i++) {
            frame[i] = (byte) (code.getPixel(i % 240, i / 240) & 0xff);
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        scan.onPreviewFrame(frame, camera);

        assertTrue(scan.isFinishing());
        assertEquals("HELLO-7", shadowOf(scan).getResultIntent().getStringExtra(ScanIntegrator.EXTRA_RESULT));
        Bitmap shown = ((BitmapDrawable) ((ImageView) scan.findViewById(R.id.iv_scan_result)).getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        ResultPoint[] points = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(frame, 240, 240, 0, 0, 240, 240, false)))).getResultPoints();
        for (ResultPoint point : points) {
            assertEquals(Color.YELLOW, shown.getPixel((int) point.getX() / 2, (int) point.getY() / 2));
        }
        // The quiet zone around the code stays as the camera saw it.
        assertEquals(Color.WHITE, shown.getPixel(1, 1));
    }
}
