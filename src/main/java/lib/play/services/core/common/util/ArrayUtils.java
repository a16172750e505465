/*
 * Static helpers for arrays: growing, joining, searching and filtering object and primitive
 * arrays, converting between arrays and collections, and appending array contents to a
 * StringBuilder as comma-separated text. The search and removal helpers compare elements through
 * ObjectUtils.equal, and removeElements reuses containsElement when several elements are to be
 * removed. Array results are built as new arrays and the input arrays are not written to.
 */
package lib.play.services.core.common.util;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import app.common.rpc.ObjectUtils;

@VisibleForTesting
@KeepForSdk
public final class ArrayUtils {

    @KeepForSdk
    public static <T> T[] appendElement(T[] original, T element) {
        T[] result;
        // With a null array the new array's type comes from the element's runtime class, so a null
        // element as well leaves no type to use.
        if (original == null && element == null) {
            throw new IllegalArgumentException("Cannot generate array of generic type w/o class info");
        }
        if (original == null) {
            // Example: appendElement(null, "x") builds a String[] of length 1 holding "x".
            result = (T[]) Array.newInstance(element.getClass(), 1);
        } else {
            // Arrays.copyOf keeps the original's component type and leaves the new last slot null
            // until it is set below.
            result = Arrays.copyOf(original, original.length + 1);
        }
        result[result.length - 1] = element;
        return result;
    }

    @KeepForSdk
    public static byte[] concatBytes(byte[]... byteSets) {
        // No inputs gives an empty array instead of reaching byteSets[0] below.
        if (byteSets.length == 0) {
            return new byte[0];
        }
        // The first pass sums all lengths; for {1,2}, {} and {3} the total is 3. A null inner
        // array throws NullPointerException here.
        int length = 0;
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= byteSets.length) {
                break;
            }
            length += byteSets[i2].length;
            i = i2 + 1;
        }
        // Copying the first array at the total length puts its bytes at the front and leaves
        // zeroed room after them, which the loop fills from offset currentLength.
        byte[] result = Arrays.copyOf(byteSets[0], length);
        int currentLength = byteSets[0].length;
        for (int i3 = 1; i3 < byteSets.length; i3++) {
            byte[] nextArray = byteSets[i3];
            System.arraycopy(nextArray, 0, result, currentLength, nextArray.length);
            currentLength += nextArray.length;
        }
        return result;
    }

    @KeepForSdk
    public static boolean contains(int[] array, int value) {
        if (array == null) {
            return false;
        }
        int length = array.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                return false;
            }
            if (array[i] == value) {
                return true;
            }
            i++;
        }
    }

    @KeepForSdk
    public static <T> boolean containsElement(T[] array, T target) {
        int i = 0;
        // A null array counts as length 0, so the result is false.
        int length = array != null ? array.length : 0;
        while (true) {
            if (i >= length) {
                // The index doubles as the result: -1 means not found, anything else is the match
                // position, tested by the return.
                i = -1;
                break;
            } else if (ObjectUtils.equal(array[i], target)) {
                break;
            } else {
                i++;
            }
        }
        return i >= 0;
    }

    @KeepForSdk
    public static <T> T[] removeElements(T[] original, T... elementsToRemove) {
        if (original == null) {
            return null;
        }
        // With nothing to remove a fresh copy is still returned, never the original instance.
        if (elementsToRemove == null || elementsToRemove.length == 0) {
            return Arrays.copyOf(original, original.length);
        }
        // The working array takes its component type from elementsToRemove's runtime class and has
        // room for every original element. It is trimmed at the end.
        Object[] result = (Object[]) Array.newInstance(elementsToRemove.getClass().getComponentType(), original.length);
        int resultIndex = 0;
        // A single element to remove is compared directly, without a containsElement scan for each
        // original element.
        if (elementsToRemove.length == 1) {
            for (T originalElement : original) {
                if (!ObjectUtils.equal(elementsToRemove[0], originalElement)) {
                    result[resultIndex] = originalElement;
                    resultIndex++;
                }
            }
        } else {
            for (T originalElement : original) {
                if (!containsElement(elementsToRemove, originalElement)) {
                    result[resultIndex] = originalElement;
                    resultIndex++;
                }
            }
        }
        if (result == null) {
            return null;
        }
        // Example: removing a from {a, b, a} leaves resultIndex 1, so the result is trimmed to
        // {b}.
        if (resultIndex != result.length) {
            return (T[]) Arrays.copyOf(result, resultIndex);
        }
        return (T[]) result;
    }

    @KeepForSdk
    public static <T> ArrayList<T> toArrayList(T[] array) {
        // A null array throws NullPointerException here.
        int size = array.length;
        ArrayList<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(array[i]);
        }
        return list;
    }

    @KeepForSdk
    public static <T> T[] concatArrays(T[]... arrays) {
        int i = 0;
        if (arrays.length == 0) {
            return (T[]) Array.newInstance(arrays.getClass(), 0);
        }
        int length = 0;
        for (int i2 = 0; i2 < arrays.length; i2++) {
            length += arrays[i2].length;
        }
        // Arrays.copyOf keeps the first array's component type for the whole result and places its
        // elements at the front.
        T[] result = Arrays.copyOf(arrays[0], length);
        int currentLength = arrays[0].length;
        int i3 = 1;
        while (true) {
            int i4 = i3;
            if (i4 >= arrays.length) {
                return result;
            }
            T[] nextArrays = arrays[i4];
            // i stays 0, so each later array is copied from its start.
            System.arraycopy(nextArrays, i, result, currentLength, nextArrays.length);
            currentLength += nextArrays.length;
            i3 = i4 + 1;
        }
    }

    @KeepForSdk
    public static int[] toIntArray(Collection<Integer> collection) {
        int i;
        // A null or empty collection gives a zero-length array.
        if (collection == null || collection.size() == 0) {
            return new int[0];
        }
        int[] result = new int[collection.size()];
        Iterator<Integer> iterator = collection.iterator();
        int i2 = 0;
        while (true) {
            i = i2;
            if (!iterator.hasNext()) {
                break;
            }
            i2 = i + 1;
            // Unboxing a null element throws NullPointerException.
            result[i] = iterator.next().intValue();
        }
        return result;
    }

    @KeepForSdk
    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    @KeepForSdk
    public static Integer[] toIntegerArray(int[] array) {
        // Null in gives null out, unlike toIntArray, which returns an empty array for null.
        if (array == null) {
            return null;
        }
        int length = array.length;
        Integer[] result = new Integer[length];
        for (int i = 0; i < length; i++) {
            result[i] = array[i];
        }
        return result;
    }

    @KeepForSdk
    public static void appendInts(StringBuilder sb, int[] array) {
        // Elements are separated by commas with no brackets or spaces, so {1, 2, 3} appends 1,2,3.
        // An empty array appends nothing. The other append methods follow the same pattern.
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(Integer.toString(array[i]));
        }
    }

    @KeepForSdk
    public static <T> void appendObjects(StringBuilder sb, T[] array) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            // A null element throws NullPointerException from toString.
            sb.append(array[i].toString());
        }
    }

    @KeepForSdk
    public static void appendDoubles(StringBuilder sb, double[] array) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(Double.toString(array[i]));
        }
    }

    @KeepForSdk
    public static void appendFloats(StringBuilder sb, float[] array) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(Float.toString(array[i]));
        }
    }

    @KeepForSdk
    public static void appendLongs(StringBuilder sb, long[] array) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(Long.toString(array[i]));
        }
    }

    @KeepForSdk
    public static void appendBooleans(StringBuilder sb, boolean[] array) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(Boolean.toString(array[i]));
        }
    }

    @KeepForSdk
    public static void appendStrings(StringBuilder sb, String[] array) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            // Each string is wrapped in double quotes without escaping. A null element appends
            // "null" inside the quotes.
            sb.append("\"");
            sb.append(array[i]);
            sb.append("\"");
        }
    }
}
