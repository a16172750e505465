/*
 * Finds the announcement field in the activity's window when built and clears the activity's
 * reference on unbind, after which another unbind throws.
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
 * Butter Knife binder for GroupAnnouncementActivity: fills its one bound view, et_group_announcement.
 */
public class GroupAnnouncementActivity_ViewBinding implements Unbinder {
  public GroupAnnouncementActivity target;

  @UiThread
  public GroupAnnouncementActivity_ViewBinding(GroupAnnouncementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAnnouncementActivity_ViewBinding(GroupAnnouncementActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an EditText, so the layout must contain it
    // before the binding runs.
    target.et_group_announcement = Utils.findRequiredViewAsType(source, R.id.et_group_announcement, "field 'et_group_announcement'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAnnouncementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeat call fails the check above.
    this.target = null;

    target.et_group_announcement = null;
  }
}
