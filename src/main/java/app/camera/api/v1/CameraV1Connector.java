/*
 * Opens one camera through the legacy android.hardware.Camera API and records each camera it
 * inspects on the way. openCamera(facing) clears the list, walks the device cameras in index
 * order, opens the first match and stores its handle, info and index in shared fields. buildConfig
 * packs those fields into a V1CameraInfoBuilder. close releases the handle, so buildConfig works
 * only between a successful open and close.
 */
package app.camera.api.v1;

import android.hardware.Camera;

import app.camera.api.CameraDescriptor;
import app.camera.api.CameraManager2;
import camera.error.CameraErrorHandler;
import app.camera.log.CameraLog;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.error.CameraException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 连接器:支持前后摄
 * 连接的过程实际上是load配置的过程
 *
 */
public class CameraV1Connector implements CameraManager2<V1CameraInfoBuilder> {

    public final static String TAG = "V1Connector";

    public List<CameraDescriptor> cameras = new ArrayList<>();

    public Camera         camera;
    public int            cameraId;
    public Camera.CameraInfo cameraInfo;

    public CameraFacing facing;

    @Override
    public List<CameraDescriptor> getCameras() {
        // Read-only view over the live list, so a later openCamera call changes what callers
        // already hold.
        return Collections.unmodifiableList(this.cameras);
    }

    public Camera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public int getCameraId() {
        return cameraId;
    }

    public V1CameraInfoBuilder buildConfig() {
        // Reads cameraInfo.orientation directly, so cameraInfo must be set; once close has cleared
        // it, this call throws a NullPointerException.
        return new V1CameraInfoBuilder()
               .setCamera(camera)
               .setOrientation(cameraInfo.orientation)
               .setCameraInfo(cameraInfo)
               .setFacing(facing)
               .setCameraId(cameraId);
    }

    /**
     * 根据cameraFacing 打开摄像头
     *
     * @param facing 需要的摄像头
     * @return 返回一个打开的camera对象，返回空，表示没有找到对应的摄像头。
     */
    @Override
    public V1CameraInfoBuilder openCamera(CameraFacing facing) {
        this.facing = facing;
        cameras.clear();
        CameraLog.d(TAG, "需要的摄像头:" + facing.toString());
        //获取设备支持摄像头个数
        int numberOfCameras = Camera.getNumberOfCameras();

        CameraLog.d(TAG, "open camera:number of cameras=%d", numberOfCameras);

        if (numberOfCameras <= 0) {
            CameraErrorHandler.dispatchError(CameraException.ofFatal(
                11, "no camera can use:numberOfCameras is 0",
                null));
            return null;
        }

        //打开第一个摄像头
        Camera.CameraInfo tempInfo = new Camera.CameraInfo();
        // With a single camera the requested facing is ignored: camera 0 is opened whichever way
        // it faces, and facing is only updated to say whether it is front.
        if (numberOfCameras == 1) {
            Camera.getCameraInfo(0, tempInfo);
            this.facing.setFront(isFrontFacing(tempInfo.facing));
            V1CameraInfoBuilder info = openCamera(tempInfo, 0);
            cameras.add(info);
            return info;
        }

        //循环，打开目标摄像头
        for (int i = 0; i < numberOfCameras; i++) {
            tempInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, tempInfo);

            CameraLog.d(TAG, "camera:" + i + ":face=" + tempInfo.facing);
            // Cameras after the first match are never inspected, so the list ends at the opened
            // one. Example: FRONT on a device with camera 0 back and camera 1 front adds 0 without
            // a handle, then opens 1.
            if (matchesFacing(facing, tempInfo.facing, i)) {
                CameraLog.i(TAG, "camera open:find dest camera:face=%s,camera id=%d",
                    facing.toString(), i);
                V1CameraInfoBuilder info = openCamera(tempInfo, i);
                cameras.add(info);
                this.facing.setFront(isFrontFacing(tempInfo.facing));
                return info;
            } else {
                // Non-matching cameras are added without a Camera handle. The list is cleared
                // at the start of each call.
                cameras.add(new V1CameraInfoBuilder()
                    .setFacing(toCameraFacing(tempInfo.facing))
                    .setCameraId(i)
                    .setCameraInfo(tempInfo)
                    .setOrientation(tempInfo.orientation));
            }
        }

        // No camera matched: nothing is opened, camera keeps its previous value, and the list
        // holds one handle-less entry per device camera.
        return null;
    }

    /**
     * 查询参数是否匹配
     *
     * @param facing camera facing
     * @param tempfacing camera info facing
     * @param id camera id
     * @return result,true is matched
     */
    public static boolean matchesFacing(CameraFacing facing, int tempfacing, int id) {
        // Facing values of the camera info:
        // CameraInfo.CAMERA_FACING_BACK = 0;
        // CameraInfo.CAMERA_FACING_FRONT = 1;
        if (tempfacing == 0 && facing == CameraFacing.BACK) {
            return true;
        }
        if (tempfacing == 1 && facing == CameraFacing.FRONT) {
            return true;
        }
        // A request also matches when facing.getValue() equals the camera index, so a value can
        // pick a camera by position even if its facing differs.
        if (facing.getValue() == id) {
            return true;
        }
        return false;
    }

    private CameraFacing toCameraFacing(int faceInt) {
        if (faceInt == 0) {
            return CameraFacing.BACK;
        }

        if (faceInt == 1) {
            return CameraFacing.FRONT;
        }

        // Any value other than 0, unknown ones included, maps to FRONT, while isFrontFacing below
        // accepts only 1.
        return CameraFacing.FRONT;
    }

    private boolean isFrontFacing(int faceInt) {
        return faceInt == 1;
    }

    private V1CameraInfoBuilder openCamera(Camera.CameraInfo info, int tempId) {
        // An exception from Camera.open is not caught here, so it leaves openCamera before the
        // fields or the list change.
        camera = Camera.open(tempId);
        cameraInfo = info;
        cameraId = tempId;

        return buildConfig();
    }

    @Override
    public synchronized void close() {
        // Repeated calls do nothing once camera is null; cameraId and facing keep their values.
        if (camera != null) {
            CameraLog.d(TAG, "close camera:" + camera);
            camera.release();
            cameraInfo = null;
            camera = null;
        }
    }

}
