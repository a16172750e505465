/*
 * Holds the shared scaling state: a design width of 750, the list of ViewScaler instances, and
 * helpers that map design values to screen values. computeZoomRate divides screen width by design
 * width to give the BigDecimal ratio that FlexibleBinder hands to every scaler. scaleIntByRate and
 * scaleFloatByRate apply such a ratio, while scaleIntValue and scaleFloatValue compute it inline
 * from explicit widths. The scaler list is static, so all instances share it.
 */
package app.flexible.layout;

import app.ui.textscale.GradientAdapter;
import app.ui.textscale.PaddingScaler;
import app.ui.textscale.ParameterAdapter;
import app.ui.textscale.TextSizeScaler;
import app.ui.textscale.ViewScaler;

import android.content.Context;
import android.util.DisplayMetrics;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * 按比例缩放管理器
 */
public class FlexibleManager {

    /**
     * The reference width layouts are drawn against; a 1500-pixel screen gives a ratio of 2.00.
     */
    public int designWidth = 750;
    /**
     * Overwritten by each getScreenWidth call with scaledDensity/density, for example 1.15 at a
     * 1.15 font scale; it is not the width ratio that computeZoomRate returns.
     */
    public float zoomRate = 1.0f;
    public static final FlexibleManager INSTANCE = new FlexibleManager();

    public static final LinkedList<ViewScaler> listeners = new LinkedList<>();
    public static final String COMPONENT_TAG = "FlexibleComponent";
    public static final String PRESET_PADDING_KEY = "COMP_PRESET_PADDING";
    public static final String PRESET_PARAMETER_KEY = "COMP_PRESET_PARAMETER";
    public static final String PRESET_TEXT_SIZE_KEY = "COMP_PRESET_TEXT_SIZE";
    public static final String PRESET_GRADIENT_KEY = "COMP_PRESET_GRADIENT_DRAWABLE";
    public static final ViewScaler PADDING_ADAPTER = new PaddingScaler();
    public static final ViewScaler PARAMETER_ADAPTER = new ParameterAdapter();
    public static final ViewScaler TEXT_SIZE_ADAPTER = new TextSizeScaler();
    public static final ViewScaler GRADIENT_ADAPTER = new GradientAdapter();

    public FlexibleManager() {
    }

    static {
        // Static initializers run in source order, so listeners and the scaler constants already
        // exist here; registration order is the order applyZoom runs them.
        INSTANCE.addAdapter(PADDING_ADAPTER);
        INSTANCE.addAdapter(PARAMETER_ADAPTER);
        INSTANCE.addAdapter(TEXT_SIZE_ADAPTER);
        INSTANCE.addAdapter(GRADIENT_ADAPTER);
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 文字缩放率：scaledDensity 与 density 之比
        zoomRate = dm.scaledDensity / dm.density;
        return dm.widthPixels;
    }

    public void addAdapter(ViewScaler viewScaler) {
        listeners.add(viewScaler);
    }

    public void removeAdapter(ViewScaler viewScaler) {
        listeners.remove(viewScaler);
    }

    /**
     * A non-positive designWidth returns designValue unchanged. Otherwise the value is scaled and
     * anything below 1 is raised to 1: 750, 1080 and 0.5 give 0.72, then 1.0.
     */
    public float scaleFloatValue(int designWidth, int screenWidth, float designValue) {
        if (designWidth <= 0) {
            String message = "Found design value **" + designWidth + "** is invalid. Have u forgot it?";
            return designValue;
        }
        float scaledValue = (float) ((double) designValue * screenWidth / designWidth);
        if (scaledValue < 1.0f) {
            scaledValue = 1.0f;
        }
        return scaledValue;
    }

    public float scaleFloatByRate(java.math.BigDecimal zoomRate, float designValue) {
        // Any result at or below zero, including one from a negative design value, becomes 1.
        float scaledValue = new java.math.BigDecimal(designValue).multiply(zoomRate).floatValue();
        if(scaledValue <= 0){
            scaledValue = 1.0f;
        }
        return scaledValue;
    }

    public int scaleIntValue(int designWidth, int screenWidth, int designValue) {
        if (designWidth <= 0) {
            String message = "Found design value **" + designWidth + "** is invalid. Have u forgot it?";
            return designValue;
        }
        // The cast truncates, so 10 design units on a 1080 screen give 14.4, then 14.
        int scaledValue = (int) ((double) designValue * screenWidth / designWidth);
        //以防小于1
        if(scaledValue <= 0){
            scaledValue = 1;
        }
        return scaledValue;
    }

    public int scaleIntByRate(java.math.BigDecimal zoomRate, int designValue) {
        // intValue drops the fraction: 25 at rate 1.44 gives 36, and 1 at rate 0.48 gives 0, which
        // is then raised to 1.
        int scaledValue = new java.math.BigDecimal(designValue).multiply(zoomRate).intValue();
        if(scaledValue <= 0){
            scaledValue = 1;
        }
        return scaledValue;
    }

    public void clearAdapters() {
        listeners.clear();
    }

    public List<ViewScaler> getAdapters() {
        // Returns the live list, not a copy, so adding or removing adapters changes later
        // applyZoom passes.
        return listeners;
    }

    public float getZoomRate() {
        return zoomRate;
    }

    public java.math.BigDecimal computeZoomRate(Context context) {
        // This call also updates the zoomRate field as a side effect.
        int  screenWidth = getScreenWidth(context);
        String startMessage = "getZoomRate screenWidth=" + screenWidth + " designWidth=" + designWidth;
        java.math.BigDecimal bdScreenWidth  = new java.math.BigDecimal(screenWidth);
        java.math.BigDecimal bdDesignWidth = new java.math.BigDecimal(designWidth);
        // Uses two decimals, rounded half up: 1080/750 = 1.44 and 720/750 = 0.96; a designWidth of
        // 0 makes divide throw ArithmeticException.
        java.math.BigDecimal bdRateWidth = bdScreenWidth.divide(bdDesignWidth,2, java.math.BigDecimal.ROUND_HALF_UP);
        String endMessage = "getZoomRate end. zoomRate=" + bdRateWidth;
        return bdRateWidth;
    }


}
