/*
 * Binds the date dialog's two wheel pickers to its fields and sends the cancel and confirm buttons
 * to its onViewClicked, which tells them apart by id. unbind clears those fields and listeners,
 * and it throws if called a second time.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.itheima.wheelpicker.WheelPicker;

public class WheelViewDateDialog_ViewBinding implements Unbinder {
  public WheelViewDateDialog target;

  public View tvWCancelView;

  public View tvWDetermineView;

  @UiThread
  public WheelViewDateDialog_ViewBinding(final WheelViewDateDialog target, View source) {
    this.target = target;

    View view;
    // Throws if either picker id is missing under source or the view found is not a WheelPicker.
    target.WheelPickerYears = Utils.findRequiredViewAsType(source, R.id.wheelPicker_years, "field 'WheelPickerYears'", WheelPicker.class);
    target.WheelPickerMonth = Utils.findRequiredViewAsType(source, R.id.wheelPicker_month, "field 'WheelPickerMonth'", WheelPicker.class);
    // The two buttons have no field on the dialog, so these View fields are the only handles
    // unbind can use to detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_w_cancel, "method 'onViewClicked'");
    tvWCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_w_determine, "method 'onViewClicked'");
    tvWDetermineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelViewDateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.WheelPickerYears = null;
    target.WheelPickerMonth = null;

    // Detaching the listeners removes the reference to the dialog that each button holds through
    // its listener.
    tvWCancelView.setOnClickListener(null);
    tvWCancelView = null;
    tvWDetermineView.setOnClickListener(null);
    tvWDetermineView = null;
  }
}
