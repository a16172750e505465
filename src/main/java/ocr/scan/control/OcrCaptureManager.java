/*
 * Drives card capture from camera frames. captureFrame throttles each frame and posts it to a
 * background HandlerThread, where detectBorder crops the capture rectangle, scores its sharpness
 * and looks for a card border. After two frames in a row pass, the frame is saved as a JPEG and
 * uploaded to the endpoint for the current ocrType. Each response handler then delivers a typed
 * result to finishListener, asks for another frame, or ends the session through handleErrorResult.
 * init must run first: it stores the session parameters in OcrSession, sets up logging, crash
 * reporting and HTTP, and builds the login callback. Listeners, preview size and counters are
 * bound on the first frame after firstInit becomes true, and delivering a final result sets
 * firstInit again.
 */
package ocr.scan.control;

import ocr.scan.session.OcrSession;
import ocr.scan.session.VehicleLicenseFrontInfo;
import ocr.sdk.callback.FlagCallback;
import ocr.sdk.callback.PairCallback;
import ocr.sdk.callback.ResultCallback;
import ocr.sdk.callback.StatusCallback;
import ocr.sdk.config.DensityUtil;
import ocr.sdk.config.FlagConfig;
import ocr.sdk.config.OcrRectHelper;
import ocr.sdk.config.PhoneModelChecker;
import ocr.sdk.model.ValuePair;

import app.net.http.WeHttp;
import ocr.net.OcrHttpClient;
import app.sdk.common.log.Logger;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.bugly.webank.crashreport.CrashReport;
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
import com.webank.mbank.ocr.net.LoginRequest;
import com.webank.mbank.ocr.net.Result;
import com.webank.mbank.ocr.net.ResultOfBank;
import com.webank.mbank.ocr.net.ResultOfDriverLicense;
import com.webank.mbank.ocr.net.VehicleLicenseResult;
import com.webank.mbank.ocr.net.VehicleLicenseResultTranscript;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 摄像头采集数据流程控制类
 */
public class OcrCaptureManager {
    /**
     * Log tag for this class's Logger calls, also returned by getTag so the anonymous callbacks
     * can use it.
     */
    public static final String TAG = "OooO00o";

    /**
     * Handler on decodeThread; detectBorder runs through it, so detection and the start of each
     * upload happen off the camera thread. Both fields are null until the first frame of a session
     * and again after stopDecodeThread.
     */
    public Handler decodeHandler;
    public HandlerThread decodeThread;

    /**
     * Size of the NV21 preview frame, taken from the first frame of a session. detectBorder treats
     * the frame as turned relative to the screen, pairing screen width with previewHeight and
     * screen height with previewWidth.
     */
    public int previewWidth;
    public int previewHeight;
    /**
     * Set from captureFrame's hasAngle. True selects the bank card border detector and makes
     * saveJpeg rotate the frame before encoding; false selects the ID card detector.
     */
    public boolean portrait;

    /**
     * Directory under the app's private files dir, ending in a slash and set by init;
     * createImageFile appends the file name directly to it.
     */
    public String imageDir;
    /**
     * JPEG of the frame most recently uploaded. The response handlers copy its path into their
     * results, so saveFileAndUpload must set it before any response arrives.
     */
    public File imageFile;

    /**
     * Gate shared by the camera thread, the decode thread and the network callbacks. postFrame
     * only queues a frame while it is true and clears it at once, so no frame is posted while
     * another is in detection or waiting for an upload response. resetForNextFrame, retryable
     * errors and delivered results set it back to true.
     */
    public volatile boolean readyForFrame = true; // 是否可以开始处理帧数据
    /**
     * Last bank card number returned with a length other than 16 or 19; onBankCardResponse accepts
     * such a number only if the next response repeats it.
     */
    public EXBankCardResult bankCardResult;

    /**
     * Minimum blur score a bank card frame needs before border detection runs; init resets it to
     * 0.55.
     */
    public float bankBlurThreshold;
    public WbCloudOcrSDK.WBOCRTYPEMODE ocrType;
    public FlagCallback frameListener;
    public PairCallback resultListener;
    public ResultCallback finishListener;
    /**
     * Built in initConfigAndLogin and handed to PhoneModelChecker; both of its methods start the
     * login request.
     */
    public WbCloudOcrSDK.OooOO0O_2 sdkCallback;
    public StatusCallback callback;
    /**
     * Minimum ratio of detected border area to capture rectangle area; init resets it to 0.4.
     */
    public float areaRatioThreshold;

    /**
     * Blur threshold for every ocrType other than bank card; init resets it to 0.5.
     */
    public float idBlurThreshold;

    /**
     * Run counters for the three rejection reasons and for passing frames. Each frame outcome
     * increments its own counter and zeroes the other three, so each one counts a streak of the
     * same outcome. All four are zeroed on first init.
     */
    public int blurFailCount;
    public int noBorderCount;
    public int areaFailCount;
    public int stableFrameCount;

    /**
     * Streak length at which frameListener hears about a repeated failure. With the default 5,
     * frames 5, 6, 7 and so on of the same failure each trigger a callback.
     */
    public int maxFailCount = 5;
    /**
     * Time of the most recent first init; captureFrame drops frames until more than 300 ms have
     * passed since then.
     */
    public long lastFrameTime;
    public int frameIntervalMs = 1000;

    /**
     * When true, the next captureFrame rebinds the listeners, preview geometry and ocrType,
     * creates the decode thread if needed and zeroes the counters. Delivered results and terminal
     * errors set it again, so the following session starts fresh.
     */
    public volatile boolean firstInit = true;
    public OcrRectHelper screenHelper;

    public static OcrCaptureManager instance;

    /**
     * Creates the shared instance on first use; the method is synchronized, so concurrent first
     * calls still produce only one instance.
     */
    public static synchronized OcrCaptureManager getInstance() {
        if (instance == null) {
            instance = new OcrCaptureManager();
        }
        return instance;
    }

    /**
     * Overrides the bank card blur threshold. init overwrites it with 0.55, so a value set before
     * init is lost.
     */
    public void setBankBlurThreshold(float threshold) {
        bankBlurThreshold = threshold;
    }

    /**
     *
     * @param context   上下文
     * @param orderNo   订单号，不超过32位
     * @param appId     App ID
     * @param version   版本号
     * @param nonce     随机字符串
     * @param userId    用户ID
     * @param sign      签名
     * @param callback  状态回调，包括登录状态和错误消息
     */
    public void init(Context context, String orderNo,
                     String appId, String version,
                     String nonce, String userId,
                     String sign, StatusCallback callback) {
        // The callback is stored before any check so reportParamError can report the first missing
        // or invalid argument. Each check returns early, leaving later session fields and all
        // setup steps untouched.
        this.callback = callback;
        if (TextUtils.isEmpty(orderNo)) {
            Logger.e(TAG, "orderNo is null!");
            reportParamError("传入orderNo为空");
            return;
        }
        // The limit counts characters: a 33-character order number is rejected and a 32-character
        // one passes.
        if (orderNo.length() > 32) {
            Logger.e(TAG, "传入orderNo长度超过32位!");
            reportParamError("传入orderNo长度超过32位");
            return;
        }

        // A new order number clears the stored ocrId, so an id from an earlier order is not kept;
        // the same order keeps it. The order number is stored even if a later argument check
        // fails.
        if (orderNo.equals(OcrSession.getOrderNo())) {
            Logger.d(TAG, "订单号相同");
        } else {
            Logger.d(TAG, "订单号不同");
            OcrSession.setOcrId(null);
            OcrSession.setOrderNo(orderNo);
        }

        if (TextUtils.isEmpty(appId)) {
            Logger.e(TAG, "appId is null!");
            reportParamError("传入appId为空");
            return;
        }
        OcrSession.setAppId(appId);

        if (TextUtils.isEmpty(version)) {
            Logger.e(TAG, "version is null!");
            reportParamError("传入version为空");
            return;
        }
        OcrSession.setVersion(version);

        if (TextUtils.isEmpty(nonce)) {
            Logger.e(TAG, "nonce is null!");
            reportParamError("传入nonce为空");
            return;
        }
        OcrSession.setNonce(nonce);

        if (TextUtils.isEmpty(userId)) {
            Logger.e(TAG, "userId is null!");
            reportParamError("传入userId为空");
            return;
        }
        OcrSession.setUserId(userId);

        if (TextUtils.isEmpty(sign)) {
            Logger.e(TAG, "sign is null!");
            reportParamError("传入sign为空");
            return;
        }
        // The setup steps below must run in this order. initConfigAndLogin creates sdkCallback
        // before initDeviceInfo passes it to PhoneModelChecker. screenHelper and imageDir must be
        // set before the first frame reaches detectBorder or createImageFile.
        OcrSession.setSign(sign);
        /**
         * 初始化bugly
         */
        initCrashReport(context);
        /**
         * 初始化网络参数，包括线上和预览环境
         */
        initNetwork();

        /**
         * SDK配置初始化
         */
        initConfigAndLogin();

        /**
         * 采集设备信息
         */
        initDeviceInfo(context);

        /**
         * 初始化屏幕尺寸辅助类
         */
        screenHelper = OcrRectHelper.getInstance(context.getApplicationContext());

        // Example: with a files dir of /data/x/files this gives /data/x/files/ocr/.
        imageDir = context.getFilesDir().getAbsolutePath() + "/ocr/";
    }


    /**
     * Changes only how long a failure streak must be before frameListener is told; detection
     * itself is unaffected.
     */
    public void setMaxFailCount(int maxFailCount) {
        this.maxFailCount = maxFailCount;
    }

    /**
     * init overwrites this with 0.5, so a value set before init is lost.
     */
    public void setIdBlurThreshold(float blurThreshold) {
        this.idBlurThreshold = blurThreshold;
    }

    public void setFrameIntervalMs(int frameIntervalMs) {
        this.frameIntervalMs = frameIntervalMs;
    }

    /**
     * init overwrites this with 0.4, so a value set before init is lost.
     */
    public void setAreaRatioThreshold(float areaRatioThreshold) {
        this.areaRatioThreshold = areaRatioThreshold;
    }

    /**
     * @param captureRect 矩形采集框
     */
    public void captureFrame(byte[] captureData, boolean hasAngle, int width, int height, WbCloudOcrSDK.WBOCRTYPEMODE ocrType, Rect captureRect, FlagCallback frameListener, PairCallback resultListener, ResultCallback finishListener) {
        // Both arguments are required. A null is a caller error and throws, unlike a throttled
        // frame, which is silently skipped.
        if (captureData == null) {
            throw new IllegalArgumentException("input camera data is null!");
        }

        if (captureRect == null) {
            throw new IllegalArgumentException("input rect is null!");
        }

        // Only the first frame of a session binds its arguments. Later calls reuse the stored
        // width, height, orientation, type and listeners, and contribute only the frame data and
        // rectangle.
        if (firstInit) { // 首次初始化
            Logger.d(TAG, "First time need  init listeners：" + "type=" + ocrType);
            firstInit = false;
            lastFrameTime = System.currentTimeMillis();

            this.frameListener = frameListener;
            this.resultListener = resultListener;
            this.finishListener = finishListener;

            this.previewWidth = width;
            this.previewHeight = height;
            this.portrait = hasAngle;
            this.ocrType = ocrType;

            // The thread survives between sessions and is replaced only after stopDecodeThread has
            // set it to null.
            if (decodeThread == null) {
                Logger.d(TAG, "new decode Thread!");
                decodeThread = new HandlerThread("decodeThread");
                decodeThread.start();
                decodeHandler = new Handler(decodeThread.getLooper());
            }

            // 重置计数器
            blurFailCount = 0;
            noBorderCount = 0;
            areaFailCount = 0;
            stableFrameCount = 0;
        }

        // Warm-up delay: lastFrameTime changes only at first init, so frames in the first 300 ms
        // of a session are dropped and every later frame goes to postFrame, which still drops it
        // if the gate is closed. Example: first init at t=1000 ms and frames at 1200 and 1350 ms;
        // the first is dropped (200 ms) and the second is posted (350 ms).
        long so = System.currentTimeMillis() - lastFrameTime;
        if (so > 300) {
            postFrame(captureData, captureRect);
        } else {
            Logger.d(TAG, "wait 300ms then can start recognize");
        }
    }

    /**
     * Static forwarders (reportError, getCallback, getTag, the handle...To methods,
     * dispatchLoginError and processFrameTo) let the anonymous callbacks reach private members;
     * each only delegates.
     */
    public static void reportError(OcrCaptureManager instance1, String str, ValuePair pair) {
        instance1.handleErrorResult(str, pair);
    }

    public static StatusCallback getCallback(OcrCaptureManager instance1) {
        return instance1.callback;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Removes queued frames first, so nothing else runs on the thread, then quits the looper. On
     * API 18 and up quitSafely lets messages that are already due finish; older versions quit at
     * once. Setting both fields to null makes the next first-init captureFrame build a new thread.
     */
    private void stopDecodeThread() {
        if (decodeHandler == null) {
            return;
        }

        if (decodeHandler != null) {
            decodeHandler.removeCallbacksAndMessages(null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            decodeThread.quitSafely();
        } else {
            decodeThread.quit();
        }

        decodeThread = null;
        decodeHandler = null;
        Logger.i(TAG, "stop camera thread finish");
    }

    /**
     * Restores the default thresholds (ID 0.5, bank 0.55, area 0.4), overwriting any earlier
     * values, and builds sdkCallback. Both of its methods build the same sso login query from the
     * OcrSession fields and pass it through dispatchLoginError to login.
     */
    private void initConfigAndLogin() {
        Logger.d(TAG, "initConfigAndLogin");

        this.idBlurThreshold = 0.5f;
        this.bankBlurThreshold = 0.55f;
        this.areaRatioThreshold = 0.4f;

        this.sdkCallback = new WbCloudOcrSDK.OooOO0O_2() {
            @Override
            public void onSuccess() {
                // Tag_orderNo is the app id and the order number joined with no separator; for
                // example, app id A and order 7 give Tag_orderNo=A7.
                String url = "api/idap/ssoLogin?app_id=" + OcrSession.getAppId()
                        + "&version=" + OcrSession.getVersion()
                        + "&nonce=" + OcrSession.getNonce()
                        + "&user_id=" + OcrSession.getUserId()
                        + "&sign=" + OcrSession.getSign()
                        + "&Tag_orderNo=" + OcrSession.getAppId() + OcrSession.getOrderNo();
                dispatchLoginError(OcrCaptureManager.this, url);
            }

            @Override
            public void OooO00o() {
                String url = "api/idap/ssoLogin?app_id=" + OcrSession.getAppId()
                        + "&version=" + OcrSession.getVersion()
                        + "&nonce=" + OcrSession.getNonce()
                        + "&user_id=" + OcrSession.getUserId()
                        + "&sign=" + OcrSession.getSign()
                        + "&Tag_orderNo=" + OcrSession.getAppId() + OcrSession.getOrderNo();
                dispatchLoginError(OcrCaptureManager.this, url);
            }
        };
    }

    public static void handleVehicleLicenseTo(final OcrCaptureManager instance1, BaseResponse baseResponse, VehicleLicenseResult vehicleLicenseResult) {
        instance1.onVehicleLicenseResponse(baseResponse, vehicleLicenseResult);
    }

    /**
     * Turns a vehicle license upload response into a result. On success, the response's
     * vehicleLicenseSide chooses the result type: "1" builds a VehicleLicenseFrontInfo, and any
     * other value builds a VehicleLicenseResultTranscript; each carries the saved image path.
     */
    private void onVehicleLicenseResponse(BaseResponse baseResponse, VehicleLicenseResult vehicleLicenseResult) {
        if (TextUtils.isEmpty(baseResponse.code)) {
            ValuePair pair = new ValuePair();
            pair.setFirst("-30000");
            pair.setSecond("baseResponse code is null");
            handleErrorResult("1", pair);
            return;
        }

        // Retry rule shared by all response handlers. A missing code is a retryable -30000 error.
        // A non-zero code or a missing body passes the server's retry flag to handleErrorResult
        // when there is one, and "1" otherwise. "1" asks for another frame; any other value ends
        // the session.
        if (!"0".equals(baseResponse.code) || vehicleLicenseResult == null) {
            ValuePair pair = new ValuePair();
            pair.setFirst(baseResponse.code);
            pair.setSecond(baseResponse.msg);
            if (vehicleLicenseResult != null && !TextUtils.isEmpty(
                    vehicleLicenseResult.retry)) { // 出现错误是否需要重试，不需要重试发消息
                handleErrorResult(vehicleLicenseResult.retry, pair);
            } else {
                handleErrorResult("1", pair);
            }

            return;
        }

        ValuePair pair = new ValuePair();
        pair.setFirst(baseResponse.code);
        pair.setSecond(baseResponse.msg);
        // The server's order number replaces the session one, so later upload URLs are tagged with
        // it.
        OcrSession.setOrderNo(vehicleLicenseResult.orderNo);
        VehicleLicenseFrontInfo frontInfo = new VehicleLicenseFrontInfo();
        VehicleLicenseResultTranscript resultTranscript = new VehicleLicenseResultTranscript();
        if (vehicleLicenseResult.vehicleLicenseSide.equals("1")) { // 1是正面，2是反面
            String result = "驾驶证结果正页:" + vehicleLicenseResult.toString();
            frontInfo.orderNo = vehicleLicenseResult.orderNo;
            frontInfo.ocrId = vehicleLicenseResult.ocrId;
            frontInfo.sign = vehicleLicenseResult.sign;
            frontInfo.imageSrc = imageFile.getAbsolutePath();
            frontInfo.plateNo = vehicleLicenseResult.plateNo;
            frontInfo.vehicleType = vehicleLicenseResult.vehicleType;
            frontInfo.owner = vehicleLicenseResult.owner;
            frontInfo.address = vehicleLicenseResult.address;
            frontInfo.useCharacter = vehicleLicenseResult.useCharacter;
            frontInfo.model = vehicleLicenseResult.model;
            frontInfo.vin = vehicleLicenseResult.vin;
            frontInfo.engineNo = vehicleLicenseResult.engineNo;
            frontInfo.registeDate = vehicleLicenseResult.registeDate;
            frontInfo.issueDate = vehicleLicenseResult.issueDate;
            frontInfo.licenseStamp = vehicleLicenseResult.licenseStamp;
            // The gate is closed before the callback. Without a finishListener the method returns
            // here and the gate stays closed, so postFrame queues no further frames.
            readyForFrame = false;
            if (finishListener == null) {
                return;
            }

            finishListener.onResult(true, null, frontInfo);


        } else {
            String result = "驾驶证结果副页:" + vehicleLicenseResult.toString();
            resultTranscript.orderNo = vehicleLicenseResult.orderNo;
            resultTranscript.ocrId = vehicleLicenseResult.ocrId;
            resultTranscript.sign = vehicleLicenseResult.sign;
            resultTranscript.imageSrc = imageFile.getAbsolutePath();
            resultTranscript.authorizedCarryCapacity = vehicleLicenseResult.authorizedCarryCapacity;
            resultTranscript.authorizedLoadQuality = vehicleLicenseResult.authorizedLoadQuality;
            resultTranscript.fileNumber = vehicleLicenseResult.fileNumber;
            resultTranscript.total = vehicleLicenseResult.total;
            resultTranscript.inspectionRecord = vehicleLicenseResult.inspectionRecord;
            resultTranscript.externalDimensions = vehicleLicenseResult.externalDimensions;
            resultTranscript.totalQuasiTractionMass = vehicleLicenseResult.totalQuasiTractionMass;
            resultTranscript.curbWeright = vehicleLicenseResult.curbWeright;
            resultTranscript.licensePlateNum = vehicleLicenseResult.licensePlateNum;

            if (finishListener == null) {
                return;
            }
            finishListener.onResult(true, null, resultTranscript);
        }

        // Reached only after a result was delivered: the gate reopens, and the next captureFrame
        // starts a new session with fresh listeners and zeroed counters.
        readyForFrame = true;
        firstInit = true;
    }

    public static void handleBankCardTo(final OcrCaptureManager instance1, BaseResponse baseResponse, ResultOfBank resultOfBank) {
        instance1.onBankCardResponse(baseResponse, resultOfBank);
    }

    /**
     * Applies the shared retry rule, then checks the card number. A 16- or 19-digit number is
     * accepted at once. Any other number, including an empty one, must come back the same in two
     * consecutive responses before it is accepted.
     */
    private void onBankCardResponse(BaseResponse baseResponse, ResultOfBank resultOfBank) {
        if (TextUtils.isEmpty(baseResponse.code)) {
            ValuePair pair = new ValuePair();
            pair.setFirst("-30000");
            pair.setSecond("baseResponse code is null");
            handleErrorResult("1", pair);
            return;
        }

        if (!"0".equals(baseResponse.code) || resultOfBank == null) {
            ValuePair pair = new ValuePair();
            pair.setFirst(baseResponse.code);
            pair.setSecond(baseResponse.msg);
            if (resultOfBank != null && !TextUtils.isEmpty(resultOfBank.retry)) { // 出现错误是否需要重试，不需要重试发消息
                handleErrorResult(resultOfBank.retry, pair);
            } else {
                handleErrorResult("1", pair);
            }
            return;
        }

        Logger.d(TAG, "卡号 is " + resultOfBank.bankcardNo);
        String bankCardNo = resultOfBank.bankcardNo;
        // Example: a 15-digit number arrives, is stored in bankCardResult, and another frame is
        // requested. If the next upload returns the same 15 digits, neither branch below matches
        // and the code falls through to build the result. A different number replaces the stored
        // one and waits again.
        if (TextUtils.isEmpty(bankCardNo)
                || !(bankCardNo.length() == 16 || bankCardNo.length() == 19)) {
            if (bankCardResult == null) {
                EXBankCardResult firstResult = new EXBankCardResult();
                firstResult.bankCardNo = resultOfBank.bankcardNo;
                bankCardResult = firstResult;
                resetForNextFrame();
                return;
            } else if (!TextUtils.equals(bankCardResult.bankCardNo, resultOfBank.bankcardNo)) { // 当前帧结果和上一帧结果不相等
                bankCardResult.bankCardNo = resultOfBank.bankcardNo;
                resetForNextFrame();
                return;
            }
        }

        buildBankCardResult(resultOfBank);
    }


    public static void handleDriverLicenseTo(final OcrCaptureManager instance1, BaseResponse baseResponse, ResultOfDriverLicense resultOfDriverLicense) {
        instance1.onDriverLicenseResponse(baseResponse, resultOfDriverLicense);
    }

    /**
     * Applies the shared retry rule. On success it passes on the server's own result object, with
     * imageSrc set to the saved JPEG path.
     */
    private void onDriverLicenseResponse(BaseResponse baseResponse, ResultOfDriverLicense resultOfDriverLicense) {
        if (TextUtils.isEmpty(baseResponse.code)) {
            ValuePair pair = new ValuePair();
            pair.setFirst("-30000");
            pair.setSecond("baseResponse code is null");
            handleErrorResult("1", pair);
            return;
        }

        if (!"0".equals(baseResponse.code) || resultOfDriverLicense == null) {
            ValuePair pair = new ValuePair();
            pair.setFirst(baseResponse.code);
            pair.setSecond(baseResponse.msg);
            if (resultOfDriverLicense != null && !TextUtils.isEmpty(resultOfDriverLicense.retry)) { // 出现错误是否需要重试，不需要重试发消息
                handleErrorResult(resultOfDriverLicense.retry, pair);
            } else {
                handleErrorResult("1", pair);
            }
            return;
        }

        Logger.d(TAG, "驾驶证 is " + resultOfDriverLicense.toString());
        resultOfDriverLicense.imageSrc = imageFile.getAbsolutePath();
        readyForFrame = false;
        if (finishListener == null) {
            return;
        }
        finishListener.onResult(true, null, resultOfDriverLicense);
        readyForFrame = true;
        firstInit = true;
    }

    public static void handleIdCardTo(final OcrCaptureManager instance1, BaseResponse baseResponse, Result result) {
        instance1.onIdCardResponse(baseResponse, result);
    }

    /**
     * Same checks as the other handlers, with the non-empty-code case handled first. On success
     * the ocrId is stored in OcrSession before the result is built.
     */
    private void onIdCardResponse(BaseResponse baseResponse, Result result) {
        if (!TextUtils.isEmpty(baseResponse.code)) {
            if (!"0".equals(baseResponse.code) || result == null) {
                ValuePair pair = new ValuePair();
                pair.setFirst(baseResponse.code);
                pair.setSecond(baseResponse.msg);
                if (result != null && !TextUtils.isEmpty(result.retry)) {
                    handleErrorResult(result.retry, pair);
                } else {
                    handleErrorResult("1", pair);
                }
                return;
            }

            ValuePair pair = new ValuePair();
            pair.setFirst(baseResponse.code);
            pair.setSecond(baseResponse.msg);
            OcrSession.setOcrId(result.ocrId);
            EXIDCardResult exidCardResult = new EXIDCardResult();

            // ocrType from first init, not the response, decides which fields are copied. Front
            // side gives side 1 with personal fields; back side gives side 2 with authority and
            // valid date. Any other type gets only sign, order number and ocrId.
            if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)) {
                exidCardResult.side = 1;
                exidCardResult.frontImagePath = imageFile.getAbsolutePath();
                exidCardResult.name = result.name;
                exidCardResult.sex = result.sex;
                exidCardResult.nation = result.nation;
                exidCardResult.birth = result.birth;
                exidCardResult.address = result.address;
                exidCardResult.idCardNo = result.idcard;
                exidCardResult.frontWarning = result.warning;
                exidCardResult.frontMultiWarning = result.multiWarning;
                exidCardResult.frontClarity = result.clarity;
            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                exidCardResult.side = 2;
                exidCardResult.backImagePath = imageFile.getAbsolutePath();
                exidCardResult.authority = result.authority;
                exidCardResult.validDate = result.validDate;
                exidCardResult.backWarning = result.warning;
                exidCardResult.backMultiWarning = result.multiWarning;
                exidCardResult.backClarity = result.clarity;
            }
            exidCardResult.sign = result.sign;
            exidCardResult.orderNo = result.orderNo;
            exidCardResult.ocrId = result.ocrId;

            // As in the other success paths, the gate and firstInit are reset only after a
            // finishListener has received the result.
            readyForFrame = false;
            if (finishListener == null) {
                return;
            }
            finishListener.onResult(true, null, exidCardResult);
            readyForFrame = true;
            firstInit = true;
        } else {
            Logger.e(TAG, "baseResponse code is null!");
            ValuePair pair = new ValuePair();
            pair.setFirst("-30000");
            pair.setSecond("getIDCardInfo baseResponse code is null");
            handleErrorResult("1", pair);
        }
    }

    /**
     * Copies an accepted bank response into an EXBankCardResult and delivers it to finishListener.
     */
    private void buildBankCardResult(ResultOfBank resultOfBank) {
        EXBankCardResult exBankCardResult = new EXBankCardResult();
        exBankCardResult.ocrId = resultOfBank.ocrId;
        exBankCardResult.bankCardNo = resultOfBank.bankcardNo;
        exBankCardResult.orderNo = resultOfBank.orderNo;
        exBankCardResult.bankCardValidDate = resultOfBank.bankcardValidDate;
        exBankCardResult.warningCode = resultOfBank.warningCode;
        exBankCardResult.warningMsg = resultOfBank.warningMsg;
        // The card-number photo arrives as Base64 text and is decoded with default flags. If the
        // bytes do not form an image, BitmapFactory returns null and the photo field is null.
        byte[] decode = Base64.decode(resultOfBank.bankcardNoPhoto, 0);
        exBankCardResult.bankCardNoPhoto = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        exBankCardResult.imagePath = imageFile.getAbsolutePath();
        exBankCardResult.multiWarningCode = resultOfBank.multiWarningCode;
        exBankCardResult.multiWarningMsg = resultOfBank.multiWarningMsg;
        exBankCardResult.clarity = resultOfBank.clarity;
        readyForFrame = false;
        if (finishListener == null) {
            return;
        }
        finishListener.onResult(true, null, exBankCardResult);
        readyForFrame = true;
        firstInit = true;
    }

    /**
     * Stores the device description in OcrSession as semicolon-separated key=value pairs, then
     * creates a PhoneModelChecker with the model, SDK level and sdkCallback. Example on API 29:
     * di=<device id>;dt=Android;dv=29;dm=<model>;st=<screen type>;wv=v2.5.5.
     */
    private void initDeviceInfo(Context context) {
        String deviceId = DensityUtil.getDeviceId(context);
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        String phoneModel = Build.MODEL;
        String screeType = DensityUtil.getScreenType(context);
        OcrSession.setDeviceInfo(
                "di=" + deviceId
                        + ";dt=Android;dv=" + sdkVersion
                        + ";dm=" + phoneModel
                        + ";st=" + screeType
                        + ";wv=v2.5.5");
        Logger.d(TAG, "deviceInfo=" + OcrSession.getDeviceInfo());

        new PhoneModelChecker(phoneModel, sdkVersion, sdkCallback);
    }

    /**
     * Single exit for failed uploads. retry "1" is retryable: the gate reopens so the next posted
     * frame is tried, and resultListener gets the code and message. Any other value, including
     * null, ends the session: finishListener receives a failure, the decode thread stops, and
     * firstInit and the gate are reset. Without a finishListener, a terminal error leaves the gate
     * closed and the thread running.
     */
    private void handleErrorResult(String retry, ValuePair pair) {
        if ("1".equals(retry)) {
            // 返回error重试
            // 自动进行下一帧
            readyForFrame = true;   // 重试，则置位can frame
            if (resultListener != null) {
                resultListener.onPair(pair);
            }
        } else {
            // 返回error 不能重试
            // 停止解码线程后重置
            readyForFrame = false;  // 返回错误置位false
            if (finishListener != null) {
                finishListener.onResult(false, pair, null);
                stopDecodeThread();
                firstInit = true;
                readyForFrame = true;
            }
        }

    }

    public static void dispatchLoginError(final OcrCaptureManager instance1, String str) {
        instance1.login(str);
    }

    /**
     * Sends the login request for the given query. A response counts only if it is non-null, has
     * code "0" and carries a csrfToken. Each failed check reports through callback with the server
     * code or -10000. Otherwise the token and bizSeqNo go into OcrSession and onDone is called.
     */
    private void login(final String str) {
        Logger.d(TAG, "getLoginState");
        LoginRequest.OooO00o(str, new WeReq.OooO00o<LoginRequest.LoginResponse>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void OooO0OO(WeReq weReq) {

            }

            @Override
            public void OooO00o(WeReq weReq, WeReq.ErrType errType, int i, String str2, IOException exception) {
                Logger.e(getTag(), "LoginRequest failed! " + str2);
                // 若主环境失败，则切换到备用环境
                if (FlagConfig.getInstance().isPreviewFlag()) {
                    Logger.w(getTag(), "try again using ocr.example");
                    FlagConfig.getInstance().setPreviewFlag(false);
                    WeHttp.getConfig().setBaseUrl(OcrHttpClient.baseUrl);
                    dispatchLoginError(OcrCaptureManager.this, str);
                } else {
                    if (getCallback(OcrCaptureManager.this) != null) {
                        getCallback(OcrCaptureManager.this).onMessage("100101", str2);
                    }
                }
            }

            @Override
            public void OooO0O0(WeReq WeReq, LoginRequest.LoginResponse loginResponse) {
                if (loginResponse == null) {
                    Logger.w(getTag(), "baseResponse is null!");
                    if (getCallback(OcrCaptureManager.this) != null) {
                        getCallback(OcrCaptureManager.this).onMessage("-10000", "baseResponse is null!");
                    }

                    return;
                }

                if (TextUtils.isEmpty(loginResponse.code)) {
                    Logger.w(getTag(), "baseResponse.code is null!");
                    if (getCallback(OcrCaptureManager.this) != null) {
                        getCallback(OcrCaptureManager.this).onMessage("-10000", "baseResponse.code is null!");
                    }
                    return;
                }

                if (!loginResponse.code.equals("0")) {
                    Logger.w(getTag(), "baseResponse code:" + loginResponse.code + "; Msg: " + loginResponse.msg);
                    if (getCallback(OcrCaptureManager.this) != null) {
                        getCallback(OcrCaptureManager.this).onMessage(loginResponse.code, loginResponse.msg);
                    }
                    return;
                }

                // 登录流程
                String csrfToken = loginResponse.csrfToken;
                if (csrfToken == null) {
                    Logger.w(getTag(), "csrfToken is null!");
                    if (getCallback(OcrCaptureManager.this) != null) {
                        getCallback(OcrCaptureManager.this).onMessage("-10000", "csrfToken is null!");
                    }
                    return;
                }
                // onDone is called only after both values are stored in OcrSession.
                OcrSession.setCsrfToken(csrfToken);
                OcrSession.setBizSeqNo(loginResponse.bizSeqNo);
                if (getCallback(OcrCaptureManager.this) != null) {
                    getCallback(OcrCaptureManager.this).onDone();
                }
            }
        });
    }

    /**
     * Reports init argument errors with code -20000; does nothing when no callback was given.
     */
    private void reportParamError(String msg) {
        if (callback != null) {
            callback.onMessage("-20000", msg);
        }
    }

    /**
     * Runs on the caller's thread. Frames that arrive while the gate is closed are dropped, not
     * queued. The Runnable keeps a reference to the array rather than a copy, so changing it
     * before detection runs changes what is detected.
     */
    private void postFrame(final byte[] bArr, final Rect rect) {
        Logger.d(TAG, "startDetect:" + readyForFrame);
        try {
            if (readyForFrame) {
                readyForFrame = false;
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        processFrameTo(OcrCaptureManager.this, bArr, rect);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void processFrameTo(final OcrCaptureManager instance1, byte[] bArr, Rect rect) {
        instance1.detectBorder(bArr, rect);
    }

    /**
     * Handles one frame on the decode thread. Each rejected frame ends in resetForNextFrame; a
     * frame that passes after another passing frame goes to saveFileAndUpload instead. The blur
     * and border detectors take no image argument, so they rely on the image produced by the
     * nativeYUV2RGB call before them.
     */
    private void detectBorder(byte[] bArr, Rect rect) {
        Logger.d(TAG, "preClearAndBorderDetect");
        Point screenSize = screenHelper.getScreenSize();

        // The preview is treated as turned 90 degrees relative to the screen, so screen x pairs
        // with previewHeight and screen y with previewWidth. Example: a 1080x2160 screen and a
        // 1280x720 preview give scaleX = 1080/720 = 1.5 and scaleY = 2160/1280 = 1.6875.
        float scaleX = (float) screenSize.x / previewHeight;
        float scaleY = (float) screenSize.y / previewWidth;

        Logger.d(TAG, "previewSize:" + previewWidth
                + "x" + previewHeight
                + ",screenSize:" + screenSize.toString()
                + ",ratioX=" + scaleX
                + ",ratioY=" + scaleY
        );

        int previewCaptureRectLeft = 0;
        int previewCaptureRectRight = 0;
        int previewCaptureRectTop = 0;
        int previewCaptureRectBottom = 0;

        // 原始预览图矩形框
        Rect previewCaptureRect = screenHelper.toScaledRect(rect, scaleX, scaleY);

        // previewCaptureRect is the on-screen capture rectangle mapped into preview coordinates
        // with the same ratios; its edges bound the crop passed to the native conversion.
        Logger.d(TAG, "previewCaptureRect:" + previewCaptureRect.toString());

        // 预览图矩形框在样张中的位置
        previewCaptureRectLeft = previewCaptureRect.left;
        previewCaptureRectTop = previewCaptureRect.top;
        previewCaptureRectRight = previewCaptureRect.right;
        previewCaptureRectBottom = previewCaptureRect.bottom;

        // 根据矩形框截取nv21格式，转换成rgb图像。
        ScanRecNative.nativeYUV2RGB(bArr
                , previewWidth, previewHeight
                , previewCaptureRectLeft, previewCaptureRectTop
                , previewCaptureRectRight, previewCaptureRectBottom);

        // The border detector fills this with four x,y corner pairs; a first x of zero is read as
        // no border found.
        int[] vertexs = new int[8];

        // 图像清晰度检测
        final double blurScore = ScanRecNative.nativeBlurDetect();
        // Bank card frames use bankBlurThreshold and every other type uses idBlurThreshold; a
        // score equal to the threshold passes.
        double blurThreshold = ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide) ? bankBlurThreshold : idBlurThreshold;

        Logger.d(TAG, "blur=" + blurScore + ",blurThreshold=" + blurThreshold);
        if (blurScore >= blurThreshold) {
            //边框检测 竖屏检测银行卡，横屏检测身份证。     1.5  2
            if (portrait) {
                // The detector is chosen by the portrait flag from first init, not by ocrType.
                Logger.d(TAG, "portrait");
                ScanRecNative.nativeBankCardDetect(vertexs, 1.5, 2.0);
            } else {
                Logger.d(TAG, "landscape");
                ScanRecNative.nativeIDCardDetect(vertexs, 1.5, 2.0);
            }
            int[] vertexs_new = new int[8];

            // 边框检测检测到边框： x值不会为0。
            if (vertexs[0] != 0) {
                // Rotates each corner 90 degrees into portrait preview coordinates: new x =
                // previewHeight - old y, new y = old x. Example: with previewHeight 720, corner
                // (100, 200) becomes (520, 100).
                vertexs_new[0] = previewHeight - vertexs[1];
                vertexs_new[1] = vertexs[0];
                vertexs_new[2] = previewHeight - vertexs[3];
                vertexs_new[3] = vertexs[2];
                vertexs_new[4] = previewHeight - vertexs[5];
                vertexs_new[5] = vertexs[4];
                vertexs_new[6] = previewHeight - vertexs[7];
                vertexs_new[7] = vertexs[6];

                // 检测到的边框在预览图上的位置
                Point[] points = new Point[4];

                // Scales the rotated corners to screen pixels, truncating toward zero. Continuing
                // the example with ratios 1.5 and 1.6875, (520, 100) becomes (780, 168).
                points[0] = new Point((int) (vertexs_new[0] * scaleX), (int) (vertexs_new[1] * scaleY));
                points[1] = new Point((int) (vertexs_new[2] * scaleX), (int) (vertexs_new[3] * scaleY));
                points[2] = new Point((int) (vertexs_new[4] * scaleX), (int) (vertexs_new[5] * scaleY));
                points[3] = new Point((int) (vertexs_new[6] * scaleX), (int) (vertexs_new[7] * scaleY));

                // 四边形各边边长
                double real_w1 = DensityUtil.getDistance(points[0], points[1]);
                // Sides are measured in corner order 0-1-2-3-0, so the area below is meaningful
                // only if the corners come back in order around the card.
                double real_w2 = DensityUtil.getDistance(points[1], points[2]);
                double real_w3 = DensityUtil.getDistance(points[2], points[3]);
                double real_w4 = DensityUtil.getDistance(points[3], points[0]);

                // 边框面积
                double p = (real_w1 + real_w2 + real_w3 + real_w4) / 2;
                // Brahmagupta's formula from the semiperimeter p: exact for a rectangle or any
                // cyclic quadrilateral, an approximation for other shapes. Example: sides 600,
                // 400, 600, 400 give p = 1000 and sqrt(400*600*400*600) = 240000, the rectangle's
                // area.
                double realsize = Math.sqrt((p - real_w1) * (p - real_w2) * (p - real_w3) * (p - real_w4));

                // 采集框面积
                double rectSize = rect.width() * rect.height();
                Logger.d(TAG, "rectSize is " + rectSize);
                // Both areas are in screen pixels. Example: 240000 / (800*500) = 0.6, which passes
                // the default threshold of 0.4.
                double realPercent = realsize / rectSize;
                Logger.d(TAG, "   realPercent is " + realPercent);

                if (realPercent < areaRatioThreshold) {
                    Logger.d(TAG, "当前宽占比太小:" + realPercent);
                    blurFailCount = 0;
                    noBorderCount = 0;
                    stableFrameCount = 0;
                    // Pre-increment, so with maxFailCount 5 the fifth small-border frame in a row
                    // is the first to notify. The flag triples are (true,false,true) here,
                    // (true,true,false) for a good single frame, (true,false,false) for no border
                    // and (false,true,false) for blur.
                    if (++areaFailCount >= maxFailCount) {
                        if (frameListener != null) { // 检测到边框，但宽占比太小
                            frameListener.onFlags(true, false, true);
                        }
                    }
                    resetForNextFrame();

                    return;
                }

                blurFailCount = 0;
                noBorderCount = 0;
                areaFailCount = 0;
                // The upload itself does not zero stableFrameCount. After a retryable error, the
                // next passing frame uploads at once unless a failing frame came in between and
                // zeroed the count.
                if (++stableFrameCount >= 2) { // 满足条件的连续两帧发送到服务器
                    Logger.d(TAG, "stable two frame can send to server");
                    saveFileAndUpload(bArr);
                } else {
                    if (frameListener != null) { // 检测到边框，宽占比也足够
                        frameListener.onFlags(true, true, false);
                    }
                    resetForNextFrame();
                }
            } else { // 找不到边框时返回
                Logger.d(TAG, "找不到边框");
                blurFailCount = 0;
                int invalidTimes = ++noBorderCount;
                areaFailCount = 0;
                stableFrameCount = 0;
                if (invalidTimes >= maxFailCount) {
                    if (frameListener != null) { // 未检测到边框
                        frameListener.onFlags(true, false, false);
                    }
                }
                resetForNextFrame();
            }
        } else {
            Logger.d(TAG, "不够清晰：" + blurScore);
            // A blurred frame skips border detection entirely, so no corners are computed for it.
            int failTimes = ++blurFailCount;
            noBorderCount = 0;
            areaFailCount = 0;
            stableFrameCount = 0;
            if (failTimes >= maxFailCount) {
                if (frameListener != null) { // 图像不够清晰
                    frameListener.onFlags(false, true, false);
                }
            }
            resetForNextFrame();
        }

    }

    /**
     * Writes the whole preview frame, not just the capture rectangle, to a per-type JPEG and
     * starts the upload that matches ocrType. The gate stays closed while the upload is pending,
     * because only the response handlers reopen it; here only a failed save reopens it.
     */
    private void saveFileAndUpload(byte[] bArr) {
        Logger.d(TAG, "saveFileAndNetRequest");

        // 保存jpg文件
        String fileName = ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) ? "ID_card_front"
                : ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide) ? "ID_card_back"
                : ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide) ? "bank_card"
                : ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide) ? "driver_license"
                : ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide) ? "vehicle_license_back"
                : ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide) ? "vehicle_license_front"
                : null;
        // The file name is fixed per type, so each capture overwrites the previous image of that
        // type.
        this.imageFile = createImageFile(fileName); // 初始化文件

        if (saveJpeg(bArr, imageFile)) {
            if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)
                    || ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                // 0 正面 1 反面
                String side = ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide) ? "1" : "0";
                // ID card side codes are "0" for front and "1" for back; the vehicle license
                // branch below uses "1" for front and "2" for back.
                uploadIdCard(imageFile, side);
            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide)) {
                uploadBankCard(imageFile);
            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide)) {
                uploadDriverLicense(imageFile);
            } else if (ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide)
                    || ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide)) {
                // 1 正面 2 反面
                String side = ocrType.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide) ? "2" : "1";
                uploadVehicleLicense(imageFile, side);
            }
        } else { // preview frame异常
            resetForNextFrame();
        }
    }

    /**
     * Encodes the NV21 frame as a JPEG at quality 40. In portrait mode the frame is first rotated
     * by DensityUtil.rotateYuv and the sizes are swapped, so a 1280x720 preview is written as
     * 720x1280. Returns false if the file cannot be opened, if compression throws, or if closing
     * fails; the stream is closed in finally even when compression throws.
     */
    private boolean saveJpeg(byte[] bArr, File file) {
        int w = this.previewWidth;
        int h = this.previewHeight;

        if (this.portrait) {
            bArr = DensityUtil.rotateYuv(bArr, w, h);
            w = previewHeight;
            h = previewWidth;
        }

        Rect rect = new Rect(0, 0, w, h);

        YuvImage yuvImage = new YuvImage(bArr, ImageFormat.NV21, w, h, null);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // compress to  jpeg
        int quality = 40;// compress to 40%
        boolean saved = false;
        try {
            yuvImage.compressToJpeg(rect, quality, fileOutputStream);
            fileOutputStream.flush();
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                saved = false;
            }
        }

        return saved;
    }

    /**
     * Reopens the gate so postFrame queues the next frame; the counters are left unchanged.
     */
    private void resetForNextFrame() {
        Logger.d(TAG, "reset,do next frame");
        readyForFrame = true;
    }

    /**
     * Uploads the saved JPEG with the app id and order number in the URL. A transport failure ends
     * the session (retry "0", code 100101 with the error type, numeric code and message). A null
     * response is retryable (-30000). Otherwise the response and its result go to
     * onDriverLicenseResponse.
     */
    private void uploadDriverLicense(File file) {
        GetDriverLicenseResult.OooO00o("api/driverlicenseocrapp/upload?Tag_orderNo=" + OcrSession.getAppId() + OcrSession.getOrderNo(), file, new WeReq.OooO00o<GetDriverLicenseResult.GetDriverLicenseResultResponse>() {
            @Override
            public void OooO00o(WeReq weReq, WeReq.ErrType errType, int i, String str, IOException iOException) {
                ValuePair pair = new ValuePair();
                pair.setFirst("100101");
                str = "errTye=" + errType + ",code=" + i + "msg=" + str;
                pair.setSecond(str);
                Logger.e(getTag(), "getIDCardInfo onFailed:" + str);
                reportError(OcrCaptureManager.this, "0", pair);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void OooO0OO(WeReq weReq) {
            }

            @Override
            public void OooO0O0(WeReq weReq, GetDriverLicenseResult.GetDriverLicenseResultResponse getDriverLicenseResultResponse) {
                if (getDriverLicenseResultResponse == null) {
                    Logger.e(getTag(), "baseResponse is null！");
                    ValuePair pair = new ValuePair();
                    pair.setFirst("-30000");
                    pair.setSecond("getIDCardInfo baseResponse is null！");
                    reportError(OcrCaptureManager.this, "1", pair);
                } else {
                    handleDriverLicenseTo(OcrCaptureManager.this, getDriverLicenseResultResponse, getDriverLicenseResultResponse.result);
                }
            }
        });
    }

    /**
     * Same failure handling as uploadDriverLicense; successful responses go to onBankCardResponse.
     */
    private void uploadBankCard(File file) {
        GetBankCardResult.OooO00o("api/bankcardocrapp/upload?Tag_orderNo=" + OcrSession.getAppId() + OcrSession.getOrderNo(), file, new WeReq.OooO00o<GetBankCardResult.GetBankCardResultResponse>() {
            @Override
            public void OooO00o(WeReq weReq, WeReq.ErrType errType, int i, String str, IOException iOException) {
                ValuePair pair = new ValuePair();
                pair.setFirst("100101");
                str = "errTye=" + errType + ",code=" + i + "msg=" + str;
                pair.setSecond(str);
                Logger.e(getTag(), "getIDCardInfo onFailed:" + str);
                reportError(OcrCaptureManager.this, "0", pair);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void OooO0OO(WeReq weReq) {
            }

            @Override
            public void OooO0O0(WeReq weReq, GetBankCardResult.GetBankCardResultResponse getBankCardResultResponse) {
                if (getBankCardResultResponse == null) {
                    Logger.e(getTag(), "baseResponse is null！");
                    ValuePair pair = new ValuePair();
                    pair.setFirst("-30000");
                    pair.setSecond("getIDCardInfo baseResponse is null！");
                    reportError(OcrCaptureManager.this, "1", pair);
                } else {
                    handleBankCardTo(OcrCaptureManager.this, getBankCardResultResponse, getBankCardResultResponse.result);
                }
            }
        });
    }

    /**
     * Records the requested side in OcrSession, then chooses the request class by whether a front
     * token is stored: GetVehicleLicenseResultSecond if there is one, GetVehicleLicenseResultFirst
     * if not. Both share the path and failure handling of uploadDriverLicense and pass responses
     * to onVehicleLicenseResponse.
     */
    private void uploadVehicleLicense(File file, String str) {
        OcrSession.setVehicleSide(str);
        if (!TextUtils.isEmpty(OcrSession.getFrontToken())) {
            GetVehicleLicenseResultSecond.OooO00o("api/vehiclelicenseocrapp/upload?Tag_orderNo=" + OcrSession.getAppId() + OcrSession.getOrderNo(), file, new WeReq.OooO00o<GetVehicleLicenseResultSecond.GetVehicleLicenseResultResponse>() {
                @Override
                public void OooO00o(WeReq weReq, WeReq.ErrType errType, int i, String str, IOException iOException) {
                    ValuePair pair = new ValuePair();
                    pair.setFirst("100101");
                    str = "errTye=" + errType + ",code=" + i + "msg=" + str;
                    pair.setSecond(str);
                    Logger.e(getTag(), "getIDCardInfo onFailed:" + str);
                    reportError(OcrCaptureManager.this, "0", pair);
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void OooO0OO(WeReq weReq) {
                }

                @Override
                public void OooO0O0(WeReq weReq, GetVehicleLicenseResultSecond.GetVehicleLicenseResultResponse getVehicleLicenseResultResponse) {
                    if (getVehicleLicenseResultResponse == null) {
                        Logger.e(getTag(), "baseResponse is null！");
                        ValuePair pair = new ValuePair();
                        pair.setFirst("-30000");
                        pair.setSecond("getIDCardInfo baseResponse is null！");
                        reportError(OcrCaptureManager.this, "1", pair);
                    } else {
                        handleVehicleLicenseTo(OcrCaptureManager.this, getVehicleLicenseResultResponse, getVehicleLicenseResultResponse.result);
                    }
                }
            });
        } else {
            GetVehicleLicenseResultFirst.OooO00o("api/vehiclelicenseocrapp/upload?Tag_orderNo=" + OcrSession.getAppId() + OcrSession.getOrderNo(), file, new WeReq.OooO00o<GetVehicleLicenseResultFirst.GetVehicleLicenseResultResponse>() {
                @Override
                public void OooO00o(WeReq weReq, WeReq.ErrType errType, int i, String str, IOException iOException) {
                    ValuePair pair = new ValuePair();
                    pair.setFirst("100101");
                    str = "errTye=" + errType + ",code=" + i + "msg=" + str;
                    pair.setSecond(str);
                    Logger.e(getTag(), "getIDCardInfo onFailed:" + str);
                    reportError(OcrCaptureManager.this, "0", pair);
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void OooO0OO(WeReq weReq) {
                }

                @Override
                public void OooO0O0(WeReq weReq, GetVehicleLicenseResultFirst.GetVehicleLicenseResultResponse getVehicleLicenseResultResponse) {
                    if (getVehicleLicenseResultResponse == null) {
                        Logger.e(getTag(), "baseResponse is null！");
                        ValuePair pair = new ValuePair();
                        pair.setFirst("-30000");
                        pair.setSecond("getIDCardInfo baseResponse is null！");
                        reportError(OcrCaptureManager.this, "1", pair);
                    } else {
                        handleVehicleLicenseTo(OcrCaptureManager.this, getVehicleLicenseResultResponse, getVehicleLicenseResultResponse.result);
                    }
                }
            });
        }
    }

    /**
     * Records the ID card side in OcrSession, then chooses GetIDCardResultSecond when a front
     * token is stored and GetIDCardResultFirst otherwise. Both use the same path and failure
     * handling and pass responses to onIdCardResponse.
     */
    private void uploadIdCard(File file, String str) {
        // 网络请求，上传
        Logger.d(TAG, "getIDCardInfo");

        OcrSession.setIdCardSide(str); // 0是正面，1是反面
        if (!TextUtils.isEmpty(OcrSession.getFrontToken())) {
            GetIDCardResultSecond.OooO00o("api/ocrapp/upload?Tag_orderNo=" + OcrSession.getAppId() + OcrSession.getOrderNo(), file, new WeReq.OooO00o<GetIDCardResultSecond.GetIDCardResultSecondResponse>() {
                @Override
                public void onFinish() {
                }

                @Override
                public void OooO00o(WeReq weReq, WeReq.ErrType errType, int i, String str, IOException iOException) {
                    ValuePair pair = new ValuePair();
                    pair.setFirst("100101");
                    str = "errTye=" + errType + ",code=" + i + "msg=" + str;
                    pair.setSecond(str);
                    Logger.e(getTag(), "getIDCardInfo onFailed:" + str);
                    reportError(OcrCaptureManager.this, "0", pair);
                }

                @Override
                public void OooO0OO(WeReq weReq) {
                }


                @Override
                public void OooO0O0(WeReq weReq, GetIDCardResultSecond.GetIDCardResultSecondResponse getIDCardResultSecondResponse) {

                    if (getIDCardResultSecondResponse == null) {
                        Logger.e(getTag(), "baseResponse is null！");
                        ValuePair pair = new ValuePair();
                        pair.setFirst("-30000");
                        pair.setSecond("getIDCardInfo baseResponse is null！");
                        reportError(OcrCaptureManager.this, "1", pair);
                    } else {
                        handleIdCardTo(OcrCaptureManager.this, getIDCardResultSecondResponse, getIDCardResultSecondResponse.result);
                    }
                }
            });
        } else {
            GetIDCardResultFirst.OooO00o("api/ocrapp/upload?Tag_orderNo=" + OcrSession.getAppId() + OcrSession.getOrderNo(), file, new WeReq.OooO00o<GetIDCardResultFirst.GetIDCardResultFirstResponse>() {
                @Override
                public void onFinish() {
                }

                @Override
                public void OooO00o(WeReq weReq, WeReq.ErrType errType, int i, String str, IOException iOException) {
                    ValuePair pair = new ValuePair();
                    pair.setFirst("100101");
                    str = "errTye=" + errType + ",code=" + i + "msg=" + str;
                    pair.setSecond(str);
                    Logger.e(getTag(), "getIDCardInfo onFailed:" + str);
                    reportError(OcrCaptureManager.this, "0", pair);
                }

                @Override
                public void OooO0OO(WeReq weReq) {
                }


                @Override
                public void OooO0O0(WeReq weReq, GetIDCardResultFirst.GetIDCardResultFirstResponse getIDCardResultFirstResponse) {

                    if (getIDCardResultFirstResponse == null) {
                        Logger.e(getTag(), "baseResponse is null！");
                        ValuePair pair = new ValuePair();
                        pair.setFirst("-30000");
                        pair.setSecond("getIDCardInfo baseResponse is null！");
                        reportError(OcrCaptureManager.this, "1", pair);
                    } else {
                        handleIdCardTo(OcrCaptureManager.this, getIDCardResultFirstResponse, getIDCardResultFirstResponse.result);
                    }
                }
            });
        }
    }

    /**
     * Makes sure imageDir exists and returns imageDir + name + ".jpg", creating an empty file only
     * if none exists. Creation errors are printed and the File is still returned; saveJpeg's
     * FileOutputStream then opens or creates it.
     */
    private File createImageFile(String str) {
        File file = new File(imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        File fileCreateFile = new File(imageDir + str + ".jpg");
        if (!fileCreateFile.exists()) {
            try {
                fileCreateFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fileCreateFile;
    }

    /**
     * When FlagConfig is enabled, turns on debug logging and a timestamped log file. Either way,
     * sets WeHttp's global timeouts to 20 for each of its three settings and forwards body-level
     * HTTP logs to Logger under the tag WeHttp when enabled. The base URL is the preview or base
     * URL, chosen by the preview flag; login may switch it later after a failure.
     */
    private void initNetwork() {
        Logger.setDebug(FlagConfig.getInstance().isEnabled(), "wbOcr");

        if (FlagConfig.getInstance().isEnabled()) {
            Logger.writeFile("WeOcrLog_" + System.currentTimeMillis());
        }

        String apiUrl = FlagConfig.getInstance().isPreviewFlag() ?
                OcrHttpClient.previewUrl : OcrHttpClient.baseUrl;

        // WeHttp全局配置
        WeHttp.getConfig().setTimeouts(20L, 20L, 20L)
                .configureLogPrinter(FlagConfig.getInstance().isEnabled() ? WeLog.Level.BODY : WeLog.Level.NONE, new WeLog.OooO0OO() { // 使用自定义日志
                    @Override
                    public void log(String s) {
                        Logger.d("WeHttp", s);
                    }
                })
                .useDefaultLogSink()
                // 设置默认的API_URL
                .setBaseUrl(apiUrl);
    }

    /**
     * Sets up the crash-report library for the application context: attaches version v2.5.5 as
     * extra data, and builds a user strategy with channel pro, the package name and the version.
     * It also records pro as user data, then starts reporting with the debug flag false.
     */
    public static void initCrashReport(Context context) {
        Context applicationContext = context.getApplicationContext();
        // 错误上报的key
        final String TOBUGLY_KEY = "YOUR_BUGLY_APP_ID";
        final String VERSION_NAME = "v2.5.5";
        String ENV = "pro";
        CrashReport.setSdkExtraData(applicationContext, TOBUGLY_KEY, VERSION_NAME);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
        strategy.setAppChannel(ENV);
        strategy.setAppPackageName(context.getApplicationContext().getPackageName());
        strategy.setAppVersion(VERSION_NAME);
        final String PROJECT_NAME = "webank";
        CrashReport.putUserData(applicationContext, PROJECT_NAME, ENV);
        // 初始化Bugly
        CrashReport.initCrashReport(applicationContext, TOBUGLY_KEY, false, strategy);
    }
}
