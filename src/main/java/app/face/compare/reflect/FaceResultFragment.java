/*
 * Shows the outcome of a face verification step and turns the user's choice into a final result.
 * onCreate reads the outcome from the fragment arguments and fetches the shared sdk instance.
 * initView inflates the layout, and bindViews then picks the local-error, success or remote-error
 * view, with localError taking precedence. onResume installs a back-key listener; it and the
 * complete, retry and exit buttons share the clicked flag, so only the first of them acts. Exit
 * paths build a PermissionResult, hand it to sdk.o00oO0o().OooO00o when that is non-null, and
 * finish the hosting activity, while retry bumps the retry count and switches fragments.
 */
package app.face.compare.reflect;

import lib.face.verify.result.ErrorDetail;
import lib.face.verify.result.PermissionResult;
import app.sdk.common.log.Logger;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.facelight.R;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;

public class FaceResultFragment extends BaseFragment {
    public ImageView successIcon;
    public ImageView failIcon;
    public TextView tipView;
    public TextView reasonView;
    public TextView reason2View;
    public TextView reason3View;
    public TextView completeButton;
    public TextView retryButton;
    public TextView exitButton;
    public LinearLayout reasonLayout;
    /**
     * Set by the first handled back press or button tap. Every handler checks it first, so a
     * double tap or a back press after a tap produces at most one report.
     */
    public boolean clicked;
    /**
     * Read from the arguments. It selects the success view and the success report only when
     * localError is false.
     */
    public boolean uploadVerifySuccess;
    public int errorCode;
    public boolean localError;
    public String faceCode;
    public String faceMsg;
    public String liveRate;
    public String similarity;
    /**
     * sign is copied into every PermissionResult. showMsg is the text shown for a local error and
     * the error description reported when exiting after one.
     */
    public String sign; public String showMsg;
    /**
     * "0" hides the retry button whatever the retry count, and restyles the exit button as the
     * primary button.
     */
    public String isRetry;
    public WbCloudFaceVerifySdk sdk;
    public String userImageString;

    @Override
    public void initView() {
        // The layout must be added before bindViews looks up its views, so these three calls keep
        // this order.
        addLayout(R.layout.wbcf_verify_result_layout);
        hideTitleBar();
        bindViews();
    }

    private void bindViews() {
        successIcon = (ImageView) findView(R.id.verify_result_sucess);
        failIcon = (ImageView) findView(R.id.verify_result_fail);
        tipView = (TextView) findView(R.id.tip_type);
        reasonLayout = (LinearLayout) findView(R.id.reasonLl);
        reasonView = (TextView) findView(R.id.reason);
        reason2View = (TextView) findView(R.id.reason2);
        reason3View = (TextView) findView(R.id.reason3);
        completeButton = (TextView) findClickableView(R.id.complete_button);
        retryButton = (TextView) findClickableView(R.id.retry_button);
        exitButton = (TextView) findClickableView(R.id.exit_button);

        // localError is tested first, so arguments that set both the local-error and success flags
        // show the error view.
        if (localError) {
            showLocalErrorView();
        } else if (uploadVerifySuccess) {
            showSuccessView();
        } else {
            showRemoteErrorView();
        }
    }

    /**
     * Makes the root view focusable in touch mode and gives it focus so key events reach this
     * listener. A later call replaces the earlier listener rather than adding a second.
     */
    private void bindBackKey() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled. Key-down events and other keys
                // return false and are left to default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && !clicked) {
                    clicked = true;
                    if (uploadVerifySuccess) {
                        sdk.o000O000(true);
                        if (sdk.o00oO0o() != null) {
                            PermissionResult permissionResult = new PermissionResult();
                            permissionResult.setSuccess(true);
                            permissionResult.setOrderNo(sdk.OoooooO());
                            permissionResult.setSign(sign);
                            permissionResult.setLiveRate(liveRate);
                            permissionResult.setSimilarity(similarity);
                            permissionResult.setUserImageString(userImageString);
                            permissionResult.setError(null);
                            sdk.o00oO0o().OooO00o(permissionResult);
                        }
                        // On success the report is sent before the detached check. A detached
                        // fragment therefore still reports, then consumes the key without
                        // finishing anything.
                        if (getActivity() == null) {
                            return true;
                        }
                    } else {
                        // On failure the detached check comes first, so a detached fragment
                        // reports nothing.
                        if (getActivity() == null) {
                            return true;
                        }
                        sdk.o000O000(true);
                        if (sdk.o00oO0o() != null) {
                            PermissionResult permissionResult = new PermissionResult();
                            permissionResult.setSuccess(false);
                            permissionResult.setOrderNo(sdk.OoooooO());
                            permissionResult.setSign(sign);
                            permissionResult.setLiveRate(liveRate);
                            permissionResult.setSimilarity(similarity);
                            // The description holds user-facing text, while the reason set below
                            // always carries the raw faceMsg in both domains.
                            ErrorDetail errorDetail = new ErrorDetail();
                            // these face codes are reported as network failures
                            if ("51100".equals(faceCode) || "51200".equals(faceCode)) {
                                errorDetail.setDomain("WBFaceErrorDomainCompareNetwork");
                                errorDetail.setCode(faceCode);
                                errorDetail.setDescription(getString(R.string.wbcf_request_fail));
                            } else {
                                errorDetail.setDomain("WBFaceErrorDomainCompareServer");
                                errorDetail.setCode(faceCode);
                                errorDetail.setDescription(faceMsg);
                            }
                            errorDetail.setReason(faceMsg);
                            permissionResult.setError(errorDetail);
                            sdk.o00oO0o().OooO00o(permissionResult);
                        }
                    }
                    // Reached only with a non-null activity. It runs whether or not a callback was
                    // present to receive the report.
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows only the success tip, icon and complete button, and hides the reason block.
     */
    private void showSuccessView() {
        tipView.setText(R.string.wbcf_verify_success);
        successIcon.setVisibility(View.VISIBLE);
        reasonLayout.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);
    }

    private void showLocalErrorView() {
        tipView.setText(R.string.wbcf_verify_failed);
        failIcon.setVisibility(View.VISIBLE);

        // For example, with isRetry "1", a count of 2 from o00Oo0() shows retry (2 < 3), while 3
        // hides it. The retry handler stores the incremented count back through o000O0O.
        if (isRetry.equals("0")) {
            retryButton.setVisibility(View.GONE);
            exitButton.setText(R.string.wbcf_quit_verify);
            exitButton.setTextColor(getResources().getColor(R.color.wbcf_white));
            exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
        } else if (sdk.o00Oo0() < 3) {
            retryButton.setVisibility(View.VISIBLE);
        } else {
            retryButton.setVisibility(View.GONE);
        }

        // Exit is always offered on an error, whatever happens to retry.
        exitButton.setVisibility(View.VISIBLE);

        Logger.i("FaceResultFragment", "本地错误！errorCode=" + faceCode + "; errorMsg=" + faceMsg + "; showMsg=" + showMsg);

        // A local error shows showMsg alone, with the second and third reason lines hidden.
        reasonView.setText(showMsg);
        reason2View.setVisibility(View.GONE);
        reason3View.setVisibility(View.GONE);
    }

    private void showRemoteErrorView() {
        tipView.setText(R.string.wbcf_verify_failed);
        failIcon.setVisibility(View.VISIBLE);

        if (isRetry.equals("0")) {
            retryButton.setVisibility(View.GONE);
            exitButton.setText(R.string.wbcf_quit_verify);
            exitButton.setTextColor(getResources().getColor(R.color.wbcf_white));
            exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
        } else if (sdk.o00Oo0() < 3) {
            retryButton.setVisibility(View.VISIBLE);
        } else {
            retryButton.setVisibility(View.GONE);
        }

        exitButton.setVisibility(View.VISIBLE);

        // The null check on faceCode comes first so the equals calls below cannot throw. The two
        // network codes then show the generic request-fail text and ignore faceMsg.
        if (faceCode == null) {
            Logger.w("FaceResultFragment", "FaceResultView showFailView,faceCode is null！");
            reasonView.setText(getString(R.string.wbcf_error_msg));
            reason2View.setVisibility(View.GONE);
        } else if (faceCode.equals("51100")
                || faceCode.equals("51200")) {
            Logger.i("FaceResultFragment", "faceCode=" + faceCode + ";faceMsg=" + faceMsg);
            reasonView.setText(getString(R.string.wbcf_request_fail));
            reason2View.setVisibility(View.GONE);
        } else if (faceMsg == null) {
            Logger.w("FaceResultFragment", "faseMsg is null！");
            reasonView.setText(getString(R.string.wbcf_error_msg));
            reason2View.setVisibility(View.GONE);
        } else {
            Logger.i("FaceResultFragment", "faceMsg=" + faceMsg);
            // faceMsg may carry up to three reasons separated by ';'
            if (faceMsg.contains(";")) {
                // For "A;B;C;D", reason1 is "A" and temp becomes "B;C;D". Then reason2 is "B",
                // temp becomes "C;D", and reason3 is "CD" because replaceAll strips the leftover
                // separators.
                int i = faceMsg.indexOf(";");
                String reason1 = faceMsg.substring(0, i);
                String temp = faceMsg.substring(i + 1);
                Logger.i("FaceResultFragment", "i=" + i + " ;reason1=" + reason1 + " ;temp=" + temp);
                if (temp.contains(";")) {
                    i = temp.indexOf(";");
                    String reason2 = temp.substring(0, i);
                    temp = temp.substring(i + 1);
                    Logger.i("FaceResultFragment", "i=" + i + " ;reason2=" + reason2 + " ;temp=" + temp);
                    String reason3 = temp.replaceAll(";", "");
                    Logger.i("FaceResultFragment", "i=" + i + " ;reason3=" + reason3);
                    reasonView.setText(reason1);
                    reason2View.setText(reason2);
                    reason3View.setText(reason3);
                    // Returns early so the third reason line stays visible. The two-part case
                    // falls through and hides it.
                    return;
                } else {
                    // For "A;" the second line is shown but empty, since temp is the text after
                    // the only separator.
                    Logger.i("FaceResultFragment", "no more msg! reason2=" + temp);
                    reasonView.setText(reason1);
                    reason2View.setText(temp);
                }
            } else {
                reasonView.setText(faceMsg);
                reason2View.setVisibility(View.GONE);
            }
        }

        // Reached by every branch except the three-part split.
        reason3View.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The bundle is only filled and used by the retry branch.
        Bundle bundle = new Bundle();
        // Complete reports success, including the user image string, and finishes the activity at
        // the end of the method.
        if (v.getId() == R.id.complete_button) {
            if (clicked) {
                return;
            }
            clicked = true;
            sdk.o000O000(true);
            if (sdk.o00oO0o() != null) {
                PermissionResult permissionResult = new PermissionResult();
                permissionResult.setSuccess(true);
                permissionResult.setOrderNo(sdk.OoooooO());
                permissionResult.setSign(sign);
                permissionResult.setLiveRate(liveRate);
                permissionResult.setSimilarity(similarity);
                permissionResult.setUserImageString(userImageString);
                permissionResult.setError(null);
                sdk.o00oO0o().OooO00o(permissionResult);
            }
            // A detached fragment has already reported by this point, so this return only skips
            // the finish.
            if (getActivity() == null) {
                return;
            }

        } else if (v.getId() == R.id.retry_button) {
            if (!clicked) {
                clicked = true;
                // Increments the stored retry count, which the error views compare against 3 to
                // decide whether retry stays visible.
                int retryCount = sdk.o00Oo0();
                Logger.i("FaceResultFragment", "origin retryCount=" + retryCount);
                retryCount++;
                Logger.i("FaceResultFragment", "after click retryCount=" + retryCount);
                sdk.o000O0O(retryCount);
                bundle.putBoolean("isTryAgain", true);
                // The mode picks the next fragment: REFLECTION goes to FaceLiveFragment and ACT
                // goes to FaceRecordFragment, each receiving isTryAgain = true. Any other mode
                // switches nothing.
                if (sdk.OoooO00().equals(FaceVerifyStatus.Mode.REFLECTION)) {
                    ((FaceVerifyActivity) getActivity()).OooO0OO(FaceVerifyActivity.a.FaceLiveFragment, bundle);
                } else if (sdk.OoooO00().equals(FaceVerifyStatus.Mode.ACT)) {
                    ((FaceVerifyActivity) getActivity()).OooO0OO(FaceVerifyActivity.a.FaceRecordFragment, bundle);
                }
            }
            // Retry never reaches the finish at the end of the method, so the activity stays open
            // for the new attempt.
            return;

        } else if (v.getId() == R.id.exit_button) {
            if (clicked) {
                return;
            }
            clicked = true;
            // Exit checks for a detached fragment before reporting, so nothing is reported in that
            // case.
            if (getActivity() == null) {
                return;
            }
            sdk.o000O000(true);

            // Local errors are reported under the native-process domain with showMsg as the
            // description. Remote errors use the same network/server split as the back key.
            if (localError) {
                if (sdk.o00oO0o() != null) {
                    PermissionResult permissionResult = new PermissionResult();
                    permissionResult.setSuccess(false);
                    permissionResult.setOrderNo(sdk.OoooooO());
                    permissionResult.setSign(sign);
                    permissionResult.setLiveRate(liveRate);
                    permissionResult.setSimilarity(similarity);
                    ErrorDetail errorDetail = new ErrorDetail();
                    errorDetail.setDomain("WBFaceErrorDomainNativeProcess");
                    errorDetail.setCode(faceCode);
                    errorDetail.setDescription(showMsg);
                    errorDetail.setReason(faceMsg);
                    permissionResult.setError(errorDetail);
                    sdk.o00oO0o().OooO00o(permissionResult);
                } else {
                    // With no callback, the activity is finished straight away with no report.
                    getActivity().finish();
                    return;
                }
            } else {
                if (sdk.o00oO0o() != null) {
                    PermissionResult permissionResult = new PermissionResult();
                    permissionResult.setSuccess(false);
                    permissionResult.setOrderNo(sdk.OoooooO());
                    permissionResult.setSign(sign);
                    permissionResult.setLiveRate(liveRate);
                    permissionResult.setSimilarity(similarity);
                    ErrorDetail errorDetail = new ErrorDetail();
                    if ("51100".equals(faceCode)
                            || "51200".equals(faceCode)) {
                        errorDetail.setDomain("WBFaceErrorDomainCompareNetwork");
                        errorDetail.setCode(faceCode);
                        errorDetail.setDescription(getString(R.string.wbcf_request_fail));
                    } else {
                        errorDetail.setDomain("WBFaceErrorDomainCompareServer");
                        errorDetail.setCode(faceCode);
                        errorDetail.setDescription(faceMsg);
                    }
                    errorDetail.setReason(faceMsg);
                    permissionResult.setError(errorDetail);
                    sdk.o00oO0o().OooO00o(permissionResult);
                } else {
                    getActivity().finish();
                    return;
                }
            }
        } else {
            // Clicks on any other view are ignored and leave clicked unchanged.
            return;
        }
        getActivity().finish();
    }

    /**
     * Returns the resource string only while the fragment is attached to an activity. Otherwise it
     * logs a warning and returns an empty string.
     */
    private String getStringById(int resId) {
        if (isAdded()) {
            return getResources().getString(resId);
        }
        Logger.w("FaceResultFragment", "the faceRecordFragment is not attached to Activity");
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sdk is fetched before reading arguments. Without arguments every field keeps its
        // default of false, 0 or null.
        sdk = WbCloudFaceVerifySdk.o000oOoO();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            uploadVerifySuccess = bundle.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS");
            localError = bundle.getBoolean("faceLocalError");
            showMsg = bundle.getString("faceShowMsg");
            errorCode = bundle.getInt("errorCode");
            faceCode = bundle.getString("faceCode");
            faceMsg = bundle.getString("faceMsg");
            sign = bundle.getString("sign");
            liveRate = bundle.getString("liveRate");
            // Similarity is read under the key "similiraty", so the sender must use that exact key
            // or the value stays null.
            similarity = bundle.getString("similiraty");
            isRetry = bundle.getString("isRetry");
            userImageString = bundle.getString("userImageString");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key listener is bound here because getView() is only used once the view exists. It
        // is rebound on every resume.
        bindBackKey();
    }
}
