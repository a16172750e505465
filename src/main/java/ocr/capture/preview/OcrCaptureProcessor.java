/*
 * Watches camera preview frames for a card that is sharp, fully framed and large enough, then
 * saves that frame as a JPEG and uploads it for recognition. onPreviewFrame drops the first 300 ms
 * of frames and uses canProcessFrame as a one-slot gate, so only one frame at a time is posted to
 * handler, where nativeDetect runs the native convert, blur and corner checks and keeps
 * per-outcome streak counters that drive on-screen tips. Two passing frames in a row send the
 * frame by cardType to a process method that writes the JPEG and starts the matching upload.
 * Response callbacks either fill the SDK's result objects and call captureActivity.OooOOO(), or go
 * through handleUploadStatus, which reopens the gate or hands a message to the activity.
 * setHandler must run before frames arrive, since it supplies the handler and previewSize.
 */
package ocr.capture.preview;

import ocr.sdk.config.DensityUtil;
import ocr.sdk.config.OcrRectHelper;
import ocr.scan.session.OcrSession;
import ocr.scan.session.VehicleLicenseFrontInfo;
import app.sdk.common.log.Logger;
import app.camera.util.MainThread2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.fujikoli.recdetectdemo.Jni.ScanRecNative;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXBankCardResult;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.ocr.net.GetBankCardResult;
import com.webank.mbank.ocr.net.GetDriverLicenseResult;
import com.webank.mbank.ocr.net.GetIDCardResultFirst;
import com.webank.mbank.ocr.net.GetIDCardResultSecond;
import com.webank.mbank.ocr.net.GetVehicleLicenseResultFirst;
import com.webank.mbank.ocr.net.GetVehicleLicenseResultSecond;
import com.webank.mbank.ocr.net.Result;
import com.webank.mbank.ocr.net.ResultOfBank;
import com.webank.mbank.ocr.net.ResultOfDriverLicense;
import com.webank.mbank.ocr.net.VehicleLicenseResult;
import com.webank.mbank.ocr.net.VehicleLicenseResultTranscript;
import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.mbank.ocr.ui.component.PreviewMaskView;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Camera callback and detection worker in one object; preview callbacks arrive on the camera's
 * thread while detection and uploads are started from handler's thread, and canProcessFrame is the
 * only link between the two.
 */
public class OcrCaptureProcessor implements Camera.PreviewCallback {
    private static final String TAG = OcrCaptureProcessor.class.getSimpleName();
    /**
     * SDK singleton set in initResources; every upload outcome writes a code and message into it
     * through OoooOoo and Ooooo00, and handleUploadStatus reads ocrSdk.OooOo0o() back as the text
     * it shows or forwards.
     */
    private WbCloudOcrSDK ocrSdk; //SDK
    /**
     * Obtained from ocrSdk.Oooo0() only when cardType is 0; applyIdCardResponse writes either its
     * front or its back fields, so one object can collect both sides across two captures.
     */
    private EXIDCardResult idCardResult;
    private EXBankCardResult bankCardResult; //保存服务返回结果
    /**
     * Remembers the last card number that came back with a length other than 16 or 19, so such a
     * number is only accepted after the same value is returned twice in a row.
     */
    private EXBankCardResult bankCardResultCache;
    /**
     * Front-page and back-page vehicle objects, fetched from the SDK only when cardType is 3 and
     * filled by applyVehicleLicenseResponse according to the side the server reports.
     */
    private VehicleLicenseFrontInfo vehicleLicenseResult ;
    private VehicleLicenseResultTranscript vehicleLicenseBackResult ;
    /**
     * Both files live under the app's files directory in "ocr/"; backImageFile is only created
     * outside bank-card mode, and each capture overwrites the file it uses.
     */
    private File backImageFile, frontImageFile;

    /**
     * A tip is shown when a streak counter equals this value exactly, not when it exceeds it, so
     * each unbroken streak triggers its tip once; for example with 5, the fifth blurry frame in a
     * row shows the tip and the sixth does not.
     */
    private int maxRetryCount;
    /**
     * Delay before tipResetTask lets another tip be shown, which keeps tips from replacing each
     * other on every frame.
     */
    private int tipDelayMillis;

    /**
     * Minimum share of the crop rectangle's area the detected card must cover; frames below it
     * count as too small.
     */
    private float ratioThreshold;
    /**
     * Frames whose native blur score is below this value count as blurry; equal or higher passes.
     */
    private float blurThreshold;
    private Rect captureRect;
    private CaptureActivity captureActivity;
    /**
     * Source of the screen size, preview size and the on-screen crop rectangles used for every
     * frame.
     */
    private OcrRectHelper previewCropHelper;
    private PreviewMaskView previewMaskView;  //矩形盖在图上
    /**
     * screenSize is read once in initResources, previewSize only in setHandler; nativeDetect needs
     * both.
     */
    private Point screenSize, previewSize;
    /**
     * Selects the bank-card crop rectangle and detector, the YUV rotation before JPEG encoding,
     * and skips the back image file.
     */
    private boolean isBankCardMode;
    /**
     * Side flags copied into OcrSession by the upload methods; the process methods set them just
     * before uploading.
     */
    private String sideFlagIdCard;
    private String sideFlagVehicle;
    /**
     * Thread on which nativeDetect and tipResetTask run; it is null until setHandler is called.
     */
    private Handler handler;
    private int cardType = 0; // 0 为身份证，1为银行卡 2 为驾驶证 3 为行驶证
    /**
     * Four streak counters for blurry, borderless, too-small and valid frames; each frame outcome
     * increments its own counter and zeroes the other three, so each counts consecutive frames
     * only.
     */
    private int noBorderFrameCount, blurryFrameCount;
    private int smallRatioFrameCount, validFrameCount;

    private Point[] borderPoints;
    /**
     * Counts frames that passed the size check; it is reset only in initResources, appears in
     * failure logs and is exposed through getDetectedFrameCount.
     */
    private long detectedFrameCount = 0;
    /**
     * Running frame number used only in log lines.
     */
    private int frameIndex;
    private double blurValue;
    private double borderAreaRatio = 0;
    /**
     * One-slot gate: cleared when a frame is posted to handler and set again only by
     * allowNextFrame or a retryable upload status, so no second frame is analyzed while one is in
     * detection or upload.
     */
    private boolean canProcessFrame = true;
    /**
     * Time of the first preview callback, the base for the 300 ms warm-up window.
     */
    private long startPreviewTime;
    private long yuvStartTime;
    private float previewRatio, screenRatio;
    private boolean firstFrame = true;
    /**
     * Recomputed for every analyzed frame from the current screen and preview sizes.
     */
    private Rect previewCaptureRect = null;

    /**
     * Derives cardType from the SDK's current mode: normal, front-side and back-side modes map to
     * 0, bank mode to 1, driver-license mode to 2, and every other mode falls through to 3;
     * initResources then reads settings and result holders that depend on both cardType and
     * isBankCard.
     */
    public OcrCaptureProcessor(WeakReference<CaptureActivity> activity, boolean isBankCard) {
        captureActivity = activity.get();
        isBankCardMode = isBankCard;
        cardType = WbCloudOcrSDK.OooOoOO().OooOoo0().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal) ? 0
                : (WbCloudOcrSDK.OooOoOO().OooOoo0().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) ? 0
                : (WbCloudOcrSDK.OooOoOO().OooOoo0().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide) ? 0
                : (WbCloudOcrSDK.OooOoOO().OooOoo0().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide) ? 1
                : (WbCloudOcrSDK.OooOoOO().OooOoo0().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide) ? 2 : 3))));
        initResources();
    }

    /**
     * 获取预览帧信息，进行拍照并处理
     */
    @Override
    public void onPreviewFrame(byte[] data, final Camera camera) {
        // The first callback only stamps the start time; it is then dropped by the warm-up check
        // below because zero milliseconds have passed.
        if (firstFrame) {
            firstFrame = false;
            startPreviewTime = System.currentTimeMillis();
            Logger.d(TAG, "start preview time:" + startPreviewTime);
        }
        // Frames arriving within 300 ms of the first callback are discarded, for example a frame
        // at 250 ms is dropped and one at 310 ms is considered.
        if ((System.currentTimeMillis() - startPreviewTime) < 300) {
            Logger.d(TAG, "preview throw away first second data!");
            return;
        }

        try {
            // Frames that arrive while the gate is closed are dropped, not queued, so at most one
            // frame waits on handler at any time.
            if (canProcessFrame) {
                canProcessFrame = false;
                final byte[] finalData = data;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == camera) {
                            return;
                        }
                        // Dimensions for the native conversion come from the SDK's Oooo00O() and
                        // OooOooo(), not from previewSize, which only the JPEG encoding uses.
                        nativeDetect(finalData, WbCloudOcrSDK.OooOoOO().Oooo00O(), WbCloudOcrSDK.OooOoOO().OooOooo());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on handler's thread; every outcome except the upload path ends with allowNextFrame, and
     * the upload path leaves the gate closed until the upload's result handling or a failed save
     * reopens it.
     */
    private void nativeDetect(byte[] data, int previewWidth, int previewHeight) {
        frameIndex++;
        // The pairing is crossed, screen width over preview height and screen height over preview
        // width, treating the preview as a quarter turn from the screen; a 1080x1920 screen with a
        // 1920x1080 preview gives 1.0 for both.
        screenRatio = (float) screenSize.x / previewSize.y;
        previewRatio = (float) screenSize.y / previewSize.x;
        previewCaptureRect = isBankCardMode ? previewCropHelper.getBankCardRectOnScreen(screenRatio, previewRatio) : previewCropHelper.getIdCardRectOnScreen(screenRatio, previewRatio);
        Logger.d(TAG, "ocrdev nativeDetect screenSize:" + screenSize.toString() + "  预览width:" + previewWidth + " height:" + previewHeight);
        Logger.d(TAG, "ocrdev nativeDetect previewCaptureRect:" + previewCaptureRect.toString());
        //0、数据转换
        yuvStartTime = System.currentTimeMillis();
        // The blur and border detectors below take no image argument, so they work on the cropped
        // RGB data this call leaves in native state and must run after it within the same frame.
        ScanRecNative.nativeYUV2RGB(data, previewWidth, previewHeight, previewCaptureRect.left, previewCaptureRect.top, previewCaptureRect.right, previewCaptureRect.bottom);
        Logger.d(TAG, "【第" + frameIndex + "帧】nativeYUV2RGB: " + (System.currentTimeMillis() - yuvStartTime));
        // The detectors fill four x,y corner pairs in order.
        int[] cornersInt = new int[8];

        //1、判断清晰度
        long blurStartTime = System.currentTimeMillis();
        blurValue = ScanRecNative.nativeBlurDetect();
        long blurEndTime = System.currentTimeMillis();
        Logger.d(TAG, "【第" + frameIndex + "帧】nativeBlurDetect[" + blurValue + "]:" + (blurEndTime - blurStartTime));
        // Only a frame at or above the blur threshold goes on to border detection; otherwise it
        // counts toward the blurry streak.
        if (blurValue >= blurThreshold) { //清晰度满足要求，检测边框
            long detectBorderStartTime = System.currentTimeMillis();
            if (isBankCardMode) {
                ScanRecNative.nativeBankCardDetect(cornersInt, 1.5, 2);
            } else {
                ScanRecNative.nativeIDCardDetect(cornersInt, 1.5, 2);
            }
            long detectBorderEndTime = System.currentTimeMillis();
            Logger.d(TAG, "nativeIDCardDetect:" + (detectBorderEndTime - detectBorderStartTime));
            if (cornersInt[0] != 0) {//cornersInt[0] 是否检测到边框

                // Corners are taken in the detector's order, so the four edges below join
                // neighbouring corners around the card outline.
                borderPoints = new Point[]{new Point(cornersInt[0], cornersInt[1]), new Point(cornersInt[2], cornersInt[3]), new Point(cornersInt[4], cornersInt[5]), new Point(cornersInt[6], cornersInt[7])};
                double edge1 = DensityUtil.getDistance(borderPoints[0], borderPoints[1]);
                double edge2 = DensityUtil.getDistance(borderPoints[1], borderPoints[2]);
                double edge3 = DensityUtil.getDistance(borderPoints[2], borderPoints[3]);
                double edge4 = DensityUtil.getDistance(borderPoints[3], borderPoints[0]);
                double halfPerimeter = (edge1 + edge2 + edge3 + edge4) / 2; //半周长
                // Brahmagupta's formula, sqrt((s-a)(s-b)(s-c)(s-d)) with s the half perimeter; for
                // a 400x250 rectangle s is 650 and the product is 250*400*250*400, whose root
                // 100000 equals the true area.
                double realBorderArea = Math.sqrt((halfPerimeter - edge1) * (halfPerimeter - edge2) * (halfPerimeter - edge3) * (halfPerimeter - edge4));
                // Share of the crop rectangle the card covers; 100000 over a 500x320 crop (160000)
                // gives 0.625, which is then compared to ratioThreshold.
                double realPercent = realBorderArea / (previewCaptureRect.width() * previewCaptureRect.height());
                borderAreaRatio = previewCaptureRect.width() * previewCaptureRect.height();
                long ratioEndTime = System.currentTimeMillis();
                Logger.d(TAG, "   realPercent is " + realPercent + "  耗时 " + (ratioEndTime - detectBorderEndTime));

                if (realPercent < ratioThreshold) { //不满足比例要求 卡证太小,reset其它
                    Logger.d(TAG, frameIndex + ",当前宽占比太小:" + realPercent);
                    noBorderFrameCount = 0;
                    blurryFrameCount = 0;
                    smallRatioFrameCount++;
                    validFrameCount = 0;
                    // Tips are only considered while captureActivity.OooOO0O() is true; the
                    // counter keeps growing either way.
                    if (captureActivity.OooOO0O()) {
                        if (smallRatioFrameCount == maxRetryCount) {
                            showTip("请靠近一点");
                        }
                    }
                    allowNextFrame();
                    return;
                }

                // Reached only by frames that are sharp, bordered and large enough.
                detectedFrameCount ++;
                if (captureActivity.OooOO0O()) {
                    Logger.d(TAG, "2秒后可以改变了");
                    captureActivity.OooOO0(true);
                }
                noBorderFrameCount = 0;
                blurryFrameCount = 0;
                smallRatioFrameCount = 0;
                // A valid frame zeroes the other streaks, so a single blurry, borderless or small
                // frame in between restarts the count of valid frames.
                validFrameCount++;

                // The condition is validFrameCount >= 2, so one passing frame is never uploaded
                // alone; because an upload does not reset the counter, after a retryable failure
                // reopens the gate the very next valid frame is uploaded at once unless a failing
                // frame reset the streak first.
                if (validFrameCount == 2 || (validFrameCount > 2)) {
                    Logger.d(TAG, "okCount>=2才能上传");
                    WbCloudOcrSDK.OooOoOO().OooooO0(true);
                    Logger.d(TAG, "idcard离线检测成功耗时：" + (System.currentTimeMillis() - captureActivity.OoooOOo));
                    // cardType is always 0 to 3 after the constructor, so exactly one branch runs.
                    if (cardType == 0) {
                        processIdCard(data);
                    } else if (cardType == 1) {
                        processBankCard(data);
                    } else if (cardType == 2) {
                        processDriverLicense(data);
                    }else if (cardType == 3) {
                        processVehicleLicense(data);
                    }
                    // Returns without reopening the gate; the process method or the upload's
                    // result handling decides when frames flow again.
                    return;
                }
                allowNextFrame();
            } else {
                Logger.d(TAG, "找不到边框");
                //没检测到边框
                noBorderFrameCount++;
                blurryFrameCount = 0;
                smallRatioFrameCount = 0;
                validFrameCount = 0;
                if (captureActivity.OooOO0O()) {
                    if (noBorderFrameCount == maxRetryCount) {
                        if (isBankCardMode) {
                            showTip("请将银行卡对齐边框，避免反光");
                        } else {
                            if (captureActivity.OooOo0()) {
                                if (WbCloudOcrSDK.OooOoOO().OoooO()) {
                                    showTip("请将人像面对齐边框，避免反光");
                                } else if (WbCloudOcrSDK.OooOoOO().o000oOoO()) {
                                    showTip("请将行驶证正页对齐边框，避免反光");
                                } else {
                                    showTip("请将驾驶证对齐边框，避免反光");
                                }
                            } else {
                                if (WbCloudOcrSDK.OooOoOO().OoooO()) {
                                    showTip("请将国徽面对齐边框，避免反光");
                                } else if (WbCloudOcrSDK.OooOoOO().o000oOoO()) {
                                    showTip("请将行驶证副页对齐边框，避免反光");
                                } else {
                                    showTip("请将驾驶证对齐边框，避免反光");
                                }
                            }
                        }
                    }
                }
                allowNextFrame();
            }
        } else {
            // Blurry frame: only the blurry streak grows, and its tip fires when that streak
            // reaches maxRetryCount.
            Logger.d(TAG,frameIndex + "图片模糊   " + blurValue);
            blurryFrameCount++;
            noBorderFrameCount = 0;
            smallRatioFrameCount = 0;
            validFrameCount = 0;
            if (captureActivity.OooOO0O()) {
                if (blurryFrameCount == maxRetryCount) {
                    showTip("请重新对准，避免模糊及反光");
                }
            }
            allowNextFrame();
        }
    }

    /**
     * Throttle for tips: cleared when a tip is shown and set again by tipResetTask tipDelayMillis
     * later on handler.
     */
    private boolean tipShowable = true;
    private Runnable tipResetTask = new Runnable() {
        @Override
        public void run() {
            tipShowable = true;
        }
    };

    private void showTip(final String tip) {
        // Skips the update when the same text is already shown or while the throttle is active, so
        // a repeated tip neither redraws nor restarts the delay.
        if (!previewMaskView.getTipInfo().equals(tip) && tipShowable) {
            // The mask view is changed on the main thread, and the throttle is cleared there
            // together with the redraw.
            MainThread2.post(new Runnable() {
                @Override
                public void run() {
                    previewMaskView.setTipInfo(tip);
                    previewMaskView.invalidate();
                    tipShowable = false;
                    // The reset is scheduled on the detection thread's handler, the same one that
                    // runs nativeDetect.
                    if (handler != null) {
                        handler.postDelayed(tipResetTask, tipDelayMillis);
                    }
                }
            });
        }
    }


    /**
     * Bank cards use only the front image file; a failed save reopens the gate so the next frame
     * can try again.
     */
    private void processBankCard(byte[] data) {
        if (saveYuvAsJpeg(data, frontImageFile)) {
            uploadBankCard(frontImageFile);
        } else {
            allowNextFrame();
        }
    }

    /**
     * Encodes the whole preview frame, not the crop, as an NV21 JPEG at quality 40 into
     * originalFile; it returns false only when the file cannot be opened or flushing and closing
     * fails, and callers then reopen the gate.
     */
    private boolean saveYuvAsJpeg(byte[] data, File originalFile) {
        long start = System.currentTimeMillis();
        int width = previewSize.x;
        int height = previewSize.y;

        // rotate or not
        if (isBankCardMode) {
            long st = System.currentTimeMillis();
            data = rotateYuv(data, width, height);
            Logger.d("vvi", "rotate YUV" + (System.currentTimeMillis() - st));
            width = previewSize.y;
            height = previewSize.x;
        }

        // rotate done
        Rect rect = new Rect(0, 0, width, height);
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(originalFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        yuvImage.compressToJpeg(rect, 40, outStream);

        try {
            outStream.flush();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        //原图大小
        Logger.d(TAG, " getBitMapFile[" + originalFile.length() / 1024 + "KB]:" + (System.currentTimeMillis() - start));
        return true;
    }

    /**
     * Builds a new NV21 buffer of width*height*3/2 bytes holding the frame rotated a quarter turn
     * clockwise; width and height are expected to be even, as NV21 requires, since the chroma loop
     * walks columns in pairs.
     */
    private byte[] rotateYuv(byte[] yuv, int previewWidth, int previewHeight) { //NV21
        byte[] rotatedData = new byte[previewWidth * previewHeight * 3 / 2];
        // rotate Y
        int pos = 0;
        // Each source column, read from bottom row to top, becomes one output row; for a 4x2 luma
        // plane the first output row is source (x0,y1) then (x0,y0).
        for (int x = 0; x < previewWidth; x++) {
            for (int y = previewHeight - 1; y >= 0; y--) {
                rotatedData[pos++] = yuv[x + y * previewWidth]; // Y
            }
        }

        // rotate VU
        pos = previewWidth * previewHeight * 3 / 2 - 1;
        for (int x = previewWidth - 1; x > 0; x = x - 2) {
            for (int y = 0; y < previewHeight / 2; y++) {
                // Writing the byte at x before the one at x-1 while moving backwards keeps each
                // pair in its V-then-U order in the output.
                rotatedData[pos--] = yuv[x + previewWidth * previewHeight + y * previewWidth];
                rotatedData[pos--] = yuv[x - 1 + previewWidth * previewHeight + y * previewWidth];
            }
        }
        return rotatedData;
    }


    /**
     * Timestamps used only for the elapsed-time log lines around uploads.
     */
    private long requestStartTime;
    private long responseTime;


    /**
     * Copies sideFlagIdCard into OcrSession, then picks the request type by whether the session
     * already holds a front token: with a token the Second variant, otherwise the First; both post
     * the file to the same path with the order number and signature appended.
     */
    private void uploadIdCard(File file){
        requestStartTime = System.currentTimeMillis();
        OcrSession.setIdCardSide(sideFlagIdCard);
        if (!TextUtils.isEmpty(OcrSession.getFrontToken())) {
            GetIDCardResultSecond.OooO00o("api/ocrapp/upload" + "?Tag_orderNo=" + OcrSession.getOrderNo() + OcrSession.getSign(), file, new WeReq.OooO00o<GetIDCardResultSecond.GetIDCardResultSecondResponse>() {
                @Override
                public void OooO00o(WeReq request, WeReq.ErrType errType, int responseCode, String message, IOException e) {
                    responseTime = System.currentTimeMillis();
                    Logger.d(TAG,"网络返回数据时刻耗时："+(responseTime - requestStartTime));
                    ocrSdk.OoooOoo("100101");
                    ocrSdk.Ooooo00("网络出小差啦");
                    handleUploadStatus("0");
                }
                @Override
                public void onFinish() {
                }
                @Override
                public void OooO0OO(WeReq request) {
                }
                @Override
                public void OooO0O0(WeReq request, GetIDCardResultSecond.GetIDCardResultSecondResponse response) {
                    responseTime = System.currentTimeMillis();
                    Logger.d(TAG,"网络返回数据时刻耗时："+(responseTime - requestStartTime));
                    BaseResponse baseResponse = response;
                    if (baseResponse!= null) {
                        applyIdCardResponse(response, response.result);
                    }else {
                        ocrSdk.OoooOoo("-30000");
                        ocrSdk.Ooooo00("内部服务异常");
                        Logger.e(TAG, "baseResponse is null！");
                        handleUploadStatus("1");
                    }
                }
            });
        } else {
            GetIDCardResultFirst.OooO00o("api/ocrapp/upload" + "?Tag_orderNo=" + OcrSession.getOrderNo() + OcrSession.getSign(), file, new WeReq.OooO00o<GetIDCardResultFirst.GetIDCardResultFirstResponse>() {
                @Override
                public void OooO00o(WeReq request, WeReq.ErrType errType, int responseCode, String message, IOException e) {
                    responseTime = System.currentTimeMillis();
                    ocrSdk.OoooOoo("100101");
                    ocrSdk.Ooooo00("网络出小差啦");
                    handleUploadStatus("0");
                }
                @Override
                public void onFinish() {
                }
                @Override
                public void OooO0OO(WeReq request) {
                }
                @Override
                public void OooO0O0(WeReq request, GetIDCardResultFirst.GetIDCardResultFirstResponse response) {
                    responseTime = System.currentTimeMillis();
                    BaseResponse baseResponse = response;
                    if (baseResponse!= null) {
                        applyIdCardResponse(response, response.result);
                        Logger.d(TAG,"网络返回数据处理："+(System.currentTimeMillis() - responseTime));
                    }else {
                        ocrSdk.OoooOoo("-30000");
                        ocrSdk.Ooooo00("内部服务异常");
                        Logger.e(TAG, "baseResponse is null！");
                        handleUploadStatus("1");
                    }
                }
            });
        }
    }

    /**
     * Same shape as uploadIdCard for vehicle licenses: the side flag goes to OcrSession, and the
     * front token in the session chooses between the Second and First request variants.
     */
    private void uploadVehicleLicense(File file){
        requestStartTime = System.currentTimeMillis();
        OcrSession.setVehicleSide(sideFlagVehicle);
        if (!TextUtils.isEmpty(OcrSession.getFrontToken())){
            GetVehicleLicenseResultSecond.OooO00o("api/vehiclelicenseocrapp/upload" + "?Tag_orderNo=" + OcrSession.getOrderNo()+OcrSession.getSign(), file, new WeReq.OooO00o<GetVehicleLicenseResultSecond.GetVehicleLicenseResultResponse>() {
                @Override
                public void OooO00o(WeReq request, WeReq.ErrType errType, int responseCode, String message, IOException e) {
                    responseTime = System.currentTimeMillis();
                    Logger.d(TAG,"网络返回数据时刻耗时："+(responseTime - requestStartTime));
                    ocrSdk.OoooOoo("100101");
                    ocrSdk.Ooooo00("网络出小差啦");
                    handleUploadStatus("0");
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void OooO0OO(WeReq request) {
                }

                @Override
                public void OooO0O0(WeReq request, GetVehicleLicenseResultSecond.GetVehicleLicenseResultResponse response) {
                    responseTime = System.currentTimeMillis();
                    Logger.d(TAG,"网络返回数据时刻耗时："+(responseTime - requestStartTime));
                    BaseResponse baseResponse = response;
                    if (baseResponse != null) {
                        VehicleLicenseResult resultBody = response.result;
                        applyVehicleLicenseResponse(response,resultBody);
                    }else {
                        ocrSdk.OoooOoo("-30000");
                        ocrSdk.Ooooo00("内部服务异常");
                        Logger.e(TAG, "baseResponse is null！");
                        handleUploadStatus("1");
                    }
                }

            });
        }else {
            GetVehicleLicenseResultFirst.OooO00o("api/vehiclelicenseocrapp/upload" + "?Tag_orderNo=" + OcrSession.getOrderNo()+OcrSession.getSign(), file, new WeReq.OooO00o< GetVehicleLicenseResultFirst.GetVehicleLicenseResultResponse>() {
                @Override
                public void OooO00o(WeReq request, WeReq.ErrType errType, int responseCode, String message, IOException e) {
                    responseTime = System.currentTimeMillis();
                    ocrSdk.OoooOoo("100101");
                    ocrSdk.Ooooo00("网络出小差啦");
                    handleUploadStatus("0");
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void OooO0OO(WeReq request) {
                }

                @Override
                public void OooO0O0(WeReq request, GetVehicleLicenseResultFirst.GetVehicleLicenseResultResponse response) {
                    responseTime = System.currentTimeMillis();
                    BaseResponse baseResponse = response;
                    if (baseResponse!= null) {
                        applyVehicleLicenseResponse(response, response.result);
                        Logger.d(TAG,"网络返回数据处理："+(System.currentTimeMillis() - responseTime));
                    }else {
                        ocrSdk.OoooOoo("-30000");
                        ocrSdk.Ooooo00("内部服务异常");
                        Logger.e(TAG, "baseResponse is null！");
                        handleUploadStatus("1");
                    }
                }

            });
        }
    }

    /**
     * Bank-card upload has a single request variant and sets no side flag in the session.
     */
    private void uploadBankCard(File file){
        requestStartTime = System.currentTimeMillis();
        //上传银行卡照片
        GetBankCardResult.OooO00o("api/bankcardocrapp/upload" + "?Tag_orderNo=" + OcrSession.getOrderNo()+OcrSession.getSign(), file, new WeReq.OooO00o<GetBankCardResult.GetBankCardResultResponse>() {
            @Override
            public void OooO00o(WeReq request, WeReq.ErrType errType, int responseCode, String message, IOException e) {
                responseTime = System.currentTimeMillis();
                ocrSdk.OoooOoo("100101");
                ocrSdk.Ooooo00("网络出小差啦");
                Logger.e(TAG, "user no net！"+message);
                handleUploadStatus("0");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void OooO0OO(WeReq request) {
            }

            @Override
            public void OooO0O0(WeReq request, GetBankCardResult.GetBankCardResultResponse response) {
                responseTime = System.currentTimeMillis();
                BaseResponse baseResponse = response;
                if (baseResponse!= null) {
                    ResultOfBank resultBody = response.result;
                    applyBankCardResponse(response,resultBody);
                }else {
                    ocrSdk.OoooOoo("-30000");
                    ocrSdk.Ooooo00("内部服务异常");
                    Logger.e(TAG, "内部服务异常");
                    handleUploadStatus("1");
                }
            }

        });
    }

    /**
     * Driver licenses always use the front image file; a failed save reopens the gate.
     */
    private void processDriverLicense(byte[] data) {
        if (saveYuvAsJpeg(data, frontImageFile)) {
            uploadDriverLicense(frontImageFile);
        } else {
            allowNextFrame();
        }
    }


    /**
     * Three outcomes: an empty code records -30000 and retries; code "0" with a body fills
     * idCardResult and calls captureActivity.OooOOO(); any other code passes the body's retry
     * value, or "1" when it is absent, to handleUploadStatus, so the server decides whether
     * scanning resumes.
     */
    private void applyIdCardResponse(BaseResponse baseResponse, Result resultBody){
        BaseResponse resultCode = baseResponse;
        if (!TextUtils.isEmpty(resultCode.code)) {
            if ("0".equals(baseResponse.code) && resultBody != null) {
                //上传结果
                ocrSdk.OoooOoo(resultCode.code);
                ocrSdk.Ooooo00(resultCode.msg);
                // The ocrId is saved to the session only in normal mode.
                if (WbCloudOcrSDK.OooOoOO().OooOoo0().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal)) {
                    OcrSession.setOcrId(resultBody.ocrId);
                }
                // Normal mode stores 0, front-side mode 1, and every other mode 2.
                idCardResult.side = WbCloudOcrSDK.OooOoOO().OooOoo0().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal) ? 0
                        : (WbCloudOcrSDK.OooOoOO().OooOoo0().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) ? 1 : 2);
                // captureActivity.OooOo0() chooses the side here too, matching the file
                // processIdCard saved, so the image path points at the uploaded JPEG.
                if (captureActivity.OooOo0()) { //截取正面信息
                    idCardResult.frontImagePath = frontImageFile.getAbsolutePath();
                    idCardResult.name = resultBody.name;
                    idCardResult.sex = resultBody.sex;
                    idCardResult.nation  = resultBody.nation;
                    idCardResult.birth  = resultBody.birth;
                    idCardResult.address  = resultBody.address;
                    idCardResult.idCardNo  = resultBody.idcard;
                    idCardResult.frontWarning  = resultBody.warning;
                    idCardResult.frontMultiWarning = resultBody.multiWarning;
                    idCardResult.frontClarity = resultBody.clarity;
                } else {
                    idCardResult.backImagePath = backImageFile.getAbsolutePath();
                    idCardResult.authority = resultBody.authority;
                    idCardResult.validDate = resultBody.validDate;
                    idCardResult.backWarning = resultBody.warning;
                    idCardResult.backMultiWarning = resultBody.multiWarning;
                    idCardResult.backClarity = resultBody.clarity;

                }
                idCardResult.sign = resultBody.sign;
                idCardResult.orderNo = resultBody.orderNo;
                idCardResult.ocrId = resultBody.ocrId;
                // Runs only on success; the gate stays closed after this point.
                captureActivity.OooOOO();
                Logger.d(TAG,"总共耗时:"+(System.currentTimeMillis() - captureActivity.OoooOOo));
            } else {
                Logger.d(TAG, Build.MODEL + "_NO1_第 " + detectedFrameCount + "帧后台返回的结果是" + resultCode.msg);
                ocrSdk.OoooOoo(resultCode.code);
                ocrSdk.Ooooo00(resultCode.msg);
                if (resultBody != null && !TextUtils.isEmpty(resultBody.retry)) {
                    handleUploadStatus(resultBody.retry);
                } else {
                    handleUploadStatus("1");
                }
            }
        }else {
            ocrSdk.OoooOoo("-30000");
            ocrSdk.Ooooo00("baseResponse code is null");
            handleUploadStatus("1");
        }
    }

    /**
     * Same three outcomes as the ID-card case, with an extra check that the card number has 16 or
     * 19 characters before it is accepted.
     */
    private void applyBankCardResponse(BaseResponse baseResponse, ResultOfBank resultBody){
        BaseResponse resultCode = baseResponse;
        if (!TextUtils.isEmpty(resultCode.code)) {
            if ("0".equals(resultCode.code) && resultBody != null) {
                Logger.d(TAG, "卡号 is " + resultBody.bankcardNo);
                String no = resultBody.bankcardNo;
                // Trace: a first reply of "12345" creates the cache and retries; if the next reply
                // is "12345" again it matches and is accepted below, while "123456" replaces the
                // cache and retries again; a 16- or 19-digit number is accepted at once, and an
                // empty number goes through the same cache check.
                if (TextUtils.isEmpty(no) || (no.length() != 16 && no.length() != 19)) { //卡号长度错误
                    if (bankCardResultCache == null) {
                        bankCardResultCache = new EXBankCardResult();
                        bankCardResultCache.bankCardNo = resultBody.bankcardNo;
                        allowNextFrame();
                        return;
                    }
                    if (!TextUtils.equals(bankCardResultCache.bankCardNo, resultBody.bankcardNo)) {
                        bankCardResultCache.bankCardNo = resultBody.bankcardNo;
                        allowNextFrame();
                        return;
                    }
                }
                fillBankCardResult(baseResponse, resultBody);
            } else {
                // Failure path: the server's retry value, or "1" when absent, decides whether
                // scanning resumes.
                String info = "onFinish onSuccess code=" + resultCode.code;
                String tips = "onFinish result.retry=" + (resultBody != null ? resultBody.retry : null);

                ocrSdk.OoooOoo(resultCode.code);
                ocrSdk.Ooooo00(resultCode.msg);
                if (resultBody != null && !TextUtils.isEmpty(resultBody.retry)) {
                    handleUploadStatus(resultBody.retry);
                } else {
                    handleUploadStatus("1");
                }
            }
        } else {
            ocrSdk.OoooOoo("-30000");
            ocrSdk.Ooooo00("baseResponse code is null");
            handleUploadStatus("1");
        }
    }

    /**
     * On success the body is handed to the SDK via OoooOoO with the saved image path attached, and
     * the code and message are set through the singleton directly; failures follow the same retry
     * rules as the other card types.
     */
    private void applyDriverLicenseResponse(BaseResponse baseResponse, ResultOfDriverLicense resultBody){
        BaseResponse resultCode = baseResponse;
        if (!TextUtils.isEmpty(resultCode.code)) {
            if ("0".equals(resultCode.code) && resultBody != null) {
                Logger.d(TAG, "驾驶证 is " + resultBody.toString());
                resultBody.imageSrc = frontImageFile.getAbsolutePath();
                WbCloudOcrSDK.OooOoOO().OoooOoO(resultBody);
                WbCloudOcrSDK.OooOoOO().OoooOoo(baseResponse.code);
                WbCloudOcrSDK.OooOoOO().Ooooo00(baseResponse.msg);
                captureActivity.OooOOO();
            } else {
                ocrSdk.OoooOoo(baseResponse.code);
                ocrSdk.Ooooo00(baseResponse.msg);
                if (resultBody != null && !TextUtils.isEmpty(resultBody.retry)) {
                    handleUploadStatus(resultBody.retry);
                } else {
                    handleUploadStatus("1");
                }
            }
        } else {
            ocrSdk.OoooOoo("-30000");
            ocrSdk.Ooooo00("baseResponse code is null");
            handleUploadStatus("1");
        }
    }


    /**
     * Same three outcomes as the ID-card case; on success the session's ocrId is updated only in
     * the vehicle-license normal mode.
     */
    private void applyVehicleLicenseResponse(BaseResponse baseResponse, VehicleLicenseResult resultBody){
        BaseResponse resultCode = baseResponse;
        if (!TextUtils.isEmpty(resultCode.code)) {
            if ("0".equals(resultCode.code)&&resultBody != null) {
                //上传结果
                ocrSdk.OoooOoo(baseResponse.code);
                ocrSdk.Ooooo00(baseResponse.msg);
                if (WbCloudOcrSDK.OooOoOO().OooOoo0().equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal)) {
                    OcrSession.setOcrId(resultBody.ocrId);
                }
                // The returned order number replaces the one in TaskPoster, and later upload URLs
                // are built from OcrSession.getOrderNo().
                OcrSession.setOrderNo(resultBody.orderNo);

                // The side comes from the server's vehicleLicenseSide, where "1" fills the
                // front-page object with frontImageFile's path and any other value fills the
                // back-page object with backImageFile's path.
                if (resultBody.vehicleLicenseSide.equals("1")){
                    String str = "驾驶证结果正页:" + resultBody.toString();
                    vehicleLicenseResult.orderNo = resultBody.orderNo;
                    vehicleLicenseResult.ocrId = resultBody.ocrId;
                    vehicleLicenseResult.sign = resultBody.sign;
                    vehicleLicenseResult.imageSrc = frontImageFile.getAbsolutePath();
                    vehicleLicenseResult.plateNo = resultBody.plateNo;
                    vehicleLicenseResult.vehicleType = resultBody.vehicleType;
                    vehicleLicenseResult.owner = resultBody.owner;
                    vehicleLicenseResult.address = resultBody.address;
                    vehicleLicenseResult.useCharacter = resultBody.useCharacter;
                    vehicleLicenseResult.model = resultBody.model;
                    vehicleLicenseResult.vin = resultBody.vin;
                    vehicleLicenseResult.engineNo = resultBody.engineNo;
                    vehicleLicenseResult.registeDate = resultBody.registeDate;
                    vehicleLicenseResult.issueDate = resultBody.issueDate;
                    vehicleLicenseResult.licenseStamp = resultBody.licenseStamp;
                }else {
                    String str = "驾驶证结果副页:" + resultBody.toString();
                    vehicleLicenseBackResult.orderNo = resultBody.orderNo;
                    vehicleLicenseBackResult.ocrId = resultBody.ocrId;
                    vehicleLicenseBackResult.sign = resultBody.sign;
                    vehicleLicenseBackResult.imageSrc = backImageFile.getAbsolutePath();
                    vehicleLicenseBackResult.authorizedCarryCapacity = resultBody.authorizedCarryCapacity;
                    vehicleLicenseBackResult.authorizedLoadQuality = resultBody.authorizedLoadQuality;
                    vehicleLicenseBackResult.fileNumber = resultBody.fileNumber;
                    vehicleLicenseBackResult.total = resultBody.total;
                    vehicleLicenseBackResult.inspectionRecord = resultBody.inspectionRecord;
                    vehicleLicenseBackResult.externalDimensions = resultBody.externalDimensions;
                    vehicleLicenseBackResult.totalQuasiTractionMass = resultBody.totalQuasiTractionMass;
                    vehicleLicenseBackResult.curbWeright = resultBody.curbWeright;
                    vehicleLicenseBackResult.licensePlateNum = resultBody.licensePlateNum;
                }
                // Success ends here; the gate stays closed.
                captureActivity.OooOOO();
                Logger.d(TAG,"总共耗时:"+(System.currentTimeMillis() - captureActivity.OoooOOo));
            } else {
                Logger.d(TAG, Build.MODEL + "_NO1_第 " + detectedFrameCount + "帧后台返回的结果是" + resultCode.msg);
                ocrSdk.OoooOoo(resultCode.code);
                ocrSdk.Ooooo00(resultCode.msg);
                if (resultBody != null && !TextUtils.isEmpty(resultBody.retry)) {
                    handleUploadStatus(resultBody.retry);
                } else {
                    handleUploadStatus("1");
                }
            }
        }else {
            ocrSdk.OoooOoo("-30000");
            ocrSdk.Ooooo00("baseResponse code is null");
            handleUploadStatus("1");
        }
    }



    /**
     * Single-variant upload for driver licenses; its success path in applyDriverLicenseResponse
     * passes the body to the SDK instead of filling a local result object.
     */
    private void uploadDriverLicense(File file){
        requestStartTime = System.currentTimeMillis();
        GetDriverLicenseResult.OooO00o("api/driverlicenseocrapp/upload" + "?Tag_orderNo=" + OcrSession.getOrderNo()+OcrSession.getSign(), file, new WeReq.OooO00o<GetDriverLicenseResult.GetDriverLicenseResultResponse>() {
            @Override
            public void OooO00o(WeReq request, WeReq.ErrType errType, int responseCode, String message, IOException e) {
                responseTime = System.currentTimeMillis();
                ocrSdk.OoooOoo("100101");
                ocrSdk.Ooooo00("网络出小差啦");
                Logger.e(TAG, "user no net！" +message);
                handleUploadStatus("0");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void OooO0OO(WeReq request) {
            }

            @Override
            public void OooO0O0(WeReq request, GetDriverLicenseResult.GetDriverLicenseResultResponse response) {
                responseTime = System.currentTimeMillis();
                BaseResponse baseResponse = response;
                if (baseResponse!= null) {
                    ResultOfDriverLicense resultBody = response.result;
                    applyDriverLicenseResponse(response,resultBody);
                }else {
                    ocrSdk.OoooOoo("-30000");
                    ocrSdk.Ooooo00("内部服务异常");
                    Logger.e(TAG, "内部服务异常");
                    handleUploadStatus("1");
                }
            }

        });
    }

    private void processIdCard(byte[] data) {
        // The side flag must be set before uploadIdCard(), which copies it into OcrSession. "0"
        // means front and "1" means back.
        sideFlagIdCard = captureActivity.OooOo0() ? "0" : "1";
        //身份证
        if (captureActivity.OooOo0()) {
            // Front captures go to frontImageFile and back captures to backImageFile, so capturing
            // one side never overwrites the other; a failed save reopens the gate.
            if (saveYuvAsJpeg(data, frontImageFile)) {
                uploadIdCard(frontImageFile);
            } else {
                allowNextFrame();
            }
        } else {
            if (saveYuvAsJpeg(data, backImageFile)) {
                uploadIdCard(backImageFile);
            } else {
                allowNextFrame();
            }
        }
    }
    /**
     * Uses "1" for front and "2" for back, unlike the "0" and "1" of the ID-card flag; the flag
     * must be set before uploadVehicleLicense copies it into OcrSession.
     */
    private void processVehicleLicense(byte[] data) {
        sideFlagVehicle = captureActivity.OooOo0() ? "1" : "2";
        //行驶证
        if (captureActivity.OooOo0()) {
            if (saveYuvAsJpeg(data, frontImageFile)) {
                uploadVehicleLicense(frontImageFile);
            } else {
                allowNextFrame();
            }
        } else {
            if (saveYuvAsJpeg(data, backImageFile)) {
                uploadVehicleLicense(backImageFile);
            } else {
                allowNextFrame();
            }
        }
    }

    /**
     * Called only after the card-number check passes; it copies the server fields into the SDK's
     * bank result object and then calls captureActivity.OooOOO().
     */
    private void fillBankCardResult(BaseResponse baseResponse, ResultOfBank resultBody) {
        ResultOfBank result = resultBody;
        ocrSdk.OoooOoo(baseResponse.code);
        ocrSdk.Ooooo00(baseResponse.msg);
        bankCardResult.ocrId = result.ocrId;
        bankCardResult.bankCardNo = result.bankcardNo;
        bankCardResult.orderNo = result.orderNo;
        bankCardResult.bankCardValidDate = result.bankcardValidDate;
        bankCardResult.warningCode = result.warningCode;
        bankCardResult.warningMsg = result.warningMsg;

        // The server sends the card-number crop as Base64 text, which is decoded to bytes and then
        // to a Bitmap.
        byte[] decode = Base64.decode(result.bankcardNoPhoto, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

        bankCardResult.bankCardNoPhoto = bitmap;
        bankCardResult.imagePath = frontImageFile.getAbsolutePath();
        bankCardResult.multiWarningCode = result.multiWarningCode;
        bankCardResult.multiWarningMsg = result.multiWarningMsg;
        bankCardResult.clarity = result.clarity;

        captureActivity.OooOOO();
    }


    /**
     * Status "1" reopens the gate and shows the SDK's current text as a tip; any other value,
     * including the "0" sent by request-level failures, passes that text to
     * captureActivity.OooO0oo() and keeps the gate closed.
     */
    private void handleUploadStatus(String status) {
        if ("1".equals(status)) {
            canProcessFrame = true;
            showTip(ocrSdk.OooOo0o());
        } else {
            captureActivity.OooO0oo(ocrSdk.OooOo0o());
        }
    }

    /**
     * The only step that lets onPreviewFrame queue another frame, apart from status "1" in
     * handleUploadStatus.
     */
    private void allowNextFrame() {
        canProcessFrame = true;
    }

    public long getDetectedFrameCount() {
        return detectedFrameCount;
    }

    /**
     * Must run after captureActivity is set, since it reads the mask view, files directory and
     * context from it; it creates the "ocr" directory and image files if needed and loads
     * thresholds and result holders from the SDK.
     */
    private void initResources() {
        detectedFrameCount = 0;
        //获取预览遮罩控件，便于绘制边线或者文字信息
        previewMaskView = captureActivity.OooOo0O();
        ocrSdk = WbCloudOcrSDK.OooOoOO();
        String dstImageDir = captureActivity.getFilesDir().getAbsolutePath() + "/ocr/";
        File dstImageDirFile = new File(dstImageDir);
        if (!dstImageDirFile.exists()) {
            dstImageDirFile.mkdirs();
        }
        frontImageFile = new File(dstImageDir + "No_1.jpg");
        if (!frontImageFile.exists()) {
            try {
                frontImageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // previewCropHelper must be set before setHandler runs, because setHandler reads the
        // preview size from it.
        previewCropHelper = OcrRectHelper.getInstance(captureActivity.getApplicationContext());
        screenSize = previewCropHelper.getScreenSize(); //屏幕大小
        if (!isBankCardMode) {
            backImageFile = new File(dstImageDir + "No_2.jpg");
            if (!backImageFile.exists()) {
                try {
                    backImageFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            captureRect = previewCropHelper.getIdCardRect(screenSize);
            blurThreshold = ocrSdk.OooOoO();

            // Result holders are fetched only for cardType 0 and 3; driver-license results are
            // handed to the SDK directly, and bank mode fetches its holder in the branch below.
            if (cardType == 0) {
                idCardResult = ocrSdk.Oooo0();
            }else if (cardType == 3){
                vehicleLicenseResult = ocrSdk.Oooo0oo();
                vehicleLicenseBackResult = ocrSdk.Oooo();
            }
        } else {
            captureRect = previewCropHelper.getBankCardFramingRect(screenSize);
            blurThreshold = ocrSdk.OooOOoo();
            blurThreshold = (float) 0.55;
            bankCardResult = ocrSdk.OooOo00();
        }
        // These three apply in every mode: minimum area share, tip trigger count and tip throttle
        // delay.
        ratioThreshold = ocrSdk.Oooo0OO();
        maxRetryCount = ocrSdk.OooOo();
        tipDelayMillis = ocrSdk.Oooo0o0();
    }

    /**
     * Must be called before preview frames arrive: onPreviewFrame posts to this handler and
     * saveYuvAsJpeg and nativeDetect read previewSize, which is first set here.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
        previewSize = previewCropHelper.getPreviewSize();
    }

}
