/*
 * Applies registered parameter edits to an open camera one operator at a time, and restores the
 * previous parameters whenever the camera rejects an edit.
 */
package app.camera.api.v1;

import android.hardware.Camera;

import app.camera.log.CameraLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次应用自定义参数配置，失败时回滚到原配置
 */
public class ParamsOperator {

    public final static String    TAG       = "V1ParasOperator";
    public List<ParamsConfigurator> operators = new ArrayList<>();

    public void addOperator(ParamsConfigurator operator) {
        if (operator == null) {
            return;
        }

        // Duplicates by equals are ignored, so each operator runs once per applyConfig, in
        // insertion order.
        if (!operators.contains(operator)) {
            operators.add(operator);
        }
    }

    public void applyConfig(V1CameraInfoBuilder copyCamera) {
        Camera camera = copyCamera.getHandle();
        for (int i = 0; i < operators.size(); i++) {
            // Both reads include edits kept from earlier operators: originPara is the snapshot to
            // restore and newPara the copy this operator edits. A rejected edit is rolled back on
            // its own and the loop goes on to the next operator.
            Camera.Parameters originPara = camera.getParameters();
            Camera.Parameters newPara = camera.getParameters();
            // This call sits outside the try, so an exception thrown by an operator leaves
            // applyConfig and skips the remaining operators.
            operators.get(i).apply(newPara, copyCamera);

            try {
                camera.setParameters(newPara);
                CameraLog.d(TAG, "set config success.");
            } catch (Exception e) {
                CameraLog.e(TAG, "set config failed,rollback:" + originPara);
                e.printStackTrace();
                if (originPara != null) {
                    try {
                        camera.setParameters(originPara);
                    } catch (Exception ex) {
                        CameraLog.e(TAG, "set origin config failed:" + i + "," + ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void removeOperator(ParamsConfigurator operator) {
        if (operator == null) {
            return;
        }

        if (operators.contains(operator)) {
            operators.remove(operator);
        }
    }
}
