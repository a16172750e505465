/*
 * Hosts a camera preview SurfaceView inside a FrameLayout and sizes and positions it so the
 * preview's aspect ratio is kept under a chosen scale type. Rotation starts at -1, and while it
 * stays there the normal FrameLayout layout is used. After setRotationForAI stores a rotation and
 * a callback and requests a new layout, onLayout calls layoutPreview. layoutPreview reads the
 * preview size from the SDK singleton, scales it to this view's bounds, and reports the border and
 * preview rectangles to the callback. It then lays every child into the computed rectangle.
 */
package com.webank.mbank.ocr.ui.component;

import lib.ocr.core.base.ui.util.ScaleUtil;
import lib.ocr.core.base.ui.util.Size;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.wecamera.config.feature.ScaleType;

/**
 * 相机等比缩放view组件，可以将surfaceview根据宽高比进行缩放并缩放的中心移动到视图中心
 */
public class WeCameraView extends FrameLayout {
    public SurfaceView surfaceView;
    public ScaleType scaleType;
    public int rotation;
    public Rect borderRect;
    public Rect previewRect; // ai 裁剪后的kuang
    public PreviewRectCallback previewRectCallback;

    public WeCameraView(Context context) {
        super(context);
        initView(context);
    }

    public WeCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化，并添加surfaceview到根布局
     */
    private void initView(Context context) {
        String startLog = "initView START" + Thread.currentThread().getName();
        surfaceView = new SurfaceView(context);
        scaleType = ScaleType.CROP_CENTER;
        addView(surfaceView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // -1 is the "no rotation yet" sentinel checked in onLayout; until a rotation is set, the
        // children get plain FrameLayout layout.
        rotation = -1;
        String endLog = "initView END" + Thread.currentThread().getName();
    }

    public void setRotationForAI(int rotation, PreviewRectCallback previewRectCallback) {
        this.rotation = rotation;
        String rotationLog = "jdoe this.colorRotateForAI  :" + rotation;
        this.previewRectCallback = previewRectCallback;
        // requestLayout is posted so it runs from the view's message queue rather than inside the
        // caller's current work.
        this.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        String changedLog = "jdoe ScreenRect onLayout()" + changed;
        String layoutLog = "ScreenRect onLayout() left:" + left + "  top=" + top + "  right=" + right + "  bottom=" + bottom;
        if (rotation == -1 || scaleType == null) {
            super.onLayout(changed, left, top, right, bottom);
        } else {
            String beforeLog = "jdoe ScreenRect before" + Thread.currentThread().getName();
            layoutPreview();
        }

    }

    /**
     * 主要根据缩放类型获取缩放比例并缩放之，并新生成一个rect将缩放后的布局添加到空白的居中位置。
     */
    private void layoutPreview() {
        // Uses the measured size together with this view's own position in its parent, so
        // borderRect is expressed in parent coordinates.
        final int borderWidth = getMeasuredWidth();
        final int borderHeight = getMeasuredHeight();
        final int left = getLeft();
        final int top = getTop();

        borderRect = new Rect(left, top, left + borderWidth, top + borderHeight);
        String borderLog = "jdoe layoutSurfaceView borderRect :" + borderRect.toString();


        Size outBounds = new Size(borderWidth, borderHeight);
        Size ps = new Size(WbCloudOcrSDK.getInstance().getPreviewWidth(), WbCloudOcrSDK.getInstance().getPreviewHeight());


        // A quarter-turn swaps the preview's width and height; for example a 1280x720 stream at
        // rotation 90 is treated as 720x1280 to match a portrait view.
        if (rotation == 90 || rotation == 270) {
            ps = new Size(WbCloudOcrSDK.getInstance().getPreviewHeight(), WbCloudOcrSDK.getInstance().getPreviewWidth());
            String rotatedSizeLog = "jdoe ps :" + ps.toString() + " rotate:" + rotation;
        }


        //获取缩放系数
        Size scale;
        // Scale types whose names start with FIT take ScaleUtil.getFitSize, and all others take
        // getCropSize.
        if (scaleType.name().startsWith("FIT")) {
            scale = ScaleUtil.getFitSize(ps, outBounds);
        } else {
            scale = ScaleUtil.getCropSize(ps, outBounds);
        }
        String scaleLog = "jdoe 预览数据流缩放后prs :" + scale.toString();


        // scale 之后 相比于屏幕位置， 需要上下,左右切掉多少像素
        int leftOi = (scale.width - borderWidth) / 2;
        int topOi = (scale.height - borderHeight) / 2;
        Rect childRect = null;
        switch (scaleType) {
            //从起点裁剪
            case CROP_START:
            case FIT_START:
                // The top edge is pinned at 0, so the whole vertical excess hangs below the view;
                // in the example the child spans 0 to 2400.
                childRect = new Rect(-leftOi, 0, borderWidth + leftOi, borderHeight + (2 * topOi));
                break;
            //从终点裁剪
            case CROP_END:
            case FIT_END:
                // The bottom edge is pinned to the view, so the whole vertical excess lies above
                // it; in the example the child spans -480 to 1920.
                childRect = new Rect(-leftOi, -(2 * topOi), borderWidth + leftOi, borderHeight);
                break;
            //居中裁剪
            case CROP_CENTER:
            case FIT_CENTER:
                // The excess is split evenly; in the example this gives (0,-240,1080,2160).
                childRect = new Rect(-leftOi, -topOi, borderWidth + leftOi, borderHeight + topOi);
                break;
            default:
                // A scale type not listed above collapses the children to an empty rectangle.
                childRect = new Rect(0, 0, 0, 0);
                break;
        }
        // previewRect below is childRect shifted by the view's left and top; with the example and
        // top 100, it becomes (0,-140,1080,2260).
        String childRectLog = "jdoe mPreviewRect:" + childRect.toString();


        //将子视图的相对位置平移到父布局坐标系中
        previewRect = new Rect(childRect.left + borderRect.left, childRect.top + borderRect.top,
                childRect.right + borderRect.left, childRect.bottom + borderRect.top);
        // The callback is told about the border before the preview rectangle, and only when a
        // callback was given to setRotationForAI.
        if (previewRectCallback != null) {
            String borderCallbackLog = "jdoe getPreviewRectCallback !=null----------" + borderRect.toString();
            String previewCallbackLog = "jdoe getPreviewRectCallback !=null----------" + previewRect.toString();
            previewRectCallback.onBorderRectChanged(borderRect);
            previewRectCallback.onPreviewRectChanged(previewRect);
        }
        // Children are laid out with childRect in this view's own coordinates, not with the
        // parent-based previewRect.
        layoutChildren(childRect);
    }
    /**
     * 为所有子view设置缩放区域，按照计算出的相对位置，把view的大小设置为缩放后相等比例的值
     */
    private void layoutChildren(Rect rect) {
        // Every child gets the same rectangle, so any view added beside the SurfaceView is scaled
        // along with it.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * The new type only affects layout once a rotation has been set; while rotation is -1,
     * onLayout ignores it.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }


    /**
     * 获取创建的surfaceview
     *
     * @return 创建的surface实例
     */
    public SurfaceView getmSurfaceView() {
        return surfaceView;
    }

    /**
     * Receives the rectangles computed in layoutPreview, both in the parent's coordinates; the
     * border is delivered first.
     */
    public interface PreviewRectCallback {
        void onPreviewRectChanged(Rect rect);

        void onBorderRectChanged(Rect rect);
    }

}
