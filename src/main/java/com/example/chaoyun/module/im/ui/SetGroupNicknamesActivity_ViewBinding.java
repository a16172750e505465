/*
 * Butter Knife runs this once the activity's layout is set. The one-argument form searches the
 * window's decor view, so the field is found only after the content view is attached.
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
 * Butter Knife binder for SetGroupNicknamesActivity: fills its one bound view, et_group_nickname.
 */
public class SetGroupNicknamesActivity_ViewBinding implements Unbinder {
  public SetGroupNicknamesActivity target;

  @UiThread
  public SetGroupNicknamesActivity_ViewBinding(SetGroupNicknamesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGroupNicknamesActivity_ViewBinding(SetGroupNicknamesActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not an EditText, so a layout change fails at
    // bind time.
    target.et_group_nickname = Utils.findRequiredViewAsType(source, R.id.et_group_nickname, "field 'et_group_nickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGroupNicknamesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes any repeated unbind throw at the check above.
    this.target = null;

    target.et_group_nickname = null;
  }
}
