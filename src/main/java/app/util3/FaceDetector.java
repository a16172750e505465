/*
 * Turns camera preview frames into on-screen guidance and liveness decisions for a face-capture
 * flow. onPreviewFrame passes each frame to doDetection through AsyncExecutor, and the
 * YoutuLiveCheck.FaceStatus it returns reaches handleFaceStatus, which branches on the current
 * verifyStatus step. In the find and prepare steps it checks the face rectangle against the
 * on-screen frame, then size, pose and hidden landmark points, showing a red tip through showTip
 * or, after enough good frames, moving the step on; in ACTIVEDETECT it checks the requested action
 * and calls onLivenessPass. Tip choice, red-to-blue recovery and eye-closure counts live in fields
 * shared across frames, and UI changes are posted through MainThread2. setVerifyStatus must run
 * before the first frame, since every path reads verifyStatus.
 */
package app.util3;

import app.sdk.common.log.Logger;
import app.camera.util.MainThread2;
import app.sdk.face.capability.DeviceCapabilities;
import app.facecapture.listeners.SimpleCallback;
import analytics.device.Analytics;
import app.face.compare.reflect.FaceFrameView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import com.tencent.youtuface.YoutuFaceReflect;
import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.facelight.R;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.Callable;

/**
 * 人脸检测，以及人脸位置判断提示
 */
public class FaceDetector {
    // 活体检测插件返回的结果
    public YoutuLiveCheck.FaceStatus faceStatus = null;
    public Context context;
    public FaceFrameView faceLiveView;
    /**
     * Set when StartLiveCheck runs in ACTIVEDETECT, so it starts only once per round;
     * resetDetection clears it for the next round.
     */
    public boolean isLiveCheckStarted;
    // 是否处于红色提示状态，需要变回蓝色
    public boolean needRedToBlue;
    /**
     * Consecutive fully passing frames while needRedToBlue is set; showTip zeroes it on every
     * call.
     */
    public int blueCount;
    // 检测状态
    public volatile boolean isDetecting;
    //是否正在销毁
    public boolean isDestroying;
    /**
     * Read from faceLiveView only in the FINDFACE, ACTPREPARE and LIVEPREPARE branch; the FACELIVE
     * and ACTIVEDETECT branches reuse it, so one of those earlier steps must have seen a face
     * first.
     */
    public RectF faceBgRect;
    public YoutuLiveCheck liveCheck = null;
    /**
     * Keeps the latest frame given to doDetection, including a null one.
     */
    public byte[] frameData = null;
    // 屏幕宽度
    public int screenWidth;
    public WbCloudFaceVerifySdk verifySdk;
    public FaceVerifyStatus verifyStatus;
    public Properties reportParams;
    /**
     * Counts repeats of a pending tip while a red tip is already shown; showTip only switches the
     * text once this passes 2.
     */
    public int sameTipCount;
    /**
     * Resource id of the last tip showTip accepted; 0 until the first tip, which lets that first
     * tip show immediately.
     */
    public int lastTipId;
    /**
     * Maximum time in milliseconds a step may run before checkOutOfTime ends the flow; compared
     * against the time OooOO0() returns.
     */
    public int outOfTimeMillis;
    /**
     * Bounds on the ratio of face area to frame area computed in handleFaceStatus; below the
     * minimum asks the user to move nearer, above the maximum to move away.
     */
    public float lightFaceAreaMin;
    public float lightFaceAreaMax;
    /**
     * Yaw, pitch and roll bounds follow; a face is accepted only when each angle lies inside its
     * pair.
     */
    public float lightFaceYawMin;
    public float lightFaceYawMax;
    public float lightFacePitchMin;
    public float lightFacePitchMax;
    public float lightFaceRollMin;
    public float lightFaceRollMax;
    /**
     * Fraction of a landmark group allowed to be hidden; multiplied by the group size (17, 13 or
     * 22) and truncated to an int threshold.
     */
    public float lightPointsPercent;
    /**
     * A landmark counts as hidden when its pointsVis value is below this.
     */
    public float lightPointsVis;
    public FaceVerifyStatus.Mode verifyMode;
    /**
     * Created only in ACT mode when o0000Ooo() holds; otherwise it stays null.
     */
    public SoundPool soundPool;
    /**
     * Key 0 holds the id of the sound loaded in initSoundPool.
     */
    public HashMap<Integer, Integer> soundIds;
    /**
     * Set by onLivenessPass and cleared by its 500 ms timer; while set, handleFaceStatus ignores
     * every frame.
     */
    public boolean livenessPassed;

    public int eyeCloseStatus ;  //0未闭眼 1闭眼 其他为异常
    /**
     * Any result other than 1 resets it, so it counts consecutive closed-eye frames;
     * handleFaceStatus shows the close-eyes tip once it exceeds 2, that is from the third such
     * frame.
     */
    public int eyeCloseCount;  //统计闭眼帧数

    public SimpleCallback callback;
    /**
     * Area of faceBgRect, recomputed on each frame that reaches the size check.
     */
    public float faceBgArea;

    /**
     * Reads the mode from verifySdk before anything else, because the safety level and the sound
     * pool depend on it; initThresholds runs last and also creates reportParams, which showTip and
     * checkOutOfTime need.
     */
    public FaceDetector(Context context, SimpleCallback callback) {
        lastTipId = 0;
        verifySdk = WbCloudFaceVerifySdk.o000oOoO();
        soundIds = new HashMap();
        this.context = context;
        this.callback = callback;

        verifyMode = verifySdk.OoooO00();
        if (liveCheck == null) {
            liveCheck = new YoutuLiveCheck();
            // The safety level is a static setting on YoutuLiveCheck and is only changed in ACT
            // mode.
            if (verifyMode.equals(FaceVerifyStatus.Mode.ACT)) {
                YoutuLiveCheck.setSafetyLevel(verifySdk.Oooo0oO());
                Logger.d("FaceDetect", "blink safelevel=" + YoutuLiveCheck.getSafetyLevel());
            }
        }
        // Sound is set up only for ACT mode with o0000Ooo() true; onLivenessPass plays it under
        // the same o0000Ooo() check.
        if (verifyMode.equals(FaceVerifyStatus.Mode.ACT) && verifySdk.o0000Ooo()) {
            initSoundPool();
        }
        initThresholds();
    }

    /**
     * 调用检测
     */
    private YoutuLiveCheck.FaceStatus doDetection(byte[] frameData, int width, int height) {


        // Drops a frame while another detection is still running and returns null for it; every
        // exit below clears the flag again.
        if (isDetecting) {
            return null;
        }
        isDetecting = true;
        this.frameData = frameData;
        // A null frame also yields null, which handleFaceStatus treats as no face.
        if (frameData == null) {
            Logger.log("FrameData is null!");
            isDetecting = false;
            return null;
        }
        // Detects only when not destroying and the step is not PREVIEW, UPLOAD, ERROR, OUTOFTIME
        // or FINISHED, the same list that guards onPreviewFrame and handleFaceStatus.
        if (!isDestroying && !verifyStatus.OooO().equals(FaceVerifyStatus.Step.PREVIEW)
                && !verifyStatus.OooO().equals(FaceVerifyStatus.Step.UPLOAD)
                && !verifyStatus.OooO().equals(FaceVerifyStatus.Step.ERROR)
                && !verifyStatus.OooO().equals(FaceVerifyStatus.Step.OUTOFTIME)
                && !verifyStatus.OooO().equals(FaceVerifyStatus.Step.FINISHED)) {
            if (liveCheck != null) {
                // The library fills this one-element array; its value is not read afterwards.
                float[] illuminationScore = new float[1];
                faceStatus = liveCheck.DoDetectionProcessWithRotation(this.frameData, width,height, true, DeviceCapabilities.getInstance().getRotation(), illuminationScore);
            }
            // The eye-closure check runs only when o000000() holds and a face was found, using the
            // same frame and device rotation as the main detection.
            if (verifySdk.o000000() && faceStatus != null) {
                eyeCloseStatus = YoutuFaceReflect.getInstance().FRPoseCheck(this.frameData, width, height, DeviceCapabilities.getInstance().getRotation());

                // Result 1 adds a frame to the streak; 0 resets it quietly; any other value resets
                // it and is logged as an error.
                if(eyeCloseStatus == 1){
                    //是否闭眼
                    eyeCloseCount++;
                    Logger.d("FaceDetect", "闭眼帧增加，现在为：" + eyeCloseCount);
                }else{
                    eyeCloseCount =0;
                    if(eyeCloseStatus != 0){
                        Logger.e("FaceDetect", "检测闭眼异常："+eyeCloseStatus);
                    }
                }
            }
            isDetecting = false;
            return faceStatus;
        }
        // Reached on destroy or a terminal step; returns null.
        Logger.d("FaceDetect", "isFinishing true");
        isDetecting = false;
        return null;

    }

    /**
     * 重置检测
     */
    private void resetDetection() {
        Logger.d("FaceDetect", "reset");
        // Calls o000Ooo(true) before ending the live check; the ACTIVEDETECT branches test
        // o00000oO() to skip a second reset.
        verifySdk.o000Ooo(true);
        liveCheck.EndLiveCheck();
        isLiveCheckStarted = false;
        // onDone is only reported while still in ACTIVEDETECT.
        if (verifyStatus.OooO().equals(FaceVerifyStatus.Step.ACTIVEDETECT)) {
            callback.onDone();
        }
    }
    /**
     * Handles one detection result. Checks run in a fixed order and the first failing one returns
     * after its action: terminal step, liveness already passed, timeout, then no face versus face
     * present. With a face, the step decides between framing guidance, keeping the face in the
     * frame during FACELIVE, or checking the requested action in ACTIVEDETECT.
     */
    private void handleFaceStatus(YoutuLiveCheck.FaceStatus faceStatus) {
        final FaceVerifyStatus.Step step = verifyStatus.OooO();
        if (isDestroying || step.equals(FaceVerifyStatus.Step.PREVIEW)
                || step.equals(FaceVerifyStatus.Step.UPLOAD)
                || step.equals(FaceVerifyStatus.Step.ERROR)
                || step.equals(FaceVerifyStatus.Step.OUTOFTIME)
                || step.equals(FaceVerifyStatus.Step.FINISHED)) {
            return;
        }
        if (livenessPassed) {
            return;
        }
        // A timeout ends handling for this frame; the step change itself is posted to the main
        // thread by checkOutOfTime.
        if (checkOutOfTime()) {
            return;
        }
        // A null result, for whatever reason doDetection produced it, goes down the no-face path.
        if (faceStatus == null) {
            Logger.i("FaceDetect", "faceStatus null");
            // When o000000o() holds, o000(false) and OooO() are called and the count from
            // OoooO0O() is read; once it exceeds 9, an event is reported by mode and ERROR is
            // handed to OooO0OO.
            if (verifySdk.o000000o()) {
                verifySdk.o000(false);
                verifySdk.OooO();
                Logger.d("FaceDetect", "noface after control count=" + verifySdk.OoooO0O());
                if (verifySdk.OoooO0O() > 9) {
                    Logger.e("FaceDetect", "风险控制超过次数，错误退出！");
                    if (verifySdk.OoooO00().equals(FaceVerifyStatus.Mode.REFLECTION)) {
                        Analytics.reportEvent(context, "light_returnresult", "风险控制超过次数", null);
                    } else if (verifySdk.OoooO00().equals(FaceVerifyStatus.Mode.ACT)) {
                        Analytics.reportEvent(context, "active_returnresult", "风险控制超过次数", null);
                    }
                    verifyStatus.OooO0OO(FaceVerifyStatus.Step.ERROR);
                }
            }

            // With no face, ACTIVEDETECT resets the round, FACELIVE ends through onDone, and every
            // other step shows the no-face tip.
            if (step.equals(FaceVerifyStatus.Step.ACTIVEDETECT)) {
                Logger.e("FaceDetect", "active detect red!");
                if (verifySdk.o00000oO()) {
                    Logger.d("FaceDetect", "already in reset");
                    return;
                }
                resetDetection();
            } else if (step.equals(FaceVerifyStatus.Step.FACELIVE)) {
                Logger.e("FaceDetect", "人脸去哪儿了？");
                callback.onDone();
            } else {
                showTip(R.string.wbcf_light_no_face);
            }
        } else {
            //人脸存在
            Logger.d("FaceDetect", "is Ever Face!");
            // Called with true whenever a face is present, the counterpart of o000(false) above.
            verifySdk.o000(true);
            if (step.equals(FaceVerifyStatus.Step.FINDFACE) || step.equals(FaceVerifyStatus.Step.ACTPREPARE)
                    || step.equals(FaceVerifyStatus.Step.LIVEPREPARE)) {
                    //在界面上显示角度
                    if (DeviceCapabilities.getInstance().isDisplayInfoInUI()&& faceLiveView!=null) {
                            faceLiveView.setAngleInfo("p|y|r="+String.valueOf(faceStatus.pitch)+"|"+String.valueOf(faceStatus.yaw)+"|"+String.valueOf(faceStatus.roll));
                    }

                // Maps the library's face box into screen coordinates, and toRectF then maps it
                // into the view's coordinates.
                Rect curRect = toScreenRect(faceStatus);
                Logger.d("FaceDetect", "YTRect=" + curRect.toString());
                // Without a view the frame is ignored, so setFaceLiveView must be called before
                // frames arrive.
                if (faceLiveView == null) {
                    Logger.e("FaceDetect", "mFaceLiveView null");
                    return;
                }
                RectF curFaceRectF = faceLiveView.toRectF(curRect);

                if (faceLiveView != null) {
                    faceLiveView.setFaceRect(curFaceRectF);
                }

                // 包含在框框内,比较面积
                faceBgRect = faceLiveView.getFaceRect();
                // Example: a 400x500 frame gives 200000, a 300x400 face gives 120000, so percent
                // is 0.6 and passes if it lies between lightFaceAreaMin and lightFaceAreaMax.
                faceBgArea = faceBgRect.width() * faceBgRect.height();
                float curArea = curFaceRectF.width() * curFaceRectF.height();
                Logger.d("FaceDetect", "faceArea=" + curArea);
                if (faceBgRect.contains(curFaceRectF)) {
                    Logger.d("FaceDetect", "faceArea=" + curArea + "; faceBgArea=" + faceBgArea);
                    float percent = curArea / faceBgArea;
                    Logger.d("FaceDetect", "人脸占人脸框的percent=" + percent);
                    if (DeviceCapabilities.getInstance().isDisplayInfoInUI()) {
                        Logger.d("FaceDetect", "displayInfoInUI");
                        if (faceLiveView != null) {
                            faceLiveView.setPercentInfo("percent=" + percent);
                        }
                    }
                    if (percent < lightFaceAreaMin) {
                        Logger.e("FaceDetect", "人脸太小！");
                        showTip(R.string.wbcf_light_near);
                        return;
                    } else if (percent > lightFaceAreaMax) {
                        Logger.e("FaceDetect", "人脸太大！");
                        showTip(R.string.wbcf_light_faraway);
                        return;
                    } else {

                        Logger.i("FaceDetect", "人脸大小合适！");
                        // The face must start below the top eighth of the frame: with frame top
                        // 100 and height 480 the limit is 160, so a face top of 150 shows the
                        // out-of-box tip.
                        if (curFaceRectF.top < faceBgRect.top + faceBgRect.height() / 8.0f) {
                            Logger.e("FaceDetect", "人脸下移一点！");
                            showTip(R.string.wbcf_out_box);
                            return;
                        }
                        // The first pose check that fails wins: yaw, then pitch below its minimum,
                        // pitch above its maximum, then roll.
                        if (faceStatus.yaw < lightFaceYawMin
                                || faceStatus.yaw > lightFaceYawMax) {
                            Logger.w("FaceDetect", "侧脸了 yaw=" + faceStatus.yaw);
                            showTip(R.string.wbcf_no_head_side);
                            return;
                        } else if (faceStatus.pitch < lightFacePitchMin) {
                            Logger.w("FaceDetect", "仰头了 pitch=" + faceStatus.pitch);
                            showTip(R.string.wbcf_no_head_up);
                            return;
                        } else if (faceStatus.pitch > lightFacePitchMax) {
                            Logger.w("FaceDetect", "低头了 pitch=" + faceStatus.pitch);
                            showTip(R.string.wbcf_no_head_down);
                            return;
                        } else if (faceStatus.roll < lightFaceRollMin
                                || faceStatus.roll > lightFaceRollMax) {
                            Logger.w("FaceDetect", "歪头了 roll=" + faceStatus.roll);
                            showTip(R.string.wbcf_no_head_side);
                            return;
                        }
                        Logger.i("FaceDetect", "人脸端正！");
                        // Groups indices 0-7, 16-23 and 88, 17 points in all; with
                        // lightPointsPercent 0.5 the threshold is (int) 8.5 = 8, so 9 hidden
                        // points mark the group as covered.
                        int leftThreshold = (int) (lightPointsPercent * 17);
                        Logger.d("FaceDetect", "左眼部配准点阈值=" + leftThreshold);
                        boolean leftCovered = false;
                        int count = 0;
                        for (int i = 0; i < 8; i++) {
                            if (faceStatus.pointsVis[i] < lightPointsVis) {
                                count++;
                            }
                        }
                        for (int i = 16; i < 24; i++) {
                            if (faceStatus.pointsVis[i] < lightPointsVis) {
                                count++;
                            }
                        }
                        if(faceStatus.pointsVis[88] < lightPointsVis){
                            count++;
                        }

                        if (count > leftThreshold) {
                            Logger.d("FaceDetect", "左眼部被挡住，count=" + count);
                            leftCovered = true;
                        }
                        // The second group uses indices 8-15, 24-31 and 89, also 17 points and the
                        // same threshold rule.
                        int rightThreshold = (int) (lightPointsPercent * 17);
                        Logger.d("FaceDetect", "右眼部配准点阈值=" + rightThreshold);
                        int rightCount = 0;
                        for (int i = 8; i < 16; i++) {
                            if (faceStatus.pointsVis[i] < lightPointsVis) {
                                rightCount++;
                            }
                        }
                        for (int i = 24; i < 32; i++) {
                            if (faceStatus.pointsVis[i] < lightPointsVis) {
                                rightCount++;
                            }
                        }
                        if (faceStatus.pointsVis[89] < lightPointsVis) {
                            rightCount++;
                        }

                        boolean rightCovered = false;
                        if (rightCount > rightThreshold) {
                            Logger.d("FaceDetect", "右眼部被挡住，count=" + rightCount);
                            rightCovered = true;
                        }
                        // Nose and mouth are checked only when neither eye group is covered;
                        // otherwise the eyes tip is shown.
                        if (!leftCovered && !rightCovered) {
                            // Nose uses indices 32-44, 13 points; mouth below uses 45-66, 22
                            // points.
                            int noseThreshold = (int) (lightPointsPercent * 13);
                            Logger.d("FaceDetect", "鼻子配准点阈值=" + noseThreshold);
                            int noseCount = 0;
                            for (int i = 32; i < 45; i++) {
                                if (faceStatus.pointsVis[i] < lightPointsVis) {
                                    noseCount++;
                                }
                            }
                            if (noseCount > noseThreshold) {
                                Logger.d("FaceDetect", "鼻子被挡住，count=" + noseCount);
                                showTip(R.string.wbcf_no_nose);
                                return;
                            }
                            int mouthThreshold = (int) (lightPointsPercent * 22);
                            Logger.d("FaceDetect", "嘴巴配准点阈值=" + mouthThreshold);
                            int mouthCount = 0;
                            for (int i = 45; i < 67; i++) {
                                if (faceStatus.pointsVis[i] < lightPointsVis) {
                                    mouthCount++;
                                }
                            }
                            if (mouthCount > mouthThreshold) {
                                Logger.d("FaceDetect", "嘴巴被挡住，count=" + mouthCount);
                                showTip(R.string.wbcf_no_mouth);
                                return;
                            }

                            //提示用户闭眼
                            if(verifySdk.o000000()){
                                if(eyeCloseCount >2){
                                    Logger.e("FaceDetect", "需要提示闭眼了");
                                    showTip(R.string.wbcf_no_close_eyes);
                                    return;
                                }
                            }

                            Logger.i("FaceDetect", faceStatus.illumination_score + " 角度p|y|r="+faceStatus.pitch+"|"+faceStatus.yaw+"|"+faceStatus.roll+" 模糊度=" + faceStatus.blur_score);
                            // 可以拍照下一个页面了
                            if (needRedToBlue) {
                                Logger.d("FaceDetect", "红想变蓝，blueCount=" + blueCount);
                                if (blueCount > 2) {
                                    Logger.d("FaceDetect", "红变蓝成功！");
                                    needRedToBlue = false;
                                    // Only FINDFACE moves on, to LIVEPREPARE in REFLECTION mode or
                                    // ACTPREPARE in ACT mode; in the prepare steps a good frame
                                    // just keeps the current state.
                                    if (step.equals(FaceVerifyStatus.Step.FINDFACE)) {
                                        resetFaceLiveViewColor();
                                        if (verifyMode.equals(FaceVerifyStatus.Mode.REFLECTION)) {
                                            verifyStatus.OooO0OO(FaceVerifyStatus.Step.LIVEPREPARE);
                                        } else if (verifyMode.equals(FaceVerifyStatus.Mode.ACT)) {
                                            Logger.i("youtu", "=================END FindFace======================");
                                            verifyStatus.OooO0OO(FaceVerifyStatus.Step.ACTPREPARE);
                                        }
                                    }
                                }
                                blueCount++;
                            } else {
                                // 现在就是有蓝色人脸框啦
                                if (step.equals(FaceVerifyStatus.Step.FINDFACE)) {
                                    resetFaceLiveViewColor();
                                    if (verifyMode.equals(FaceVerifyStatus.Mode.REFLECTION)) {
                                        verifyStatus.OooO0OO(FaceVerifyStatus.Step.LIVEPREPARE);
                                    } else if (verifyMode.equals(FaceVerifyStatus.Mode.ACT)) {
                                        Logger.i("youtu","=================END FindFace======================");
                                        verifyStatus.OooO0OO(FaceVerifyStatus.Step.ACTPREPARE);
                                    } else {
                                        return;
                                    }
                                }
                            }
                            return;

                        } else {
                            showTip(R.string.wbcf_no_eyes);
                            return;
                        }
                    }
                } else { // 框框不包含人脸
                    // A face not contained in the frame but at least as large gets the move-away
                    // tip; a smaller one gets the out-of-box tip.
                    if (curArea >= faceBgArea) {
                        Logger.e("FaceDetect", "人脸大于框框！");
                        showTip(R.string.wbcf_light_faraway);
                        return;
                    } else {
                        Logger.d("FaceDetect", "框框不包含人脸。");
                        showTip(R.string.wbcf_out_box);
                        return;
                    }
                }
            } else if (step.equals(FaceVerifyStatus.Step.FACELIVE)) {
                Logger.e("FaceDetect", "人脸在屏幕内！");
                Rect curRect = toScreenRect(faceStatus);
                Logger.d("FaceDetect", "YTRect=" + curRect.toString());
                if (faceLiveView == null) {
                    Logger.e("FaceDetect", "mFaceLiveView null");
                    return;
                }
                final RectF curFaceRectF = faceLiveView.toRectF(curRect);
                // 检测过程中人脸偏移出框，则退出检测
                if (!faceBgRect.contains(curFaceRectF)) {
                    Logger.e("FaceDetect", "变光过程中人脸偏移出框");
                    callback.onDone();
                }
            } else if (step.equals(FaceVerifyStatus.Step.ACTIVEDETECT)) {
                Logger.e("FaceDetect", "人脸在屏幕内！");
                Rect curRect = toScreenRect(faceStatus);
                Logger.d("FaceDetect", "YTRect=" + curRect.toString());
                if (faceLiveView == null) {
                    Logger.e("FaceDetect", "mFaceLiveView null");
                    return;
                }
                final RectF curFaceRectF = faceLiveView.toRectF(curRect);
                Logger.d("FaceDetect", "YTScreenRect=" + curRect.toString());
                Logger.d("FaceDetect", "mFaceBgRect=" + faceBgRect.toString());
                // 检测过程中人脸偏移出框,或者遮挡
                if (!faceBgRect.contains(curFaceRectF)) {
                    Logger.e("FaceDetect", "活体检测过程中人脸偏移出框或者遮挡");
                    if (verifySdk.o00000oO()) {
                        Logger.d("livili", "already in reset");
                        return;
                    }
                    resetDetection();
                } else {
                    // StartLiveCheck runs once per round when OooO0o() holds; isLiveCheckStarted
                    // blocks repeats until resetDetection clears it.
                    if (verifyStatus.OooO0o() && !isLiveCheckStarted) {
                        Logger.d("FaceDetect", "开始拿最佳照片");
                        liveCheck.StartLiveCheck();
                        isLiveCheckStarted = true;
                    }

                    Logger.i("FaceDetect", faceStatus.illumination_score + " 角度p|y|r="+faceStatus.pitch+"|"+faceStatus.yaw+"|"+faceStatus.roll);
                    // 恢复圆圈颜色
                    resetFaceLiveViewColor();

                    // 按当前动作判断活体是否通过
                    FaceVerifyStatus.Behavior curBehavior = verifyStatus.OooO0oo();

                    if (curBehavior.equals(FaceVerifyStatus.Behavior.BLINKING)) {
                        Logger.d("FaceDetect", "blink nowTime=" + System.currentTimeMillis());
                        if (System.currentTimeMillis() - verifyStatus.OooOO0() > 300) {
                                if (faceStatus.liveness_eye == 1) {
                                    Logger.i("FaceDetect", "liveness_eye wbcf_blinking pass");
                                onLivenessPass();
                                return;
                            } else {
                                Logger.i("FaceDetect", "liveness_eye wbcf_blinking fail");
                            }
                        }
                    } else if (curBehavior.equals(FaceVerifyStatus.Behavior.OPENMOUTH)) {
                        if (System.currentTimeMillis() - verifyStatus.OooOO0() > 300) {
                                if (faceStatus.liveness_mouth == 1) {
                                Logger.i("FaceDetect", "liveness_mouth open pass");
                                onLivenessPass();
                                return;
                            } else {
                                Logger.i("FaceDetect", "liveness_mouth open fail");
                            }
                        }
                    } else if (curBehavior.equals(FaceVerifyStatus.Behavior.SHAKEHEAD)) {
                        if (System.currentTimeMillis() - verifyStatus.OooOO0() > 300) {
                            if (faceStatus.liveness_head == 1) {
                                Logger.i("FaceDetect", "liveness_head shaking pass");
                                onLivenessPass();
                                return;
                            } else {
                                Logger.i("FaceDetect", "liveness_head shaking fail");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据YT返回的矩形计算屏幕的矩形
     */
    private Rect toScreenRect(YoutuLiveCheck.FaceStatus faceStatus) {
        // Example: screenWidth 1080 exceeds 640, so multiplier is 2; with x=100, y=50, w=200,
        // h=220 this gives left 220, top 80, right 580 and bottom 520. Left moves in by 20 and
        // right in by 20, while top and bottom both move up by 20.
        int multiplier = 1;
        int YTWidth = 640;
        if (screenWidth > YTWidth) {
            multiplier = 2;
        }
        int offset = 20;
        int left = faceStatus.x * multiplier + offset;
        int top = faceStatus.y * multiplier - offset;
        int right = faceStatus.x * multiplier - offset + multiplier * faceStatus.w;
        int bottom = faceStatus.y * multiplier - offset + multiplier * faceStatus.h;
        return new Rect(left, top, right, bottom);
    }

    /**
     * 显示红色提示语，并统计提示次数
     */
    private void showTip(final int resid) {
        // Every accepted call zeroes blueCount and sets needRedToBlue, so one tip is enough to
        // require fresh good frames.
        if (isDestroying) {
            Logger.d("FaceDetect", "isDestroying");
            return;
        }
        blueCount = 0;

        final String tipText = context.getResources().getString(resid);
        // While a red tip is shown, a new tip is only displayed once the same id has come in
        // repeatedly. Example: shown tip A, then calls with B: the first resets the count and
        // records B, the next three raise it to 1, 2, 3, and the fifth call posts B and resets the
        // count.
        if (needRedToBlue && lastTipId != 0) { //白圈变红，且不是第一次直接变红的
            if (sameTipCount <= 2) {
                Logger.d("FaceDetect", "红色想要切换提示语，上一次=" + lastTipId + ";new=" + resid);
                if (lastTipId == resid) {
                    sameTipCount++;
                    Logger.d("FaceDetect", "sameCount+1, now samCount=" + sameTipCount);
                } else {
                    Logger.d("FaceDetect", "不足三次，切换提示语失败");
                    sameTipCount = 0;
                    lastTipId = resid;
                }

            } else { // 大于三次，切换红色提示语
                Logger.d("FaceDetect", "已切换成提示语=" + context.getResources().getText(resid));
                MainThread2.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (faceLiveView != null) {
                                            faceLiveView.setTextColor2(context.getResources().getColor(R.color.wbcf_red));
                                            faceLiveView.setVisibility2(context.getResources().getColor(R.color.wbcf_red));
                                            faceLiveView.setProgress(resid);
                                        }
                                    }
                 }
                );
                sameTipCount = 0;
                lastTipId = resid;
                // reportParams counts how often each tip text was actually displayed;
                // checkOutOfTime sends these counts with its timeout event.
                if (!reportParams.containsKey(tipText)) {
                    reportParams.put(tipText, 1);
                } else {
                    int redTimes = (int) reportParams.get(tipText);
                    reportParams.put(tipText, redTimes + 1);
                }
            }
        } else { //第一次变红，或者上一轮结束蓝色
            // With no red tip showing, or on the very first tip, the text is posted at once.
            Logger.d("FaceDetect", "直接切换 蓝变红或者第一次变红 lastRedStatus=" + lastTipId + ";new=" + resid);
            sameTipCount = 0;
            lastTipId = resid;

            MainThread2.post(new Runnable() {
                @Override
                public void run() {
                    if (faceLiveView != null) {
                        faceLiveView.setTextColor2(context.getResources().getColor(R.color.wbcf_red));
                        faceLiveView.setVisibility2(context.getResources().getColor(R.color.wbcf_red));
                        faceLiveView.setProgress(resid);
                    }
                }
            });

            if (!reportParams.containsKey(tipText)) {
                reportParams.put(tipText, 1);
            } else {
                int redTimes = (int) reportParams.get(tipText);
                reportParams.put(tipText, redTimes + 1);
            }
        }
        needRedToBlue = true;
        // A tip during LIVEPREPARE or ACTPREPARE sends the flow back to FINDFACE.
        if (verifyStatus.OooO().equals(FaceVerifyStatus.Step.LIVEPREPARE)
                || verifyStatus.OooO().equals(FaceVerifyStatus.Step.ACTPREPARE)) {
            Logger.e("FaceDetect", "准备时无脸！重新开始！");
            verifyStatus.OooO0OO(FaceVerifyStatus.Step.FINDFACE);
        }
    }

    // 重置一下界面
    private void resetFaceLiveViewColor() {
        // The colors are set on the main thread via MainThread2; the text color depends on whether
        // Oooo() equals "white", and the frame turns the base blue.
        if (isDestroying) {
            Logger.d("FaceDetect", "isDestroying");
            return;
        }
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                if (faceLiveView != null) {
                    if (verifySdk.Oooo().equals("white")) {
                        faceLiveView.setTextColor2(context.getResources().getColor(R.color.wbcf_black_text));
                    } else {
                        faceLiveView.setTextColor2(context.getResources().getColor(R.color.wbcf_white));
                    }
                    faceLiveView.setVisibility2(context.getResources().getColor(R.color.wbcf_sdk_base_blue));
                }
            }
        });

    }

    /**
     * Each threshold is parsed from a string supplied by verifySdk; a value that is not a number
     * throws NumberFormatException here, during construction.
     */
    private void initThresholds() {
        reportParams = new Properties();
        outOfTimeMillis = Integer.valueOf(verifySdk.Ooooooo());
        lightFaceAreaMin = Float.parseFloat(verifySdk.OoooOoO());
        lightFaceAreaMax = Float.parseFloat(verifySdk.OoooOo0());
        lightFaceYawMin = Float.parseFloat(verifySdk.OooooOo());
        lightFaceYawMax = Float.parseFloat(verifySdk.OooooOO());
        lightFacePitchMin = Float.parseFloat(verifySdk.Ooooo00());
        lightFacePitchMax = Float.parseFloat(verifySdk.OoooOoo());
        lightFaceRollMin = Float.parseFloat(verifySdk.OooooO0());
        lightFaceRollMax = Float.parseFloat(verifySdk.Ooooo0o());
        lightPointsPercent = Float.parseFloat(verifySdk.Oooooo0());
        lightPointsVis = Float.parseFloat(verifySdk.Oooooo());
        Logger.d("FaceDetect", "outOfTime=" + outOfTimeMillis + "; lightFaceAreaMin=" + lightFaceAreaMin
                + "; lightFaceAreaMax=" + lightFaceAreaMax
                + "; lightFaceYawMin=" + lightFaceYawMin
                + "; lightFaceYawMax=" + lightFaceYawMax
                + "; lightFacePitchMin=" + lightFacePitchMin
                + "; lightFacePitchMax=" + lightFacePitchMax
                + "; lightFaceRollMin=" + lightFaceRollMin
                + "; lightFaceRollMax=" + lightFaceRollMax
                + "; lightPointsPercent=" + lightPointsPercent
                + "; lightPointsVis=" + lightPointsVis);
    }

    private boolean checkOutOfTime() {
        // FACELIVE is exempt from the timeout.
        if (verifyStatus.OooO().equals(FaceVerifyStatus.Step.FACELIVE)) {
            return false;
        }
        if (System.currentTimeMillis() - verifyStatus.OooOO0() > outOfTimeMillis) {
            final FaceVerifyStatus.Step curStep = verifyStatus.OooO();
            Logger.e("FaceDetect", "the current step:" + curStep + " out of time, curThread=" + Thread.currentThread().getName());
            Logger.d("FaceDetect", "prepare report out of time:" + reportParams.toString());
            // The timeout event name and detail depend on OooO0oO() first and then on the mode,
            // and carry the tip counts in reportParams.
            if (verifyStatus.OooO0oO()) {
                Analytics.reportEvent(context, "active_facepage_exit_timeout", curStep + "," + verifyStatus.OooO0oo(), reportParams);
            } else if (verifySdk.OoooO00().equals(FaceVerifyStatus.Mode.REFLECTION)) {
                Analytics.reportEvent(context, "light_facepage_exit_timeout", null, reportParams);
            } else if (verifySdk.OoooO00().equals(FaceVerifyStatus.Mode.ACT)) {
                Analytics.reportEvent(context, "active_facepage_exit_timeout", null, reportParams);
            }

            // OUTOFTIME is set on the main thread, and true is returned so the current frame stops
            // here.
            MainThread2.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.d("FaceDetect", "finish report out of time, set current Status OUTOFTIME");
                                    verifyStatus.OooO0OO(FaceVerifyStatus.Step.OUTOFTIME);
                                }
                            }
            );
            return true;
        }
        return false;
    }

    private void initSoundPool() {
        // One stream at a time, on the system audio stream; the sound id is stored under key 0.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        soundIds.put(0, soundPool.load(context, R.raw.wbcf_good, 1));
    }

    private void onLivenessPass() {
        // Blocks further frame handling until the timer below finishes.
        livenessPassed = true;
        if (verifySdk.o0000Ooo()) {
            soundPool.play(soundIds.get(0), 1, 1, 1, 0, 1);
        }
        // When OooO0o() holds, the live check ends, and if o0OoOo0() is empty the library's result
        // image is fetched and handed to saveBestPhoto, which logs and skips a null image.
        if (verifyStatus.OooO0o()) {
            liveCheck.EndLiveCheck();
            // 假如没有自定义最佳质量照片的路径
            if (TextUtils.isEmpty(verifySdk.o0OoOo0()))
            {
                Logger.e("FaceDetect", "act prepare didnt Get best image!");

                // 拿最佳质量照片
                Bitmap bitmap = liveCheck.GetResultLiveCheckImage();
                if (bitmap == null) {
                    Logger.e("FaceDetect", "act detect didnt Get best image!");
                }

                Logger.d("FaceDetect", "act detect Get best image!");
                saveBestPhoto(bitmap);
            }

        }
        // 500ms后进入下一环节
        new AppCountDownTimer(500, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                verifyStatus.OooOO0O();
                livenessPassed = false;
            }
        }.start();
    }

    public void setFaceLiveView(FaceFrameView faceLiveView) {
        this.faceLiveView = faceLiveView;
    }

    /**
     * yt活体插件的初始化
     */
    public void initDetection() {
        // Runs the library's DoDetectionInit.
        liveCheck.DoDetectionInit();
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    /**
     * Writes the bitmap as JPEG at quality 99 to BEST_IMG_<current millis>.jpg in a subdirectory
     * of the app's files directory, then passes the full path to o000O0o. A null bitmap is only
     * logged; if the file cannot be opened, nothing is written and no path is passed on.
     */
    public void saveBestPhoto(Bitmap bitmap) {
        Logger.d("FaceDetect", "save best photo");
        if (bitmap == null) {
            Logger.e("FaceDetect", "Image is null!");
        } else {
            File mediaStorageDir = new File(context.getFilesDir().getPath()
                    + File.separator + "WebankImage");

            // A failed mkdirs is only logged; the open below then decides whether saving goes on.
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Logger.i("FaceDetect", "failed to createAdapter media dir!");
                }
            }
            String fileName = "BEST_IMG_" + System.currentTimeMillis() + ".jpg";
            File out = new File(mediaStorageDir, fileName);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 99, fileOutputStream);
            try {
                fileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Logger.d("FaceDetect", "saved best photo：" + fileName);
            verifySdk.o000O0o(mediaStorageDir.getPath() + File.separator + fileName);
        }
    }

    public void setVerifyStatus(FaceVerifyStatus verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setDestroying(boolean destroying) {
        isDestroying = destroying;
    }

    /**
     * Frames are skipped early in the same states doDetection and handleFaceStatus refuse, so no
     * work is queued after the flow ends. Otherwise detection runs through AsyncExecutor, and its
     * result, including null, goes to handleFaceStatus.
     */
    public void onPreviewFrame(final byte[] data, final int width, final int height) {
        if (isDestroying || verifyStatus.OooO().equals(FaceVerifyStatus.Step.PREVIEW)
                || verifyStatus.OooO().equals(FaceVerifyStatus.Step.UPLOAD)
                || verifyStatus.OooO().equals(FaceVerifyStatus.Step.ERROR)
                || verifyStatus.OooO().equals(FaceVerifyStatus.Step.OUTOFTIME)
                || verifyStatus.OooO().equals(FaceVerifyStatus.Step.FINISHED)) {
            return;
        }

        AsyncExecutor.execute(new Callable<YoutuLiveCheck.FaceStatus>() {
            @Override
            public YoutuLiveCheck.FaceStatus call() throws Exception {
                return doDetection(data, width, height);
            }
        }, new AsyncExecutor.Callback<YoutuLiveCheck.FaceStatus>() {
            @Override
            public void onResult(YoutuLiveCheck.FaceStatus result) {
                handleFaceStatus(result);
            }
        });
    }


    /**
     * 开始拿最佳图片
     */
    public void startBestPhoto() {

        // Initialises the library before starting the live check, unlike initDetection, which only
        // initialises.
        Logger.d("FaceDetect", "do detect init");
        liveCheck.DoDetectionInit();
        Logger.d("FaceDetect", "开始拿最佳照片");
        liveCheck.StartLiveCheck();
    }

    /**
     * The live check is ended and its image fetched either way, but the image is saved only when
     * success is true.
     */
    public void endBestPhoto(boolean success) {
        Logger.d("FaceDetect", "结束拿最佳照片：" + success);
        liveCheck.EndLiveCheck();
        Bitmap bitmap = liveCheck.GetResultLiveCheckImage();
        if (success) {
            Logger.d("FaceDetect", "prepare GetResultLiveCheckImage success!");
            saveBestPhoto(bitmap);
        }
    }

}
