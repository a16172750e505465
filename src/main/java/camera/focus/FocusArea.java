/*
 * Holds focus areas as parallel lists of rectangles and weights, together with an area limit, an
 * orientation and a camera size, set through chaining setters. createMatrix builds a transform
 * from a 2000-unit square centred on zero to a width by height box.
 */
package camera.focus;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

public class FocusArea {

    public static final FocusArea INSTANCE = new FocusArea();

    /**
     * Steps apply in order: mirror, rotate, scale, translate. With no mirror or rotation at
     * 1000x500, (-1000,-1000) maps to (0,0) and (1000,1000) maps to (1000,500).
     */
    public static Matrix createMatrix(int width, int height, boolean mirror, int sensorOrientation) {
        Matrix matrix = new Matrix();
        matrix.postScale(mirror ? -1 : 1, 1);
        matrix.postRotate(sensorOrientation);
        final float w2f = width;
        final float h2f = height;
        matrix.postScale(w2f / 2000, h2f / 2000);
        matrix.postTranslate(w2f / 2, h2f / 2);

        return matrix;
    }

    //区域数量
    public int maxAreas;

    //关注点区域
    public List<Rect> focusRects;

    //每个关注点区域的权重
    public List<Float> weights;

    //屏幕方向
    public int orientation;

    public Size2 cameraParams;

    public int getMaxAreas() {
        return maxAreas;
    }

    /**
     * Creates each list on first use and appends to both, so index i of focusRects pairs with
     * index i of weights; before the first call both getters return null.
     */
    public void addArea(Rect rect, float weight) {
        if (null == this.focusRects) {
            this.focusRects = new ArrayList<>();
        }

        if (null == this.weights) {
            this.weights = new ArrayList<>();
        }

        this.focusRects.add(rect);
        this.weights.add(weight);
    }

    public List<Rect> getFocusRects() {
        return this.focusRects;
    }

    public int getOrientation() {
        return orientation;
    }

    public Size2 getCameraParams() {
        return cameraParams;
    }

    public FocusArea setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public FocusArea setCameraParams(Size2 cameraParams) {
        this.cameraParams = cameraParams;
        return this;
    }

    public List<Float> getWeights() {
        return weights;
    }

    public FocusArea setMaxAreas(int maxAreas) {
        this.maxAreas = maxAreas;
        return this;
    }
}
