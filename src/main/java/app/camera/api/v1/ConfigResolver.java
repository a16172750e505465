/*
 * Builds a CameraConfig from the open camera's capabilities. For each of focus mode, flash mode,
 * preview size, picture size and fps range, it lets the matching selector from the ParameterSet
 * choose among the supported values. It also turns a zoom ratio into a zoom step.
 */
package app.camera.api.v1;

import android.hardware.Camera;

import camera.selector.CameraCapabilities;
import camera.selector.ParameterSet;
import camera.selector.Selector;

import com.webank.mbank.wecamera.config.CameraConfig;

import java.util.List;

/**
 * 用 ParameterSet 里的各个选择器，从摄像头支持的候选值中选出要设置的配置。
 * 选择器选不出值的项保持 null，即不修改。
 */
public class ConfigResolver {

    public V1CameraInfoBuilder camera;

    public ConfigResolver(V1CameraInfoBuilder camera) {
        this.camera = camera;
    }

    /**
     * features 为 null 时返回 null，表示不改任何参数。
     */
    public CameraConfig resolve(ParameterSet features) {
        if (features == null) {
            return null;
        }
        CameraCapabilities caps = camera.getConfig();
        CameraConfig config = new CameraConfig()
                .OooO0Oo(pick(features.getFocusModeSelector(), caps.getFocusModes()))
                .OooO0O0(pick(features.getFlashModeSelector(), caps.getFlashModes()))
                .OooOO0O(pick(features.getPreviewSelector(), caps.getPreviewSizes()))
                .OooO(pick(features.getPictureSelector(), caps.getPictureSizes()))
                .OooO0o(pick(features.getFpsSelector(), caps.getFpsRanges()));
        float zoom = features.getZoom();
        // A negative zoom leaves zoom unset. Otherwise the ratio is scaled by the maximum zoom
        // step and truncated, so 0.5 with a maximum of 30 gives 15.
        if (zoom >= 0 && caps.isZoomSupported()) {
            Camera.Parameters p = camera.getHandle().getParameters();
            config.setZoom((int) (zoom * p.getMaxZoom()));
        }
        return config;
    }

    private <T> T pick(Selector<T> selector, List<T> candidates) {
        // A missing selector, or a camera that reports no candidates, gives null, so that item is
        // left unchanged. The selector also receives the camera builder.
        if (selector == null || candidates == null || candidates.isEmpty()) {
            return null;
        }
        return selector.select(candidates, camera);
    }
}
