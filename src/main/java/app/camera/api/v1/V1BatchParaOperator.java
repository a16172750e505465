/*
 * Copies the values of a resolved CameraConfig into a Camera.Parameters object, then lets every
 * feature option that is also a ParamsConfigurator edit the same object. A null value in the
 * config leaves the matching parameter as it was. Changes are written only into the parameters
 * passed in, and this class never pushes them to the camera itself.
 */
package app.camera.api.v1;

import camera.selector.Option;
import camera.selector.ParameterSet;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Range;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;
import app.camera.log.CameraLog;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraConfig;

import java.util.List;

public class V1BatchParaOperator implements ParamsConfigurator {

    public static final String TAG = "V1BatchParaOperator";
    public CameraConfig config;
    public ParameterSet featureProvider;


    public V1BatchParaOperator(CameraConfig config, ParameterSet fps) {
        this.config = config;
        this.featureProvider = fps;
    }


    @Override
    public void apply(Camera.Parameters parameters, V1CameraInfoBuilder camera) {
        CameraLog.debug(TAG, "start batch camera config.");

        // Each config getter may return null, meaning that parameter is left untouched.
        String focus = config.OooO0o0();
        if (focus != null) {
            parameters.setFocusMode(focus);
        }

        String flash = config.OooO0OO();
        if (flash != null) {
            parameters.setFlashMode(flash);
        }

        Size2 previewSizeInfo = config.OooOO0o();
        if (previewSizeInfo != null) {
            parameters.setPreviewSize(previewSizeInfo.getWidth(), previewSizeInfo.getHeight());
        }

        Size2 pictureSizeInfo = config.OooOO0();
        if (pictureSizeInfo != null) {
            parameters.setPictureSize(pictureSizeInfo.getWidth(), pictureSizeInfo.getHeight());
        }

        Range fpsInfo = config.OooO0oO();
        if (fpsInfo != null) {
            parameters.setPreviewFpsRange(fpsInfo.getMin(), fpsInfo.getMax());
        }


        // let feature options that configure parameters apply themselves, last one first
        List<Option> optionList = featureProvider.getOptions();
        if (optionList != null && optionList.size() > 0) {
            // Iterating from the end means earlier options in the list apply last, so their writes
            // win when two options set the same parameter.
            for (int i = optionList.size() - 1; i >= 0; i--) {
                Option feat = optionList.get(i);
                if (feat instanceof ParamsConfigurator) {
                    ((ParamsConfigurator) feat).apply(parameters, camera);
                }
            }
        }
    }
}
