/*
 * Hosts the verification flow in a single FrameLayout. onCreate requests camera permission through
 * a helper that is given a callback built around this activity. On grant, OooO0O0 shows the light
 * or action detection fragment according to the SDK's mode; on denial, OooO0oO sends a failure
 * result and closes the page. Every fragment is swapped into the same container, and delayed
 * main-thread tasks go through one shared poster that is cleared in onDestroy.
 */
package com.webank.facelight.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.component.DynamicWave;

import app.face.compare.reflect.FaceLiveFragment;
import app.face.compare.reflect.FaceRecordFragment;
import app.face.compare.reflect.FaceResultFragment;
import app.facecapture.common.permission.PermissionHelper;
import app.facecapture.permission.FaceVerifyPermissionCallback;
import lib.face.verify.result.ErrorDetail;
import lib.face.verify.result.PermissionResult;

/**
 * 刷脸页：申请摄像头权限，按活体方式显示光线活体页或动作活体页，结束后显示结果页。
 * 没有权限时直接把失败结果交给调用方并关闭。
 */
public class FaceVerifyActivity extends Activity {

    /** 页面里可显示的 Fragment。 */
    public enum a {
        FaceLiveFragment, FaceRecordFragment, FaceResultFragment
    }

    /**
     * Request code given to the helper, which matches it when results come back through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1024;

    public final DynamicWave poster = new DynamicWave();
    public PermissionHelper permissionHelper;
    public FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        // The container needs a view id so that fragment transactions can target it.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        permissionHelper = new PermissionHelper(this, REQUEST_CAMERA, new FaceVerifyPermissionCallback(this));
        permissionHelper.request(Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the helper match the request code and decide between grant and denial.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** 主线程任务投递。 */
    public DynamicWave OooO0o() {
        return poster;
    }

    public DynamicWave getHandler() {
        // Returns the same poster as OooO0o, under a readable name.
        return poster;
    }

    /** 权限已授予：按活体方式打开检测页。 */
    public void OooO0O0() {
        FaceVerifyStatus.Mode mode = WbCloudFaceVerifySdk.o000oOoO().OoooO00();
        // Any mode other than REFLECTION, including the fallback ACT, opens the action fragment.
        OooO0OO(mode == FaceVerifyStatus.Mode.REFLECTION ? a.FaceLiveFragment : a.FaceRecordFragment, new Bundle());
    }

    /** 权限结果先交给默认处理。 */
    public boolean OooO0oo(String[] permissions, int[] grantResults) {
        return false;
    }

    /** 权限被拒：结束刷脸并报告失败。 */
    public boolean OooO0oO(PermissionHelper.PermissionDecision decision) {
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.o000oOoO();
        // Marks the session finished before the failure result is sent.
        sdk.o000O000(true);
        // Without a caller listener, no failure is reported, but the page still closes.
        if (sdk.o00oO0o() != null) {
            ErrorDetail error = new ErrorDetail();
            error.setDomain("WBFaceErrorDomainNativeProcess");
            error.setCode("41002");
            error.setDescription("无法使用摄像头");
            error.setReason("camera permission denied");
            PermissionResult result = new PermissionResult();
            result.setSuccess(false);
            // The order number is the session's agreementNo, or null if no input was set.
            result.setOrderNo(sdk.OoooooO());
            result.setError(error);
            sdk.o00oO0o().OooO00o(result);
        }
        finish();
        return true;
    }

    /** 显示 which 页，args 作为它的参数。 */
    public void OooO0OO(a which, Bundle args) {
        Fragment fragment;
        switch (which) {
            case FaceLiveFragment:
                fragment = new FaceLiveFragment();
                break;
            case FaceRecordFragment:
                fragment = new FaceRecordFragment();
                break;
            default:
                fragment = new FaceResultFragment();
                break;
        }
        fragment.setArguments(args);
        // replace removes whichever fragment was showing; commitAllowingStateLoss lets the switch
        // happen even after the activity state is saved, but that switch can be lost if the
        // activity is restored.
        getFragmentManager().beginTransaction().replace(container.getId(), fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed tasks so that none of them run after the activity is gone.
        poster.removeAll();
        super.onDestroy();
    }
}
