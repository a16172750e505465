/*
 * Butter Knife binding that looks up the rl_found frame when constructed and clears that field
 * again on unbind.
 */
package com.example.chaoyun.module.found.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Butter Knife binding for FoundActivity: the frame the found page is put in.
 */
public class FoundActivity_ViewBinding implements Unbinder {
  public FoundActivity target;

  @UiThread
  public FoundActivity_ViewBinding(FoundActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundActivity_ViewBinding(FoundActivity target, View source) {
    this.target = target;

    // Throws if rl_found is missing from the layout or is not a FrameLayout.
    target.rl_found = Utils.findRequiredViewAsType(source, R.id.rl_found, "field 'rl_found'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_found = null;
  }
}
