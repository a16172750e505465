/*
 * Drives the real-name screen's ID-card OCR and face verification through their SDK screens under
 * Robolectric, while the backend's State records logins, sessions and uploads. It also tests the
 * camera library's preview-size and focus-mode choice on its own. setUp registers a user through
 * the login screen and gives the shadow camera a back camera 0 and a front camera 1. tearDown
 * clears those cameras, the camcorder profiles and the preview flag, all of which are static and
 * would outlast a test. The OCR test installs a YuvImage shadow so preview frames become real JPEG
 * bytes, and cardFrame builds a frame that looks like a card.
 */
package com.example.chaoyun.module.me;

import static com.example.chaoyun.AppTestSupport.nextStarted;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.SplashActivity;
import com.example.chaoyun.module.me.ui.RealInputDataActivity;
import com.example.chaoyun.module.me.ui.RealStatusActivity;
import com.example.chaoyun.module.me.vo.SubmitAuthInfoVo;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.ui.CaptureActivity;

import face.ui.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector.FocusModes;
import app.camera.api.CameraDevice;
import app.camera.api.v1.V1CameraInfoBuilder;
import app.camera.sdk.core.preview.PreviewConfigurator;
import app.core.ApiEndpoints;
import app.face.compare.reflect.FaceResultFragment;
import app.facecapture.preview.CameraPreviewSelector;

import javax.imageio.ImageIO;

import backend.State;
import camera.core.CameraCallbackAdapter;
import camera.core.CameraConfigBuilder;
import camera.core.CameraController;
import common.app.core.util.SpUtils;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import ocr.scan.session.OcrSession;
import ocr.sdk.config.FlagConfig;

/** The real-name screen's ID-card OCR and face verification, and the camera library's selectors. */
@RunWith(RobolectricTestRunner.class)
public class RealNameOcrFaceTest {

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        // This class's own register goes through the login screen's code flow and keeps no handle
        // on the user.
        register("13800000011");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Camera 1 is the front camera, which the face test expects the preview to open.
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        ShadowCamcorderProfile.reset();
        // The preview flag lives in a singleton, so it is reset here and no later test starts with
        // it on.
        FlagConfig.getInstance().setPreviewFlag(false);
    }

    @Test
    @Config(shadows = JpegYuvImage.class)
    public void idCardOcrUploadsACameraFrameAndTheCloudsAnswerComesBack() {
        // The preview environment (HOST_TEST) is down: the login is retried once on HOST.
        FlagConfig.getInstance().setPreviewFlag(true);
        // Nothing listens on port 1, so the first login fails; after the retry the flag reads
        // false.
        metaData().putString("HOST_TEST", "http://127.0.0.1:1/");
        // The OCR config's blur threshold, which the SDK is expected to hold as 0.45f after login.
        State.get().ocr.otherPhones.put("idCardBlur", "0.45");
        ShadowLog.clear();
        RealInputDataActivity form = openRealName();
        // The type dialog's shooting option shows the photo area.
        form.findViewById(R.id.tv_sel_real_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_input_shooting).performClick();
        assertEquals(View.VISIBLE, form.llPictures.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Next step without a card photo is refused with the card-photo toast.
        form.findViewById(R.id.tv_real_next_step).performClick();
        assertEquals(form.getString(R.string.s_card_photo), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // ll_zeng starts the first capture. The login and the session are made before the capture
        // screen starts.
        form.findViewById(R.id.ll_zeng).performClick();
        waitFor("capture screen", () -> nextStarted(form) != null);
        assertFalse(FlagConfig.getInstance().isPreviewFlag());
        // There is one entry, because the attempt on HOST_TEST never reached the backend.
        assertEquals(List.of("ok ocr"), State.get().ocr.logins);
        assertTrue(State.get().ocr.sessions.containsKey(OcrSession.getCsrfToken()));
        assertEquals(0.45f, WbCloudOcrSDK.getInstance().OooOoO(), 0f);

        CaptureActivity capture = start(CaptureActivity.class, shadowOf(form).getNextStartedActivity());
        ShadowCamera camera = shadowOf(capture.camera);
        assertTrue(camera.isPreviewing());
        // The frame must match the preview size the capture screen chose.
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        byte[] frame = cardFrame(size.width, size.height);
        // The frame is fed again on every poll until the backend records an upload. camera is
        // checked for null because the field can be empty while the screen starts or ends.
        waitFor("frame uploaded", () -> {
            if (capture.camera != null) {
                camera.invokePreviewCallback(frame);
            }
            return !State.get().ocr.uploads.isEmpty();
        });
        waitFor("capture finished", capture::isFinishing);

        // The cloud read the JPEG but has no text recogniser: its refusal reaches the real-name
        // screen, which keeps no result.
        String code = WbCloudOcrSDK.getInstance().getErrorCode();
        // The upload log holds side 0 and a size of two or more digits, so at least 10 bytes.
        assertTrue(State.get().ocr.uploads.get(0), State.get().ocr.uploads.get(0).matches("side 0, [1-9]\\d+ bytes"));
        assertEquals("66660005", code);
        // ocrState stays 0 and no result is kept.
        assertEquals(0, form.ocrState);
        assertNull(form.idCardResult);
        assertTrue(logged("onFinish()" + code + " msg:" + WbCloudOcrSDK.getInstance().OooOo0o()));
        assertTrue(logged("识别失败"));

        // A second photo gets a session of its own and reaches the upload too.
        form.findViewById(R.id.ll_fan).performClick();
        waitFor("second capture screen", () -> nextStarted(form) != null);
        CaptureActivity second = start(CaptureActivity.class, shadowOf(form).getNextStartedActivity());
        waitFor("second frame uploaded", () -> {
            if (second.camera != null) {
                shadowOf(second.camera).invokePreviewCallback(frame);
            }
            return State.get().ocr.uploads.size() == 2;
        });
    }

    @Test
    public void ocrSessionWithAMissingParameterEndsWithTheParameterError() {
        List<String> failures = new ArrayList<>();
        Bundle input = new Bundle();
        // The last field is empty, and the SDK's parameter check rejects it before any login. The
        // only callback is the failure, and the backend records no login.
        input.putSerializable("inputData", new WbCloudOcrSDK.InputData("order1", "app", "1.0.0", "nonce", "user", ""));
        WbCloudOcrSDK.OooOoOO().OoooO0(app, input, new WbCloudOcrSDK.OooOO0() {
            @Override
            public void OooO00o() {
                failures.add("logged in");
            }

            @Override
            public void OooO0O0(String code, String msg) {
                failures.add(code + " " + msg);
            }
        });
        assertEquals(List.of("-20000 传入sign为空"), failures);
        assertTrue(State.get().ocr.logins.isEmpty());
    }

    @Test
    public void faceVerificationOpensThePreviewAndTheRefusedLicenceEndsOnTheResultPage() {
        ShadowLog.clear();
        // A 480p profile for camera 1, the front camera the face screen opens.
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_480P, profile(640, 480));
        RealInputDataActivity form = openRealName();
        // The backend's answer to the submitted name and number starts the face verification
        // (no button of the form posts it yet).
        form.presenter.postData(ApiEndpoints.submitAuthInfoPath, new WalletRequestParams().build(), new ResponseParser()
                .put("idcard_name", "Zhang San").put("idcard_no", "11010519491231002X").build(), SubmitAuthInfoVo.class);
        waitFor("face screen", () -> FaceVerifyActivity.class.getName().equals(nextStarted(form)));
        // One face login is recorded before the face screen starts.
        assertEquals(List.of("ok face"), State.get().ocr.logins);

        FaceVerifyActivity face = start(FaceVerifyActivity.class, shadowOf(form).getNextStartedActivity());
        // The face screen asks for the camera only. Robolectric does not answer permission
        // requests, so the grant is given to the shadow app and the result is delivered by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(face).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        face.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The result page is the FaceResultFragment placed in the face screen's container.
        waitFor("result page", () -> face.getFragmentManager().findFragmentById(face.container.getId()) instanceof FaceResultFragment);

        // The preview ran on the front camera before the face tracker's licence was refused.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(logged("startPreview"));
        FaceResultFragment result = (FaceResultFragment) face.getFragmentManager().findFragmentById(face.container.getId());
        assertEquals(app.getString(com.webank.facelight.R.string.wbcf_verify_failed), result.tipView.getText().toString());
        assertEquals("人脸识别授权校验失败", result.reasonView.getText().toString());
        // No retry is offered after this failure.
        assertEquals(View.GONE, result.retryButton.getVisibility());

        // The SDK's confirm dialog shows over the face screen and answers its listener.
        List<String> answers = new ArrayList<>();
        // The setters chain by returning the dialog.
        ConfirmDialog confirm = new ConfirmDialog(face).setTitleText("Quit?").setYesText("OK").setNoText("Cancel");
        confirm.setListener(new ConfirmDialog.ConfirmListener() {
            public void onConfirm() { answers.add("yes"); }
            public void onCancel() { answers.add("no"); }
        });
        confirm.show();
        // The yes button calls onConfirm only, so the list holds a single "yes".
        confirm.findViewById(com.webank.facelight.R.id.wbcf_button_yes).performClick();
        assertEquals(List.of("yes"), answers);

        // Leaving the result page reports the failure to the app's ResultListener: the status page.
        result.exitButton.performClick();
        assertTrue(face.isFinishing());
        assertEquals(RealStatusActivity.class.getName(), nextStarted(form));
    }

    @Test
    public void cameraSetupPicksThePreviewSizeAndFocusModeFromTheCamerasParameters() throws InterruptedException {
        // The supported focus modes and preview size are set through a probe camera 0, which is
        // released before the controller opens the camera. The checks after startCamera depend on
        // these values.
        Camera probe = Camera.open(0);
        ShadowCamera.ShadowParameters supported = shadowOf(probe.getParameters());
        supported.setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_FIXED, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        supported.addSupportedPreviewSize(1280, 720);
        probe.release();
        // Camera 0 also gets a 720p recording profile of 1280x720.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, profile(1280, 720));

        // The latch lets the test block until onOpen reports the camera open, for at most 10
        // seconds.
        CountDownLatch opened = new CountDownLatch(1);
        CameraController controller = CameraConfigBuilder.create(app)
                .setFacing(CameraFacing.BACK)
                .setPreviewSize(new CameraPreviewSelector())
                .setFocusModeSelector(FocusModes.pictureFocusPriority())
                .setPreviewCallback(new PreviewConfigurator() {
                    @Override
                    public boolean accepts(CameraDevice device) {
                        return true;
                    }

                    @Override
                    public void setScaleType(ScaleType scaleType) {
                    }

                    @Override
                    public void setPreviewListener(CameraController cameraController) {
                    }
                })
                .build();
        controller.addCallback(new CameraCallbackAdapter() {
            @Override
            public void onOpen(CameraDevice device) {
                opened.countDown();
            }
        });
        controller.startCamera();
        assertTrue(opened.await(10, TimeUnit.SECONDS));
        // The applied parameters are read back from the open camera's handle. Continuous picture
        // wins over fixed under the picture-focus priority.
        Camera.Parameters applied = ((V1CameraInfoBuilder) controller.cameraView).getHandle().getParameters();
        assertEquals("1280x720", applied.getPreviewSize().width + "x" + applied.getPreviewSize().height);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, applied.getFocusMode());
        controller.stopCamera();
    }

    // ---- the steps ----

    /** Robolectric's YuvImage writes no bytes; this one writes the frame's luma as a grey JPEG. */
    @Implements(YuvImage.class)
    public static class JpegYuvImage {
        @RealObject
        private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_BYTE_GRAY);
            for (int y = 0; y < rect.height(); y++) {
                for (int x = 0; x < rect.width(); x++) {
                    // NV21 stores one luma byte per pixel, row by row at the image width, so pixel
                    // (x, y) of the rect is at (top + y) * width + left + x. For example, at width
                    // 640 with the rect at (0,0), pixel (3,2) is byte 1283. The & 0xff turns the
                    // signed byte into 0..255.
                    image.getRaster().setSample(x, y, 0, real.getYuvData()[(rect.top + y) * real.getWidth() + rect.left + x] & 0xff);
                }
            }
            try {
                // ImageIO.write returns false when no jpg writer is found, and an IOException is
                // reported as false too.
                return ImageIO.write(image, "jpg", stream);
            } catch (IOException e) {
                return false;
            }
        }
    }

    /** A card in front of the camera: a sharp, printed-looking area over most of an NV21 frame. */
    private static byte[] cardFrame(int width, int height) {
        // NV21 is a full-size luma plane followed by a half-size chroma plane. For example,
        // 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The card covers the middle of the frame, strictly inside a 10% margin on each
                // side.
                boolean card = x > width / 10 && x < width * 9 / 10 && y > height / 10 && y < height * 9 / 10;
                // Outside the card the luma is a flat 40. Inside, it switches between 30 and 220
                // as (x/2 + y/3) changes parity, which gives many sharp edges. The byte cast makes
                // 220 negative, and the shadow's & 0xff reads it back as 220.
                nv21[y * width + x] = (byte) (!card ? 40 : ((x / 2 + y / 3) % 2 == 0 ? 30 : 220));
            }
        }
        // Chroma of 128 is neutral, so the JPEG is plain grey.
        for (int i = width * height; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        return nv21;
    }

    private static CamcorderProfile profile(int width, int height) {
        // Only the width and height differ between the profiles the tests add.
        return ShadowCamcorderProfile.createProfile(30, 0, 2, 2, 3000000, 30, width, height, 3, 96000, 44100, 1);
    }

    private Bundle metaData() {
        // Changing this metaData changes what the app reads as its manifest meta-data, such as
        // HOST_TEST.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /**
     * Searches every captured log message for a substring. The ShadowLog.clear() at a test's start
     * keeps older messages out.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switches the login screen's mode, asks for a code, reads that code from the backend's State
     * and logs in. It waits until both the user exists and a next screen was started, then
     * consumes that screen's intent.
     */
    private void register(String phone) {
        LoginActivity login = start(LoginActivity.class, LoginActivity.createIntent(app));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("register code", () -> State.get().phoneCodes.get(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(State.get().phoneCodes.get(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor("registered", () -> State.get().usersByPhone.get(phone) != null && nextStarted(login) != null);
        shadowOf(login).getNextStartedActivity();
    }

    /** The real-name screen, opened from the me tab. */
    private RealInputDataActivity openRealName() {
        // Follows the same route as openLive in the live tests, but ends at the real-name entry of
        // the me tab.
        SpUtils.putValue("agreement", true);
        SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
        waitFor("main screen", () -> nextStarted(splash) != null);
        shadowOf(splash).getNextStartedActivity();
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app));
        main.tabBar.getTabItem(4).performClick();
        main.fragments[4].requireView().findViewById(R.id.tv_real_name).performClick();
        return start(RealInputDataActivity.class, shadowOf(main).getNextStartedActivity());
    }
}
