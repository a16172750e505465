/*
 * Static helpers for camera geometry. It picks preview and picture sizes from supported lists by
 * aspect ratio and size, and turns display rotation constants into degrees. It also works out the
 * preview orientation from the sensor angle and camera facing, and builds the mirror-then-rotate
 * matrix. Screen size comes from the default display or the system metrics.
 */
package app.camera.util;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraUtils {
    public static final String TAG = "CameraUtils";
    /**
     * 480x320 gives exactly 153600 and passes; 320x240 gives 76800 and is dropped.
     */
    public static final int MIN_PREVIEW_PIXELS = 153600;
    /**
     * Largest allowed gap between width/height ratios, for example 1.7778 against 1.6667 is 0.111
     * and passes.
     */
    public static final double MAX_ASPECT_DISTORTION = 0.16;


    public static Point choosePreviewSize(List<Size2> previewSizes, Size2 previewSizeFilter, int cameraOrientation, int screenOrientation) {
        if (previewSizes == null) {
            return null;
        }
        // The copy lets the loop remove candidates without changing the caller's list.
        List<Size2> supportedPreviewSizes = new ArrayList<>(previewSizes);

        // Swap when the two angles differ by a quarter turn, for example camera 90 and screen 0,
        // so sizes are compared in screen orientation.
        boolean swap = (cameraOrientation % 180) != (screenOrientation % 180);
        double aspectRatio = (double) previewSizeFilter.width / previewSizeFilter.height;

        Iterator<Size2> it = supportedPreviewSizes.iterator();
        while (it.hasNext()) {
            Size2 supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.getWidth();
            int realHeight = supportedPreviewSize.getHeight();
            if (realWidth * realHeight < MIN_PREVIEW_PIXELS) {
                it.remove();
                continue;
            }
            if (swap) {
                int temp = realWidth;
                realWidth = realHeight;
                realHeight = temp;
            }
            double aspectRatio2 = (double) realWidth / realHeight;
            if (Math.abs(aspectRatio2 - aspectRatio) > MAX_ASPECT_DISTORTION) {
                it.remove();
                continue;
            }

            // Example: filter 1080x1920 and camera 90 on screen 0; a supported 1920x1080 swaps to
            // 1080x1920, matches, and is returned unswapped as 1920x1080.
            if (realWidth == previewSizeFilter.width && realHeight == previewSizeFilter.height) {
                Point exactPoint = new Point(supportedPreviewSize.getWidth(), supportedPreviewSize.getHeight());
                String msg = "found preview resolution exactly matching screen resolutions: " + exactPoint;
                return exactPoint;

            }
        }

        if (!supportedPreviewSizes.isEmpty()) {
            // The first survivor in input order is taken; it is the largest only if the list was
            // sorted largest first.
            Size2 largestPreview = supportedPreviewSizes.get(0);
            Point largestSize = new Point(largestPreview.width, largestPreview.height);
            String msg = "using largest suitable preview resolution: " + largestSize;
            return largestSize;
        }
        // Reached only when every candidate was filtered out; then 640x480 is searched in the
        // original, unfiltered list, in sensor orientation.
        if (supportedPreviewSizes.isEmpty()) {
            for (Size2 supportedPreviewSize : previewSizes) {
                if (supportedPreviewSize.width == 640 && supportedPreviewSize.height == 480) {
                    Point size = new Point(supportedPreviewSize.width, supportedPreviewSize.height);
                    return size;

                }
            }
        }
        return null;
    }


    public static int calculateDisplayOrientation(CameraFacing facingType, int screenOrientationDegrees, int sensorOrientation) {
        int result = 0;
        if (facingType.isFront()) {
            // Front example: sensor 270, screen 0 gives 270, then 360 minus 270 gives 90.
            result = (sensorOrientation + screenOrientationDegrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Adding 360 keeps the result non-negative: sensor 0, screen 270 gives 90 rather than
            // -270.
            result = (sensorOrientation - screenOrientationDegrees + 360) % 360;
        }
        return result;
    }

    public static Display getDefaultDisplay2(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }


    public static int getDisplayOrientation(Context context) {
        Display display = CameraUtils.getDefaultDisplay2(context);
        // Returns the raw Surface.ROTATION_ constant (0 to 3), not degrees; getDisplayRotation
        // converts it.
        return display.getOrientation();
    }


    public static int getDisplayRotation(Context context) {
        Display display = CameraUtils.getDefaultDisplay2(context);
        int rotation = display.getOrientation();
        return orientationToDegrees(rotation);
    }


    public static int orientationToDegrees(int screenOrientation) {
        switch (screenOrientation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        // Any value other than the four rotation constants maps to 0 degrees.
        return 0;
    }


    public static Size2 chooseOptimalSize(List<Size2> previewSizes, List<Size2> pictureSizes, Size2 pictureSizeFilter, Size2 previewSizeFilter) {
        final double ASPECT_TOLERANCE = 0.001;
        double targetRatio = (double) previewSizeFilter.width / previewSizeFilter.height;

        // The list chosen here is filtered in place below, so the caller's own list loses entries.
        List<Size2> optimalSizes = previewSizes == null ? pictureSizes : previewSizes;

        Iterator<Size2> iterator = optimalSizes.iterator();
        while (iterator.hasNext()) {
            Size2 next = iterator.next();
            // Candidates are dropped when their area() is above the picture filter's area().
            if (next.area() > pictureSizeFilter.area()) {
                iterator.remove();
            }
        }
        Size2 optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = previewSizeFilter.height;

        for (Size2 size : optimalSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // The strict less-than keeps the first of equally close heights. contains depends on
            // Size2's equals, so a candidate counts only if an equal size is in pictureSizes.
            if (Math.abs(size.height - targetHeight) < minDiff && pictureSizes.contains(size)) {
                optimalSize = size;
                // Example: target 1280x720 (ratio 1.7778); 1920x1080 differs by 360 in height, and
                // 1280x720 differs by 0 and wins if pictureSizes has it.
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size2 size : optimalSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff && pictureSizes.contains(size)) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        // null when no candidate also appears in pictureSizes.
        return optimalSize;
    }

    public static Rect getScreenRect() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = Resources.getSystem().getDisplayMetrics();
        // Width and height come from the system resources' metrics, so the rectangle turns with
        // the current orientation.
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    public static Point getRealScreenSize(Context context) {
        Point point = new Point();
        Display display = CameraUtils.getDefaultDisplay2(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealSize gives the full display, including areas such as system bars; the older
            // fallback gives the app-usable size.
            display.getRealSize(point);
        } else {
            point.set(display.getWidth(), display.getHeight());
        }
        Log.i(TAG, String.format("real display size:%d,%d", point.x, point.y));
        return point;
    }

    public static Matrix getRotationMatrix(CameraFacing facing,int rotation) {
        Matrix cameraMatrix = new Matrix();

        if (facing.isFront()) {
            // setScale resets the matrix before mirroring, and postRotate then rotates the
            // mirrored image, the same order BitmapFrameTransform uses.
            cameraMatrix.setScale(-1f, 1f);
        }
        cameraMatrix.postRotate(rotation);
        return cameraMatrix;
    }


}
