/*
 * Builds a CameraConfig for a set of features. ConfigResolver picks the values, ConfigUpdater
 * applies them to the camera, the zoom is set through the device, and then the camera parameters
 * are read again so the returned config shows what the camera actually holds. When nothing
 * resolves, the config just mirrors the current parameters. Any exception is logged and null is
 * returned.
 */
package app.camera.api.v1;

import app.camera.api.CameraDevice;
import app.camera.api.ConfigurationProvider;
import camera.selector.ParameterSet;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Range;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;
import app.camera.log.CameraLog;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraConfig;

public class V1ConfigOperator implements ConfigurationProvider {

    public static final String TAG = "V1ConfigOperator";
    public V1CameraInfoBuilder camera;
    public CameraDevice device;

    public V1ConfigOperator(CameraDevice device, V1CameraInfoBuilder camera) {
        this.device = device;
        this.camera = camera;
    }


    private CameraConfig fillConfigFromParameters(CameraConfig config,
                                                  Camera.Parameters p) {

        // getPreviewFpsRange fills index 0 with the minimum and index 1 with the maximum, so the
        // Range is built as (min, max).
        int[] fpsRange = new int[2];
        p.getPreviewFpsRange(fpsRange);

        Range fpsInfo = new Range(fpsRange[0], fpsRange[1]);

        // The ratio stays -1 when zoom is unsupported; otherwise it is the zoom index over the
        // maximum, for example 15 / 30 = 0.5.
        float zoomRatio = -1;

        if (p.isZoomSupported()) {
            zoomRatio = (float) p.getZoom() / p.getMaxZoom();
        }

        // setZoom receives the raw zoom index, while setZoomRatio receives the fraction computed
        // above.
        return config.setZoom(p.getZoom())
                .OooOO0O(new Size2(
                p.getPreviewSize().width,
                p.getPreviewSize().height))
                .OooO(new Size2(
                        p.getPictureSize().width,
                        p.getPictureSize().height))
                .OooO0Oo(p.getFocusMode())
                .OooO0O0(p.getFlashMode())
                .setZoomRatio(zoomRatio)
                .OooO0o(fpsInfo);
    }

    private CameraConfig applyConfig(ParameterSet fetures) {
        ConfigResolver builder = new ConfigResolver(camera);
        CameraConfig config = builder.resolve(fetures);

        Camera.Parameters cp = camera.getHandle().getParameters();

        // When nothing resolves, nothing is applied, and the result is a fresh config describing
        // the current parameters.
        if (config == null) {
            CameraConfig cf = new CameraConfig();
            fillConfigFromParameters(cf, cp);
            return cf;
        }

        CameraLog.info(TAG, "start camera config.");
        new ConfigUpdater(config, fetures).apply(camera);

        device.setZoom(config.OooOOOo() / cp.getMaxZoom());

        // Parameters are read again because cp was captured before the update, and filling from it
        // would return the old values.
        cp = camera.getHandle().getParameters();

        fillConfigFromParameters(config, cp);

        return config;
    }

    @Override
    public CameraConfig buildConfig(ParameterSet fetures) {

        try {
            return applyConfig(fetures);
        } catch (Exception e) {
            CameraLog.error(TAG, e, "update camera config error:%s", e.getMessage());
            return null;
        }
    }
}
