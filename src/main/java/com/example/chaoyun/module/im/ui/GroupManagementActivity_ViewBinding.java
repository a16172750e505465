/*
 * Binds GroupManagementActivity for ButterKnife. The ll_master_management_right row is assigned to
 * its field and given a click listener. The ll_group_administrator row only gets a listener, as
 * the activity has no field for it. Both listeners forward to onViewClicked. unbind nulls the
 * field and detaches both listeners, and works only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupManagementActivity_ViewBinding implements Unbinder {
  public GroupManagementActivity target;

  public View masterRightView;

  public View administratorView;

  @UiThread
  public GroupManagementActivity_ViewBinding(GroupManagementActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManagementActivity_ViewBinding(final GroupManagementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.example.chaoyun.R.id.ll_master_management_right, "field 'll_master_management_right' and method 'onViewClicked'");
    target.ll_master_management_right = Utils.castView(view, com.example.chaoyun.R.id.ll_master_management_right, "field 'll_master_management_right'", LinearLayout.class);
    masterRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup is still required, so the layout must contain ll_group_administrator even though
    // no activity field stores it.
    view = Utils.findRequiredView(source, com.example.chaoyun.R.id.ll_group_administrator, "method 'onViewClicked'");
    administratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManagementActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_master_management_right = null;

    masterRightView.setOnClickListener(null);
    masterRightView = null;
    administratorView.setOnClickListener(null);
    administratorView = null;
  }
}
