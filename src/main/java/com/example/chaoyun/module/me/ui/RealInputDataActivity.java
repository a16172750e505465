/*
 * Runs a real-name check in which the user either types a name and ID number or scans an ID card,
 * and both routes end in a server token request followed by an RPVerify check. In typed mode the
 * next-step button checks the two fields and posts them. In scanning mode, a tap on a card side
 * first gets an OCR session signed by the backend and then launches the OCR SDK. The recognised
 * name and number are validated before the same token request is sent. Server replies come back
 * through showContentView, which picks the next step by matching the request path inside state, so
 * each request path doubles as the key for its reply. A separate route takes a submit_auth_info
 * reply into the face verify SDK and, on success, reports the order number back; each success
 * reply returns result code 21 and closes the page.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import lib.image.loader.load.engine.ImageOptions;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import lib.face.verify.result.ErrorDetail;
import lib.face.verify.result.PermissionResult;
import lib.face.verify.util.IdCardValidator;
import app.facecapture.listeners.ProgressListener;
import app.facecapture.listeners.ResultListener;
import ocr.sdk.config.FlagConfig;
import app.net.http.RequestFactory;
import lib.permission.request.PermissionCallback;
import lib.permission.request.PermissionRequest;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.bumptech.glide.Glide;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.OCRSignVo;
import com.example.chaoyun.module.me.vo.OCRTokenVo;
import com.example.chaoyun.module.me.vo.SubmitAuthInfoVo;
import com.tencent.mmkv.MMKV;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.wehttp2.WeLog;

import java.util.List;

import me.winds.widget.usage.TitleView;

import app.net.error.ApiError;
import app.ui.base.fragment.BaseDialog;
import app.core.AppConfig;

/**
 * Each step runs in its own callback, so the UI mode, the scan state and the server replies are
 * kept in fields for later steps to read.
 */
public class RealInputDataActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.et_input_id_name)
    public EditText etInputIdName;
    @BindView(R.id.et_input_id_no)
    public EditText etInputIdNO;
    @BindView(R.id.iv_zeng)
    public ImageView ivZeng;
    @BindView(R.id.iv_fan)
    public ImageView ivFan;
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;
    @BindView(R.id.ll_pictures)
    public LinearLayout llPictures;


    public static final int MODE_ID_INPUT = 0;
    public static final int MODE_SHOOTING = 1;
    /**
     * Decides which form the next-step button validates; showSelectTypeDialog switches it and
     * swaps llEdit and llPictures to match.
     */
    public int inputMode = MODE_ID_INPUT;
    public MMKV mmkvStore;

    /**
     * Passed as the last argument of the face verify InputData built in startFaceVerify.
     */
    public String licenseKey = "YOUR_FACE_VERIFY_LICENCE";
    /**
     * Face verify options, set in initView and copied into the SDK bundle by startFaceVerify;
     * showSuccessPage also gates the result toasts.
     */
    public boolean showSuccessPage;
    public boolean showFailPage;
    public String colorMode;
    public boolean enableCloseEyes;
    public boolean videoUpload;
    public boolean playVoice;

    /**
     * The name and number last accepted, whether typed or taken from the OCR result;
     * requestOcrToken sends them.
     */
    public String idCardNo;
    public String realName;
    public String authRemark;

    /**
     * Set to 0 by a card-side tap and to 1 once a normal, front or back scan returns code "0" and
     * its result is stored.
     */
    public int ocrState;
    /**
     * Kept across rescans: a new tap resets ocrState but not this field.
     */
    public EXIDCardResult idCardResult;
    public WbCloudOcrSDK.WBOCRTYPEMODE ocrType = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal;
    /**
     * Null means the next startOcrScan must first ask the backend for a signature.
     */
    public OCRSignVo ocrSignVo;
    /**
     * Filled from a submit_auth_info reply; startFaceVerify and updateAuthStatus read its ids, so
     * both need that reply first.
     */
    public SubmitAuthInfoVo submitAuthInfo;

    /**
     * Sent to the face verify SDK; validateIdCard checks and sends the OCR data only when this
     * equals idCard.
     */
    public String compareType = "idCard";
    public RequestFactory httpClient = new RequestFactory();
    /**
     * Static, so one prompt is shared by every instance of this activity; promptSettings replaces
     * it and onDestroy dismisses and clears it.
     */
    public static AlertDialog permissionDialog;

    public static Intent newIntent(Context context) {
        return new Intent(context, RealInputDataActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Holds the camera-denial flag and time that the permission-denied handler reads and
        // writes.
        mmkvStore = WrapperApplication.getDefaultMmkv();

        titleView.setTitle(getString(R.string.s_real_name_authentication));

        // With showSuccessPage true, the toasts in startFaceVerify that depend on it stay hidden.
        colorMode = "black";
        showSuccessPage = true;
        showFailPage = true;
        videoUpload = true;
        playVoice = true;
        enableCloseEyes = false;

        configureHttpLogging();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_real_data;
    }

    private void configureHttpLogging(){
        // Sets all three client timeouts to 20 and logs whole request and response bodies.
        httpClient.ensureClient()
                .setTimeouts(20L, 20L, 20L)
                .setLogLevel(WeLog.Level.BODY);
    }

    @OnClick({2131298089, 2131298134, 2131297918, 2131299100})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zeng:
            case R.id.ll_fan:
                // A tap on either side starts a fresh scan, and ocrState returns to 0 so that Next
                // waits for the new result.
                ocrState = 0;
                // Each scan signs a session of its own: the cloud takes a signature's nonce once.
                ocrSignVo = null;
                startOcrScan();
                break;
            case R.id.tv_sel_real_type:
                showSelectTypeDialog();
                break;
            case R.id.tv_real_next_step:
                if (inputMode == MODE_ID_INPUT) {
                    String realName = etInputIdName.getText().toString();
                    if (TextUtils.isEmpty(realName)) {
                        showToast(getString(R.string.s_your_real_name));
                        return;
                    }
                    String idCardNo = etInputIdNO.getText().toString();
                    if (TextUtils.isEmpty(idCardNo)) {
                        showToast(getString(R.string.s_card_number));
                        return;
                    }
                    // Only the length is checked here, not the digits: 17 characters are rejected,
                    // while 18 or more pass.
                    if (idCardNo.length() < 18) {
                        showToast(getString(R.string.s_card_number_lens));
                        return;
                    }
                    this.realName = realName;
                    this.idCardNo = idCardNo;
                    // Upper-cases a lower-case check letter before sending, so a number ending in
                    // 002x is sent ending in 002X.
                    this.idCardNo=this.idCardNo.replace("x","X");
                    requestOcrToken();
                } else if (inputMode == MODE_SHOOTING) {
                    // If a rescan has reset ocrState to 0 while an old idCardResult is still held,
                    // neither branch matches and the tap does nothing until the new scan finishes.
                    if (idCardResult == null&&ocrState == 0) {
                        showToast(getString(R.string.s_card_photo));
                    } else if (ocrState == 1) {
                        validateIdCard();
                    }
                }

                break;
        }
    }

    /**
     * Builds the face verify input from the submit_auth_info reply plus the options set in
     * initView, then starts the SDK; submitAuthInfo must be filled before this runs.
     */
    public void startFaceVerify(FaceVerifyStatus.Mode mode) {

        Bundle inputData = new Bundle();
        inputData.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                submitAuthInfo.face_id,
                submitAuthInfo.order_no,
                submitAuthInfo.app_id,
                "1.0.0",
                submitAuthInfo.nonce_str,
                submitAuthInfo.user_id,
                submitAuthInfo.sign,
                mode,
                licenseKey
        ));
        inputData.putBoolean("showSuccessPage", showSuccessPage);
        inputData.putBoolean("showFailPage", showFailPage);
        inputData.putString("colorMode", colorMode);
        inputData.putBoolean("videoUpload", videoUpload);
        inputData.putBoolean("enableCloseEyes", enableCloseEyes);
        inputData.putBoolean("playVoice", playVoice);
        inputData.putString("compareType", compareType);

        // oo0o0Oo takes the bundle and a ProgressListener. Its onStart calls o000O00 with a
        // ResultListener that receives the outcome, and its onResult only logs and toasts an
        // ErrorDetail.
        WbCloudFaceVerifySdk.o000oOoO().oo0o0Oo(mActivity, inputData, new ProgressListener() {
            @Override
            public void onStart() {
                Log.i("zhbrn", "onLoginSuccess");
                WbCloudFaceVerifySdk.o000oOoO().o000O00(mActivity, new ResultListener() {
                    @Override

                    public void onEvent(PermissionResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                // On success the order number is reported through
                                // updateAuthStatus, and its reply in showContentView closes the
                                // page.
                                updateAuthStatus();
                                Log.i("zhbrn", "刷脸成功! liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                // Both toasts in this listener depend on showSuccessPage; initView
                                // sets it true, so neither shows with the current settings.
                                if (!showSuccessPage) showToast(getString(R.string.s_brush_face_success));
                            } else {
                                // The failure screen opens before the error is inspected, so it
                                // opens even when getError returns null.
                                startActivity(RealStatusActivity.newIntent(mActivity, RealStatusActivity.STATUS_FAILED));
                                ErrorDetail error = result.getError();
                                if (error != null) {
                                    Log.i("zhbrn", "刷脸失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        Log.i("zhbrn", "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                    }
                                    if (!showSuccessPage)
                                        showToast( "刷脸失败" + error.getDesc());
                                } else {
                                    Log.i("zhbrn", "sdk返回error为空！");
                                }
                            }
                        } else {
                            Log.i("zhbrn", "sdk返回结果为空！");
                        }

                        // This branch only logs.
                        if (!compareType.equals("idCard")) {
                            Log.i("zhbrn", "更新userId");
                        }
                    }
                });
            }

            @Override
            public void onResult(ErrorDetail errorDetail) {
                Log.i("zhbrn", "onLoginFailed!");
                if (errorDetail != null) {
                    Log.i("zhbrn", "登录失败！domain=" + errorDetail.getDomain() + " ;code= " + errorDetail.getCode() + " ;desc=" + errorDetail.getDesc() + ";reason=" + errorDetail.getReason());
                    // A parameter-domain error gets its own message; any other domain is shown as
                    // a general start failure.
                    if (errorDetail.getDomain().equals("WBFaceErrorDomainParams")) {
                        showToast("传入参数有误！" + errorDetail.getDesc());
                    } else {
                        showToast("登录刷脸sdk失败！" + errorDetail.getDesc());
                    }
                } else {
                    Log.i("zhbrn", "sdk返回error为空！");
                }
            }
        });
    }

    /**
     * Runs in two passes. The first pass, without a signature, only posts the sign request;
     * showContentView then stores the reply and calls back here, and the second pass builds the
     * SDK input from it.
     */
    private void startOcrScan() {
        if (ocrSignVo == null) {
            // The session is signed by the backend first; its answer starts the scan.
            presenter.postData(app.core.ApiEndpoints.ocrSignPath, new WalletRequestParams().build(), new ResponseParser().build(), OCRSignVo.class);
            return;
        }
        Bundle inputData = new Bundle();
        inputData.putSerializable("inputData", new WbCloudOcrSDK.InputData(
                ocrSignVo.order_no,
                ocrSignVo.app_id,
                "1.0.0",
                ocrSignVo.nonce_str,
                ocrSignVo.user_id,
                ocrSignVo.sign
        ));

        inputData.putString("title_bar_color", "#ffffff");
        inputData.putString("title_bar_content", getString(R.string.s_real_name_authentication));
        inputData.putString("water_mask_text", getString(R.string.s_for_this_service));
        // 20 * 1000 = 20000 is passed as scan_time.
        inputData.putLong("scan_time", 20 * 1000);

        inputData.putString("ocr_flag", "2");
        FlagConfig.getInstance().setEnabled(true);



        // OoooO0 takes the bundle and a listener with two callbacks. OooO00o continues into oo000o
        // for the scan result, and OooO0O0 reports a failure code and message; both stop the
        // loading view first.
        WbCloudOcrSDK.OooOoOO().OoooO0(mActivity, inputData, new WbCloudOcrSDK.OooOO0() {
            @Override
            public void OooO00o() {
                Log.i("zhbrn", "onLoginSuccess()");
                onStopLoading();
                WbCloudOcrSDK.OooOoOO().oo000o(mActivity, new WbCloudOcrSDK.OooO() {
                    @Override
                    public void OooO00o(String code, String msg) {
                        Log.i("zhbrn", "onFinish()" + code + " msg:" + msg);
                        // Only code "0" stores a result; any other code is logged and ocrState
                        // stays 0.
                        if ("0".equals(code)) {
                            // The mode is read back from the SDK rather than from ocrType, and the
                            // bank-side and driver-licence modes store nothing.
                            WbCloudOcrSDK.WBOCRTYPEMODE mode = WbCloudOcrSDK.OooOoOO().OooOoo0();
                            if (mode.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide)) {
                                return;
                            } else if (mode.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal) ||
                                    mode.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) ||
                                    mode.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                                Log.i("zhbrn", "识别成功" + WbCloudOcrSDK.OooOoOO().Oooo0().frontImagePath);
                                Log.i("zhbrn", "识别成功" + WbCloudOcrSDK.OooOoOO().Oooo0().backImagePath);
                                idCardResult = WbCloudOcrSDK.OooOoOO().Oooo0();
                                // Skipping the memory cache means a new scan saved under the same
                                // path shows the new image rather than a cached bitmap.
                                Glide.with(mActivity).load(idCardResult.frontImagePath).skipMemoryCache(true).apply(ImageOptions.CENTER_CROP).into(ivZeng);
                                Glide.with(mActivity).load(idCardResult.backImagePath).skipMemoryCache(true).apply(ImageOptions.CENTER_CROP).into(ivFan);
                                ocrState = 1;

                            } else if (mode.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide)) {

                            }
                        } else {
                            Log.i("zhbrn", "识别失败");
                        }
                    }
                }, ocrType);
            }

            @Override
            public void OooO0O0(String code, String msg) {
                Log.i("zhbrn", "onLoginFailed()");
                onStopLoading();
                // Code -20000 gets the parameter message; every other code is shown together with
                // its message.
                if (code.equals("-20000")) {
                    Toast.makeText(mActivity, "传入参数有误！" + msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mActivity, "登录OCR sdk失败！errorCode= " + code + " ;errorMsg=" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The shared end of both input modes: it posts the current realName and idCardNo, and
     * showContentView handles the reply under the same path.
     */
    private void requestOcrToken() {
        presenter.postData("api/v160.user_auth/get_ocr_token.html", new WalletRequestParams().build(), new ResponseParser()
                .put("idcard_name", realName)
                .put("idcard_no", idCardNo)
                .build(), OCRTokenVo.class);
    }

    /**
     * Copies the OCR name and number into the fields, so a check that fails still leaves them
     * overwritten.
     */
    private void validateIdCard() {
        if (compareType.equals("idCard")) {
            realName = idCardResult.name;
            idCardNo = idCardResult.idCardNo;

            if (realName == null || realName.length() == 0) {
                showToast(getString(R.string.s_cannot_be_empty_name));
                return;
            }

            if (idCardNo == null || idCardNo.length() == 0) {
                showToast(getString(R.string.s_cannot_be_empty));
                return;
            }
            // Uses the same upper-casing as the typed path, so both routes send X.
            if(idCardNo.contains("x")){
                idCardNo = idCardNo.replace('x', 'X');
            }
            new IdCardValidator();
            // The number passes only if checkIdCard returns exactly the same string; any other
            // return, even a reformatted copy, gets the error toast.
            String str = IdCardValidator.checkIdCard(idCardNo);

            if (!str.equals(idCardNo)) {
                showToast(getString(R.string.s_is_incorrect));
                return;
            }
            requestOcrToken();
        } else {
            // Any other compare type clears both fields and sends no request.
            realName = "";
            idCardNo = "";
        }
    }





    @Override
    public void showContentView(String state, BaseVo response) {
        if (state.contains("api/user_auth/get_ocr_sign")) {
            OCRSignVo signVo = (OCRSignVo) response;
            ocrSignVo = signVo;
            startOcrScan();
        }else if (state.contains("api/user_auth/update_auth_status")){
        showToast(getString(R.string.s_authentication_success));
        // 21 is the result code that each success reply returns to the caller.
        setResult(21);
        finish();
        } else if (state.contains("api/user_auth/submit_auth_info")) {
            submitAuthInfo = (SubmitAuthInfoVo) response;
            startFaceVerify(FaceVerifyStatus.Mode.ACT);
        } else if (state.contains("api/v160.user_auth/get_ocr_token.html")) {
            OCRTokenVo tokenVo = (OCRTokenVo) response;
            // An empty token stops here with a failure toast.
            if (TextUtils.isEmpty(tokenVo.token)){
                showToast(getString(R.string.s_failure));
                return;
            }
            // RPVerify is initialised on the application before start, and its return value is
            // only logged.
            Log.i("aaa", RPVerify.init(WrapperApplication.getApplicationInstance()) + "");
            PermissionRequest.with(mActivity)
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(new PermissionCallback() {
                        @Override
                        public void onResult(List<String> permissions) {
                            RPVerify.start(mActivity, tokenVo.token, new RPEventListener() {
                                @Override
                                public void onFinish(RPResult auditResult, String code, String msg) {
                                    Log.i("zhb", "=s=" + code + "  si=" + msg);
                                    Log.i("zhbocr", auditResult.toString() + "///" + code + "///" + msg);
                                    // Only AUDIT_PASS sends updateAuthResult; every other result
                                    // ends with the logs.
                                    if (auditResult == RPResult.AUDIT_PASS) {
                                        updateAuthResult();
                                    } else if (auditResult != RPResult.AUDIT_FAIL) {
                                        RPResult notAudited = RPResult.AUDIT_NOT;
                                    }
                                }
                            });

                        }
                    })
                    .onDenied(new PermissionCallback() {
                        @Override
                        public void onResult(List<String> permissions) {
                            // An empty denied list is ignored.
                            if (permissions.size() == 0) {
                                return;
                            }
                            // When app_verify is 0, the settings prompt shows on every denial.
                            if (WrapperApplication.getConfigsVo().app_verify == 0) {
                                promptSettings(getString(R.string.s_camera_permission), 32);
                            } else {
                                // Otherwise the prompt shows only when more than TWO_DAYS_MILLIS
                                // have passed since the stored time, and the default 0 makes the
                                // first denial prompt. The time is saved on every denial in this
                                // branch, so repeated denials inside the window get the toast and
                                // push the window forward.
                                if (System.currentTimeMillis() - mmkvStore.decodeLong("CAMERA_STR_TIME", 0L) > AppConfig.TWO_DAYS_MILLIS) {
                                    promptSettings(getString(R.string.s_camera_permission), 32);
                                } else {
                                    showToast(getString(R.string.s_camera_permissions));
                                }
                                mmkvStore.encode("CAMERA_STR", true);
                                mmkvStore.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                            }
                        }
                    })
                    .start();
        } else if (state.contains("api/v160.user_auth/update_auth_result.html")) {
            showToast(getString(R.string.s_authentication_success));
            setResult(21);
            finish();
        }
    }

    /**
     * Reports the face verify order number; showContentView handles the reply, which is parsed as
     * BaseVo.
     */
    private void updateAuthStatus() {
        presenter.postData("api/user_auth/update_auth_status", new WalletRequestParams().build(), new ResponseParser()
                .put("order_no", submitAuthInfo.order_no)
                .build(), BaseVo.class);
    }

    private void updateAuthResult() {
        // Shows the loading view and posts the method name in m; the reply is parsed as OCRSignVo,
        // and showContentView uses only its path.
        showLoadingView();
        presenter.postData("api/v160.user_auth/update_auth_result.html", new WalletRequestParams().build(), new ResponseParser()
                .put("m", "update_auth_result")
                .build(), OCRSignVo.class);
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
    }

    @Override
    public void onDestroy() {
        // The dialog is static, so it is dismissed and cleared here rather than left tied to a
        // destroyed page.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
    }

    private void promptSettings(String message, int code) {
        // An older prompt is cancelled before the new one replaces it, so at most one is open.
        if (permissionDialog != null) {
            permissionDialog.cancel();
        }
        permissionDialog = new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system details page for this app's package.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        permissionDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionDialog.cancel();
                        // code 33 closes this page when the prompt is cancelled
                        if (code == 33) finish();
                    }
                })
                .create();
        // The prompt is skipped while the activity is finishing.
        if (!isFinishing()) {
            permissionDialog.show();
        }
    }

    /**
     * Offers the two input modes in a dialog anchored to the bottom of the screen; a touch outside
     * the dialog closes it.
     */
    private void showSelectTypeDialog() {
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_input_id:
                                // Each choice sets inputMode and swaps the visible form, which
                                // decides what the next-step button validates.
                                inputMode = MODE_ID_INPUT;
                                llEdit.setVisibility(View.VISIBLE);
                                llPictures.setVisibility(View.GONE);
                                dismiss();
                                break;
                            case R.id.tv_input_shooting:
                                inputMode = MODE_SHOOTING;
                                llEdit.setVisibility(View.GONE);
                                llPictures.setVisibility(View.VISIBLE);
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }

                    }
                }, R.id.tv_input_id, R.id.tv_input_shooting, R.id.tv_cancel);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_sel_real_type;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Full width, wrapped height, anchored to the bottom.
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
        }.show();
    }

}
