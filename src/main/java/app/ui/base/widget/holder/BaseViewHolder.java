/*
 * Wraps one inflated view and caches its child views by id. The fluent setters all go through
 * getView and return the holder, so calls can be chained. Several methods (findView, prepareView,
 * setOnClickListeners, addOnClickListener) only forward to getView or to the varargs
 * setOnClickListener.
 */
package app.ui.base.widget.holder;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one inflated layout (a dialog or a helper view) and sets them by id.
 */
public class BaseViewHolder {

    public final View itemView;

    /**
     * Id to view cache, filled lazily by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * The view with this id in the layout, looked up once.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id was stored as null, so it is searched again on every call rather than
        // answered from the cache.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. A wrong view type fails with ClassCastException where the caller
        // assigns the result, for example setText on an ImageView id.
        return (T) view;
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    /**
     * Looks the view up ahead of use.
     */
    public <T extends View> T prepareView(int viewId) {
        return getView(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        // An id absent from the layout gives null here, and setText then throws
        // NullPointerException.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * VISIBLE when true, GONE otherwise.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // With false the view is GONE, not INVISIBLE, so it also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    public BaseViewHolder setGone(int viewId, boolean gone) {
        // The inverse of setVisible: true hides the view.
        getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Sets one listener on every view id given.
     */
    public BaseViewHolder setOnClickListener(View.OnClickListener listener, int... viewIds) {
        // An empty id list sets nothing and still returns the holder.
        for (int id : viewIds) {
            getView(id).setOnClickListener(listener);
        }
        return this;
    }

    public BaseViewHolder setOnClickListeners(View.OnClickListener listener, int... viewIds) {
        return setOnClickListener(listener, viewIds);
    }

    public BaseViewHolder addOnClickListener(View.OnClickListener listener, int... viewIds) {
        return setOnClickListener(listener, viewIds);
    }
}
