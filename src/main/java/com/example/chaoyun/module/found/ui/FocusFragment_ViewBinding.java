/*
 * Fills FocusFragment's two view fields from the inflated layout when constructed and sets them
 * back to null in unbind. Between the two calls the binding keeps the fragment as target.
 */
package com.example.chaoyun.module.found.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Butter Knife binding for FocusFragment: the platform list and its pull-to-refresh layout.
 */
public class FocusFragment_ViewBinding implements Unbinder {
  public FocusFragment target;

  @UiThread
  public FocusFragment_ViewBinding(FocusFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no view with this id or the view is of another type,
    // so the field is never left null after construction.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusFragment target = this.target;
    // Because target is cleared just below, a second unbind throws here rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}
