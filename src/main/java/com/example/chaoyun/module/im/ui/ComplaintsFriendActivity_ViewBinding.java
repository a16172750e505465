/*
 * Finds the complaint text field in the activity's window when built and nulls the activity's
 * field on unbind; a second unbind throws because target is already null.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Butter Knife binder for ComplaintsFriendActivity: fills its one bound view, et_complaint_content.
 */
public class ComplaintsFriendActivity_ViewBinding implements Unbinder {
  public ComplaintsFriendActivity target;

  @UiThread
  public ComplaintsFriendActivity_ViewBinding(ComplaintsFriendActivity target) {
    // Searches from the decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintsFriendActivity_ViewBinding(ComplaintsFriendActivity target, View source) {
    this.target = target;

    // Fails with an IllegalStateException if the layout lacks this id or the view is not an
    // EditText.
    target.et_complaint_content = Utils.findRequiredViewAsType(source, R.id.et_complaint_content, "field 'et_complaint_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintsFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_complaint_content = null;
  }
}
