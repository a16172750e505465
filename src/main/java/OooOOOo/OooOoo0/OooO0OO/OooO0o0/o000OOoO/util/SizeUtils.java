/*
 * Converts camera API results into the model types: single sizes to Size2, frame-rate int arrays
 * to Range, and size lists to Size2 lists ordered largest area first.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.util;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Range;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SizeUtils {

    public static Size2 fromCameraSize(Camera.Size size) {
        // Null maps to null here instead of to a 0x0 size.
        if (size == null) {
            return null;
        }

    return new Size2(size.width, size.height);
    }

    public static List<Range> toSizeList(List<int[]> frameRates) {
        if (frameRates == null) {
            // This empty list is immutable, unlike the ArrayList returned on every other path.
            return Collections.emptyList();
        }

        List<Range> result = new ArrayList<>();
        for (int[] fps : frameRates) {
            // Null or one-element arrays are skipped; {15, 30, 99} becomes {min=15, max=30} and
            // the later elements are ignored.
            if (fps != null && fps.length >= 2) {
                result.add(new Range(fps[0], fps[1]));
            }
        }

        return result;
    }

    public static List<Size2> sortedSizes(List<Camera.Size> originSizes) {
        List<Size2> toBeSort = new ArrayList<>();
        // A null input gives an empty list, and null entries are skipped, so fromCameraSize never
        // adds null here.
        if (originSizes != null && originSizes.size() > 0) {
            for (Camera.Size size : originSizes) {
                if (size != null) {
                    toBeSort.add(SizeUtils.fromCameraSize(size));
                }
            }
        }

        Collections.sort(toBeSort, new Comparator<Size2>() {
            @Override
            public int compare(Size2 lhs, Size2 rhs) {
                // Same descending-area order as CameraSizeUtils.sortedSizes: 800x600 (480000)
                // comes before 640x480 (307200).
                return rhs.area() - lhs.area();
            }
        });

        return toBeSort;
    }
}
