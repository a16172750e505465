/*
 * Looks up the wheel in source and stores it on WheelViewDialog, then gives the two button views
 * one shared listener that forwards to the target. The button views are kept in fields so unbind
 * can detach that listener. unbind clears target first, so a second call throws.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.itheima.wheelpicker.WheelPicker;

/**
 * Butter Knife binding for WheelViewDialog: the wheel, and the cancel and confirm buttons whose
 * clicks go to onViewClicked.
 */
public class WheelViewDialog_ViewBinding implements Unbinder {
  public WheelViewDialog target;

  public View viewTvWCancel;
  public View viewTvWDetermine;

  @UiThread
  public WheelViewDialog_ViewBinding(final WheelViewDialog target, View source) {
    this.target = target;

    // Throws if source has no wheelPicker view or it is not a WheelPicker, so the dialog's layout
    // must be inflated into source before this runs.
    target.WheelPicker = Utils.findRequiredViewAsType(source, R.id.wheelPicker, "field 'WheelPicker'", WheelPicker.class);
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    viewTvWCancel = Utils.findRequiredView(source, R.id.tv_w_cancel, "method 'onViewClicked'");
    viewTvWCancel.setOnClickListener(listener);
    viewTvWDetermine = Utils.findRequiredView(source, R.id.tv_w_determine, "method 'onViewClicked'");
    viewTvWDetermine.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.WheelPicker = null;

    viewTvWCancel.setOnClickListener(null);
    viewTvWCancel = null;
    viewTvWDetermine.setOnClickListener(null);
    viewTvWDetermine = null;
  }
}
