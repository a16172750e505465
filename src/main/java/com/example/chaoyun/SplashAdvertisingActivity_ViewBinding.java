/*
 * Finds status_bar_view in the activity's view tree and sets the field, and clears it again on
 * unbind.
 */
package com.example.chaoyun;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds status_bar_view.
 */
public class SplashAdvertisingActivity_ViewBinding implements Unbinder {
  public SplashAdvertisingActivity target;

  @UiThread
  public SplashAdvertisingActivity_ViewBinding(SplashAdvertisingActivity target) {
    // The window's decor view is the root used for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashAdvertisingActivity_ViewBinding(SplashAdvertisingActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this view, naming the field in the message.
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdvertisingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_bar_view = null;
  }
}
