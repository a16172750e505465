/*
 * Butter Knife runs this once the activity's layout is set. The one-argument form searches the
 * window's decor view, so it finds the list only after the content view is attached.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Butter Knife binder for SelectedContactActivity: fills its one bound view, rv_group_members.
 */
public class SelectedContactActivity_ViewBinding implements Unbinder {
  public SelectedContactActivity target;

  @UiThread
  public SelectedContactActivity_ViewBinding(SelectedContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedContactActivity_ViewBinding(SelectedContactActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not a RecyclerView, so a broken layout fails at
    // bind time rather than on first use.
    target.rv_group_members = Utils.findRequiredViewAsType(source, R.id.rv_group_members, "field 'rv_group_members'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes any repeated unbind throw at the check above.
    this.target = null;

    target.rv_group_members = null;
  }
}
