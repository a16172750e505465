/*
 * Converts Camera.Size objects to Size2 and sorts them so the largest area comes first.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.util;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizeUtils {
    public static Size2 fromCameraSize(Camera.Size size) {
        return new Size2(size.width, size.height);
    }

    public static List<Size2> sortedSizes(List<Camera.Size> originSizes) {
        List<Size2> toBeSort = new ArrayList<>();
        // A null or empty input yields a new empty list; null elements are dropped, so the result
        // can be shorter than the input.
        if (originSizes != null && originSizes.size() > 0) {
            for (Camera.Size size : originSizes) {
                if (size != null) {
                    toBeSort.add(fromCameraSize(size));
                }
            }
        }

        // largest area first
        Collections.sort(toBeSort, new Comparator<Size2>() {
            @Override
            public int compare(Size2 lhs, Size2 rhs) {
                // Positive when rhs is larger, so 1920x1080 (2073600) sorts before 1280x720
                // (921600).
                return rhs.area() - lhs.area();
            }
        });

        return toBeSort;
    }
}
