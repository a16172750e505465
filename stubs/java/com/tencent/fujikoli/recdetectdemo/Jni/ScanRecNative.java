// Stand-in for the native card scanner (libScanRecNative: com.tencent.fujikoli.recdetectdemo.Jni),
// which crops an NV21 preview, scores its sharpness and finds the card border. Done here in Java
// on the crop's luma plane: sharpness is the mean Laplacian response, the border is the bounding
// box of strong edges.
package com.tencent.fujikoli.recdetectdemo.Jni;

public class ScanRecNative {

    private static int[] luma = new int[0];
    private static int cropW, cropH, cropLeft, cropTop;

    /** Keeps the luma of the (left, top, right, bottom) region of an NV21 frame of width x height. */
    public static synchronized int nativeYUV2RGB(byte[] nv21, int width, int height,
                                                 int left, int top, int right, int bottom) {
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(width, right);
        bottom = Math.min(height, bottom);
        cropW = Math.max(0, right - left);
        cropH = Math.max(0, bottom - top);
        cropLeft = left;
        cropTop = top;
        luma = new int[cropW * cropH];
        for (int y = 0; y < cropH; y++) {
            for (int x = 0; x < cropW; x++) {
                int i = (top + y) * width + left + x;
                luma[y * cropW + x] = i < nv21.length ? nv21[i] & 0xff : 0;
            }
        }
        return cropW * cropH > 0 ? 0 : -1;
    }

    /** Sharpness of the kept crop in [0, 1]: mean absolute Laplacian over 32. */
    public static synchronized double nativeBlurDetect() {
        if (cropW < 3 || cropH < 3) {
            return 0;
        }
        long sum = 0;
        for (int y = 1; y < cropH - 1; y++) {
            for (int x = 1; x < cropW - 1; x++) {
                int c = y * cropW + x;
                int lap = 4 * luma[c] - luma[c - 1] - luma[c + 1] - luma[c - cropW] - luma[c + cropW];
                sum += Math.abs(lap);
            }
        }
        double mean = (double) sum / ((cropW - 2) * (cropH - 2));
        return Math.min(1.0, mean / 32.0);
    }

    public static int nativeIDCardDetect(int[] vertexs, double ratioMin, double ratioMax) {
        return detect(vertexs);
    }

    public static int nativeBankCardDetect(int[] vertexs, double ratioMin, double ratioMax) {
        return detect(vertexs);
    }

    /**
     * Writes the four corners (x, y) of the card border in frame coordinates, clockwise from the
     * top left, or leaves vertexs zero when no border covers at least a fifth of the crop.
     */
    private static synchronized int detect(int[] vertexs) {
        int minX = cropW, minY = cropH, maxX = -1, maxY = -1;
        for (int y = 1; y < cropH - 1; y++) {
            for (int x = 1; x < cropW - 1; x++) {
                int c = y * cropW + x;
                int g = Math.abs(luma[c + 1] - luma[c - 1]) + Math.abs(luma[c + cropW] - luma[c - cropW]);
                if (g > 60) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0 || (long) (maxX - minX) * (maxY - minY) * 5 < (long) cropW * cropH) {
            return 0;
        }
        int[] v = {minX, minY, maxX, minY, maxX, maxY, minX, maxY};
        for (int i = 0; i < 8; i++) {
            vertexs[i] = v[i] + (i % 2 == 0 ? cropLeft : cropTop);
        }
        return 1;
    }
}
