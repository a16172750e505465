/*
 * Scales a view tree to the screen width and installs it as an activity's content view. A view
 * comes in through addView, inflateLayout or setContentView2. attachView unwraps the context to
 * its Activity and passes the view through adjustView. There applyZoom runs every registered
 * ViewScaler on each view, parents before children.
 */
package app.flexible.layout;

import app.ui.textscale.ViewScaler;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.util.List;

/**
 * View框架缩放策略
 */
public class FlexibleBinder<T> {

    public T target;
    public Context context;
    /**
     * When false, addView only stores the child and does not attach it.
     */
    public boolean autoAttach;
    public View view;
    public static final String CONTEXT_TAG = "FlexibleContext";

    public FlexibleBinder(T target, Context context) {
        this.target = target;
        this.context = context;
        this.autoAttach = true;
    }

    /**
     * 递归整个view结构进行缩放
     */
    private View applyZoom(Context context, View view) {
        // Recomputed on every recursive call, so each view in the tree triggers a fresh
        // screen-width lookup.
        BigDecimal zoomRate = FlexibleManager.INSTANCE.computeZoomRate(context);
        List<ViewScaler> adapters = FlexibleManager.INSTANCE.getAdapters();
        for (ViewScaler adapter : adapters) {
            adapter.scale(view, zoomRate);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyZoom(context, group.getChildAt(i));
            }
        }

        return view;
    }

    private void attachView(Context context, View view) {
        // Activity must be tested before ContextWrapper, because an Activity is itself a
        // ContextWrapper; a chain that ends in any other context throws.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setContentView(adjustView(activity, view));
        } else if (context instanceof ContextWrapper) {
            attachView(((ContextWrapper) context).getBaseContext(), view);
        } else {
            throw new IllegalStateException("Context is not an Activity, can't set content view");
        }
    }

    /**
     * The params argument is ignored.
     */
    public void addView(View child, ViewGroup.LayoutParams params) {
        String message = "addView: view -- " + child + " ; params -- " + params;
        this.view = child;
        if (autoAttach) {
            attachView(context, child);
        }
    }

    public View adjustView(Context context, View child) {
        return applyZoom(context, child);
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public void inflateLayout(int layoutId) {
        view = LayoutInflater.from(this.context).inflate(layoutId, null);
        if (view == null) {
            throw new IllegalStateException("layoutId is not Illegal");
        }
        attachView(context, view);
    }

    /**
     * Unlike inflateLayout, this leaves the view field unchanged, so getView still returns the
     * earlier view.
     */
    public void setContentView2(View view) {
        if (view == null) {
            throw new IllegalStateException("layoutId is not Illegal");
        }
        attachView(context, view);
    }
}
