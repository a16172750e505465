/*
 * Connects SettingRemarkActivity to its layout through ButterKnife: it looks up the text field and
 * the counter, wires the save view to onViewClicked, and undoes both in unbind.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class SettingRemarkActivity_ViewBinding implements Unbinder {
  public SettingRemarkActivity target;

  public View saveView;

  @UiThread
  public SettingRemarkActivity_ViewBinding(SettingRemarkActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingRemarkActivity_ViewBinding(final SettingRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.etInputSignature = Utils.findRequiredViewAsType(source, R.id.et_input_signature, "field 'etInputSignature'", EditText.class);
    target.tvSignatureNumber = Utils.findRequiredViewAsType(source, R.id.tv_signature_number, "field 'tvSignatureNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    // The debouncing listener ignores further clicks until the main thread runs its queued
    // re-enable, so a fast double tap triggers only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingRemarkActivity target = this.target;
    // A second unbind throws; the first clears the activity's view fields and the save listener so
    // this binding no longer links the views and the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputSignature = null;
    target.tvSignatureNumber = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
