/*
 * Builds card framing rectangles in screen pixels and maps them into the coordinate space of
 * values supplied by WbCloudOcrSDK, caching each result in a public field. getScreenSize measures
 * the full display once and caches it. getBankCardFramingRect and getIdCardRect derive
 * fixed-margin card frames from a screen size. The two OnScreen methods then pass a cached frame,
 * with SDK-supplied values, to mapRectToPreview, which offsets, scales and sometimes transposes
 * it. getScreenSize must run before either OnScreen method has to build a frame, because they read
 * the screenSize field. getInstance shares one instance.
 */
package ocr.sdk.config;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.webank.mbank.ocr.WbCloudOcrSDK;

import app.sdk.common.log.Logger;

public class OcrRectHelper
{
    public static final String TAG = "OooOOOo.OooOoo0.OooO0OO.OooO00o.OooO0o.OooO00o";
    public Context context;

    public Point previewSize;
    public Point screenSize;
    public Rect idCardRect;
    public Rect idCardRectOnScreen;
    public Rect bankCardRect;
    public Rect bankCardRectOnScreen;

    public OcrRectHelper(Context c) { context = c; }
    public static OcrRectHelper instance;

    /**
     * Uses source top/fraction, left/out0, bottom/fraction and right/out0 as the new left, top,
     * right and bottom. With fraction 2 and out0 4, source (left 40, top 100, right 80, bottom
     * 300) becomes (50, 10, 150, 20).
     */
    private Rect scaleRect(Rect rect, float fraction, float out0)
    {
        return new Rect((int)(rect.top / fraction), (int)(rect.left / out0),
            (int)(rect.bottom / fraction), (int)(rect.right / out0));
    }

    /**
     * Lazily creates the shared instance under the class lock; the Context from the first call is
     * kept, and any later Context argument is ignored.
     */
    public static synchronized OcrRectHelper getInstance(Context c)
    {
        if (instance == null)
        {
            instance = new OcrRectHelper(c);
        }
        return instance;
    }

    /**
     * @param screen framing rect on screen
     * @param preview preview rect on screen
     */
    public static Rect mapRectToPreview(Rect screen, Rect preview, int a, int b)
    {
        Logger.d(TAG, "devuser1 yt2ScreenRect ytRect " + screen.toString());
        Logger.d(TAG, "devuser1 yt2ScreenRect previewRectOnScreen " + preview.toString());

        // Re-express the framing rect relative to the preview's top-left corner, keeping its size.
        int px = screen.left - preview.left;
        int py = screen.top - preview.top;
        Rect capture = new Rect(px, py, px + screen.width(), py + screen.height());
        Logger.d(TAG, "devuser2 devuser1 captureRectInPreviewScale" + capture.toString());

        // When the SDK value read here is 90 or 270, a and b trade places, so the a-by-b space
        // used for scaling is taken the other way round.
        if (WbCloudOcrSDK.OooOoOO().OooOooO() == 90 || WbCloudOcrSDK.OooOoOO().OooOooO() == 270)
        {
            int tmp = a;
            a = b;
            b = tmp;
        }
        int colorWidth = a;
        Logger.d(TAG, "devuser2 devuser1 colorWidth" + colorWidth);
        int colorHeight = b;
        Logger.d(TAG, "devuser2 devuser1 colorHeight" + colorHeight);

        // Scale factors from preview pixels to the a-by-b space; a 1000x2000 preview with a = 500
        // and b = 1000 gives 0.5 and 0.5.
        float gx = colorWidth / (1.0f * preview.width());
        Logger.d(TAG, "devuser1 scaleWidth" + gx);
        float gy = colorHeight / (1.0f * preview.height());
        Logger.d(TAG, "devuser1 scaleHeight" + gy);

        RectF rf = new RectF(capture);
        Matrix m = new Matrix();
        m.postScale(gx, gy);
        m.mapRect(rf);
        Logger.d(TAG, "devuser1 yt2ScreenRect rectF=" + rf.toString());

        float rx = 0, ry = 0, rw = 0, rh = 0;
        // Values 0 and 180 keep the scaled rect as it is, while 90 and 270 swap its x and y axes.
        // Any other value leaves all four at zero and yields an empty rect at the origin. Example:
        // preview (0,100,1000,2100) and frame (100,300,600,600) give capture (100,200,600,500),
        // which scales by 0.5 to (50,100,300,250). With value 0 that is the result; with 90 and
        // the same scales it is (100,50,250,300).
        switch (WbCloudOcrSDK.OooOoOO().OooOooO())
        {
            case 0:
            case 180:
                rx = rf.left;
                ry = rf.top;
                rw = rf.width();
                rh = rf.height();
                break;
            case 90:
            case 270:
                rx = rf.top;
                ry = rf.left;
                rw = rf.height();
                rh = rf.width();
                break;
        }

        // The int casts drop the fractional part of each edge.
        return new Rect((int)rx, (int)ry, (int)(rx + rw), (int)(ry + rh));
    }

    /**
     * Returns the cached size when present. Otherwise it reads DisplayMetrics, then asks for the
     * raw size (API 14 to 16) or the real size (API 17 and later) through reflection. If
     * reflection throws, the metrics values are kept.
     */
    public Point getScreenSize()
    {
        if (screenSize != null)
        {
            return screenSize;
        }
        WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        // w holds the height and h the width until the Point is built, so the cached Point has x
        // as width and y as height.
        int w = dm.heightPixels;
        int h = dm.widthPixels;
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
        {
            try
            {
                w = (Integer) Display.class.getMethod("getRawHeight").invoke(d);
                h = (Integer) Display.class.getMethod("getRawWidth").invoke(d);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (Build.VERSION.SDK_INT >= 17)
        {

            try
            {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(d, realSize);
                w = realSize.y;
                h = realSize.x;
            }
            catch (Exception ignored)
            {

            }
        }

        Point screenSize = new Point(h, w);
        return this.screenSize = screenSize;
    }

    /**
     * Once built, the cached rect is returned whatever size is passed. The frame spans the width
     * less 14 dp on each side, starts 126 dp down and keeps an 86:54 width-to-height ratio. For
     * example, width 1080 with margins of 42 and 378 px gives width 996, height 625 and rect
     * (42,378,1038,1003).
     */
    public Rect getBankCardFramingRect(Point screenSize)
    {
        if (bankCardRect != null)
        {
            return bankCardRect;
        }
        Logger.d(TAG, "getBankFramingRect is null");
        int screenWidth = screenSize.x;
        int marginLeft = DensityUtil.dp2px(context, 14.0f);
        int marginTop = DensityUtil.dp2px(context, 126.0f);
        int finderWidth = screenWidth - marginLeft * 2;
        // card aspect ratio 86:54
        Rect r = new Rect(
            marginLeft, marginTop,
            finderWidth + marginLeft, (int)(finderWidth * 54.0 / 86.0) + marginTop);
        return bankCardRect = r;
    }

    public Point getPreviewSize()
    {
        return previewSize;
    }

    /**
     * Cached after the first build, so later screen sizes are ignored. Width is the screen width
     * minus 30 dp and 55 dp, and height is that width times 86/54, clamped to the screen height
     * and centred vertically. For example, 1080x2340 with 90 and 165 px gives width 825, height
     * 1313, top 513 and rect (90,513,915,1826).
     */
    public Rect getIdCardRect(Point screenSize)
    {
        if (idCardRect != null)
        {
            return idCardRect;
        }
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        int marginW = DensityUtil.dp2px(context, 30.0f);
        int finderWidth = screenWidth - marginW - DensityUtil.dp2px(
            context, 55.0f);
        // upright card, aspect ratio 54:86
        int finderHeight = (int)(
            finderWidth * 86.0
                / 54.0);
        // After clamping, the frame fills the full height and its top margin is zero.
        if (finderHeight > screenHeight)
        {
            finderHeight = screenHeight;
        }
        int ml = (screenHeight - finderHeight) / 2;
        Rect r = new Rect(
            marginW, ml,
            marginW + finderWidth, ml + finderHeight);
        return idCardRect = r;
    }

    /**
     * y is the divisor for top and bottom, and x is the divisor for left and right.
     */
    public Rect toScaledRect(Rect source, float y, float x)
    {
        return scaleRect(source, y, x);
    }


    public Rect getBankCardRectOnScreen(float a, float b)
    {
        if (bankCardRect == null)
        {
            // Passes the screenSize field, which only getScreenSize fills, so that call must come
            // first or building the frame fails on a null Point.
            bankCardRect = getBankCardFramingRect(screenSize);
        }
        // Recomputed from the cached frame and the current SDK values on every call, overwriting
        // bankCardRectOnScreen each time.
        bankCardRectOnScreen = mapRectToPreview(
            bankCardRect, WbCloudOcrSDK.OooOoOO().Oooo000(),
            WbCloudOcrSDK.OooOoOO().Oooo00O(),
            WbCloudOcrSDK.OooOoOO().OooOooo());
        return bankCardRectOnScreen;
    }

    public Rect getIdCardRectOnScreen(float a, float b)
    {
        if (idCardRect == null)
        {
            idCardRect = getIdCardRect(screenSize);
        }
        // Same mapping as the bank card path, applied to the portrait ID frame.
        idCardRectOnScreen = mapRectToPreview(
            idCardRect, WbCloudOcrSDK.OooOoOO().Oooo000(),
            WbCloudOcrSDK.OooOoOO().Oooo00O(),
            WbCloudOcrSDK.OooOoOO().OooOooo());
        return idCardRectOnScreen;
    }

    public void setPreviewSize(Point size)
    {
        previewSize = size;
    }
}
