/*
 * Chooses a camera preview size for the legacy android.hardware.Camera API. It first takes a
 * CamcorderProfile as a target resolution, with the tier order depending on whether the device is
 * flagged low-end. It then looks among the camera's supported preview sizes for the one closest to
 * that target. When the camera reports video sizes, candidates larger in area than its preferred
 * video preview size are removed first. The chosen size is stored in the public fields and
 * returned, and 640x480 is used when no candidate is found.
 */
package app.facecapture.preview;

import app.camera.api.CameraDescriptor;
import app.camera.api.v1.V1CameraInfoBuilder;
import camera.selector.Selector;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;
import app.sdk.common.log.Logger;
import app.sdk.face.capability.DeviceCapabilities;

import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;

import java.util.Iterator;
import java.util.List;

public class CameraPreviewSelector implements Selector {
    public static final String TAG = "OooO";

    /**
     * Profile picked by the most recent selectPreviewSize call; its frame width and height are the
     * target size.
     */
    public CamcorderProfile profile;
    /**
     * Last chosen preview size; the fields keep these values after the call returns.
     */
    public int mPreviewWidth;
    public int mPreviewHeight;


    // Picks the size with the same aspect ratio whose height is closest to the shorter side;
    // falls back to the closest height when no size matches the ratio.
    private Size chooseClosestSize(List<Size> sizes, int width, int height) {
        // A null list gives null, which the caller turns into the 640x480 default.
        if (sizes == null) {
            return null;
        }
        Size chosen = null;
        int majorDimension = Math.max(width, height);
        int minorDimension = Math.min(width, height);
        // The ratio is always at least 1, so it only matches sizes listed landscape-first; for
        // example a 1280x720 target gives about 1.778.
        double ratio = (double) majorDimension / minorDimension;
        double diff;
        double mindiff = Double.MAX_VALUE;

        for (Size size : sizes) {
            // Sizes whose width/height ratio differs from the target by more than 0.001 are
            // skipped; with a 1.778 target, 640x480 (1.333) is skipped.
            if (Math.abs((double) size.width / size.height - ratio) > 0.001d) {
                continue;
            }
            // Among matching sizes the smallest height gap wins and earlier entries win ties; for
            // a 720 target, 1920x1080 gives a gap of 360 and 1280x720 a gap of 0, so 1280x720 is
            // chosen.
            if (Math.abs(size.height - minorDimension) < mindiff) {
                chosen = size;
                mindiff = Math.abs(size.height - minorDimension);
            }
        }
        // Only when no size has the target ratio is the aspect ignored and the size with the
        // nearest height picked; an empty list still gives null.
        if (chosen == null) {
            Logger.d(TAG, "No preview size match the aspect ratio");
            mindiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                diff = Math.abs(size.height - minorDimension);
                if (diff < mindiff) {
                    chosen = size;
                    mindiff = diff;
                }
            }
        }
        return chosen;
    }

    @Override
    public Object select(List list, CameraDescriptor descriptor) {
        return selectPreviewSize(list, descriptor);
    }

    public Size2 selectPreviewSize(List<Size2> sizes, CameraDescriptor cameraDescriptor) {
        // Only camera1 handles are supported; for any other handle the method returns null and
        // leaves the fields unchanged.
        if (!(cameraDescriptor.getHandle() instanceof Camera)) {
            return null;
        }
        V1CameraInfoBuilder v1CameraDescriptor = (V1CameraInfoBuilder) cameraDescriptor;
        int cameraId = v1CameraDescriptor.getCameraId();
        Camera.Parameters parameters = v1CameraDescriptor.getHandle().getParameters();
        // Low-end devices try 720P before 480P, and other devices try 480P before 720P; both fall
        // back to QUALITY_HIGH when neither exists.
        if (DeviceCapabilities.getInstance().isLowEnd()) {
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
                Logger.i(TAG, "720P mCamcorderProfile:" + profile.videoFrameWidth + "x" + profile.videoFrameHeight);
            } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
                Logger.i(TAG, "480P mCamcorderProfile:" + profile.videoFrameWidth + "x" + profile.videoFrameHeight);
            } else {
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
                Logger.i(TAG, "High mCamcorderProfile:" + profile.videoFrameWidth + "x" + profile.videoFrameHeight);
            }
        } else {
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
                Logger.i(TAG, "480P mCamcorderProfile:" + profile.videoFrameWidth + "x" + profile.videoFrameHeight);
            } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
                Logger.i(TAG, "720P mCamcorderProfile:" + profile.videoFrameWidth + "x" + profile.videoFrameHeight);
            } else {
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
                Logger.i(TAG, "High mCamcorderProfile:" + profile.videoFrameWidth + "x" + profile.videoFrameHeight);
            }
        }


        // This list is filtered in place below, so the removals change the list object that
        // getSupportedPreviewSizes returned.
        List<Size> cameraSizes = parameters.getSupportedPreviewSizes();

        //加上判断，有些机型getSupportedVideoSizes为空
        if (parameters.getSupportedVideoSizes() == null) {
            // Without video sizes there is no area cap, and every preview size is a candidate.
            Size proSize = chooseClosestSize(cameraSizes, profile.videoFrameWidth, profile.videoFrameHeight);
            if (proSize == null) {
                Logger.d(TAG, "do not find proper preview size, use default");
                mPreviewWidth = 640;
                mPreviewHeight = 480;
            } else {
                mPreviewWidth = proSize.width;
                mPreviewHeight = proSize.height;
            }
        } else {
            Size mVideoSize; //视频尺寸
            mVideoSize = parameters.getPreferredPreviewSizeForVideo();
            // Area cap on candidates; for example a preferred size of 1280x720 gives 921600.
            int previewMaxSize = mVideoSize.width * mVideoSize.height;
            //将cameraSizes数组中仅保留不大于previewMaxSize的size
            if (cameraSizes != null) {
                Iterator<Size> iterator = cameraSizes.iterator();

                while (iterator.hasNext()) {
                    Size size = iterator.next();
                    Logger.d(TAG, "size: " + size.width + "<>" + size.height);
                    // A size is removed only if its area exceeds the cap; with a 921600 cap,
                    // 1920x1080 (2073600) goes and 1280x720 stays.
                    if ((size.width * size.height) > previewMaxSize) {
                        iterator.remove();
                    }
                }
            }
            Size result = chooseClosestSize(cameraSizes, profile.videoFrameWidth, profile.videoFrameHeight);
            // Null here means the filtered list was null or left empty, so the default 640x480 is
            // used.
            if (result == null) {
                Logger.d(TAG, "do not find proper preview size, use default");
                mPreviewWidth = 640;
                mPreviewHeight = 480;
            } else {
                mPreviewWidth = result.width;
                mPreviewHeight = result.height;
            }
        }
        Logger.d(TAG, "select preview size is : " + mPreviewWidth + " " + mPreviewHeight);
        return new Size2(mPreviewWidth, mPreviewHeight);
    }
}
