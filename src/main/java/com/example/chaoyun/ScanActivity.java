/*
 * The surface callbacks and the permission result can each try to start the camera, and
 * startPreview opens it at most once. The surface, any failure, a decoded code and onDestroy all
 * release it through stopPreview.
 */
package com.example.chaoyun;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.example.chaoyun.basic.CommonPresenter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;

import java.io.IOException;

import app.scan.ScanIntegrator;
import barcode.render.BarcodeOverlay;
import barcode.render.ImageSource;
import me.winds.widget.usage.TitleView;

/**
 * QR scanner opened through ScanIntegrator: decodes the camera's preview frames and, on the first
 * code found, answers RESULT_OK with the text in ScanIntegrator.EXTRA_RESULT. Without the camera
 * permission or a camera it closes without a result.
 */
public class ScanActivity extends WrapperMvpActivity<CommonPresenter> implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final int REQUEST_CAMERA = 1;

    public SurfaceHolder holder;
    /**
     * Null whenever no camera is open; startPreview and stopPreview check this.
     */
    public Camera camera;
    public final QRCodeReader reader = new QRCodeReader();

    @Override
    public int getViewLayout() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_scan));
        holder = ((SurfaceView) findViewById(R.id.sv_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // If the permission is already granted, surfaceCreated starts the preview.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showToast(getString(R.string.s_camera_permission));
            finish();
        } else if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview();
        }
    }

    /**
     * Opens the back camera and sends its frames here; needs the permission and a ready surface.
     */
    public void startPreview() {
        // Returning here keeps a second call from opening the camera again.
        if (camera != null || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Returns null when the device has no back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                finish();
                return;
            }
            // Rotates the preview 90 degrees to suit a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            showToast(getString(R.string.s_camera_unavailable));
            // Releases a camera that was opened but then failed during setup.
            stopPreview();
            finish();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            // The callback is removed before release, so no frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling lets startPreview open the camera again later.
            camera = null;
        }
    }

    /**
     * Frames come in the preview's default NV21 format, whose first width * height bytes are the
     * luminance a QR reader needs. A frame without a code is skipped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // For example, a 640 x 480 preview needs at least 307200 bytes of luminance.
        if (data == null || data.length < size.width * size.height) {
            return;
        }
        try {
            // Reads the full frame from offset 0,0 without mirroring.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false))));
            String text = result.getText();
            // Stopping first means later frames cannot decode the code a second time.
            stopPreview();
            // The frame stays on screen with the code's points marked while the scanner closes.
            ((ImageView) findViewById(R.id.iv_scan_result)).setImageBitmap(
                    new BarcodeOverlay(result, new ImageSource(data, size.width, size.height, ImageFormat.NV21, 0)).renderOverlay(Color.YELLOW));
            setResult(RESULT_OK, new Intent().putExtra(ScanIntegrator.EXTRA_RESULT, text));
            finish();
        } catch (ReaderException e) {
            // The frame had no code; resetting readies the reader for the next one.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        stopPreview();
    }

    @Override
    public void onDestroy() {
        stopPreview();
        super.onDestroy();
    }
}
