/*
 * Looks up SocialCircleFragment's refresh layout and list in source and stores them on the
 * fragment; unbind sets them back to null. There are no click views, so unbind only resets fields,
 * and it can run once per binding.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Butter Knife binding for SocialCircleFragment: the refresh layout and the list.
 */
public class SocialCircleFragment_ViewBinding implements Unbinder {
  public SocialCircleFragment target;

  /**
   * source is the fragment's view; both lookups throw if an id is absent or has the wrong class.
   */
  @UiThread
  public SocialCircleFragment_ViewBinding(final SocialCircleFragment target, View source) {
    this.target = target;

    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialCircleFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
