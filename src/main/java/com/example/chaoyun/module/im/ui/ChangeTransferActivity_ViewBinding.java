/*
 * Wires ChangeTransferActivity to its inflated layout: the constructor looks up eight views by id
 * into the activity's fields and gives three views one shared click listener, and unbind nulls the
 * same eight fields.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import com.joooonho.SelectableRoundedImageView;

/**
 * Binds the transfer screen's views; its three clicks go to onViewClicked(View).
 */
public class ChangeTransferActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, which is how a second unbind is caught.
   */
  public ChangeTransferActivity target;

  @UiThread
  public ChangeTransferActivity_ViewBinding(ChangeTransferActivity target) {
    // The window's decor view is the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTransferActivity_ViewBinding(final ChangeTransferActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent or the view has another type.
    target.ivCtImg = Utils.findRequiredViewAsType(source, R.id.iv_ct_img, "field 'ivCtImg'", SelectableRoundedImageView.class);
    target.tvCtText = Utils.findRequiredViewAsType(source, R.id.tv_ct_text, "field 'tvCtText'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_typs, "field 'ivType'", ImageView.class);
    target.etInputTransferAmount = Utils.findRequiredViewAsType(source, R.id.et_input_transfer_amount, "field 'etInputTransferAmount'", EditText.class);
    target.addTransferInstructions = Utils.findRequiredViewAsType(source, R.id.add_transfer_instructions, "field 'addTransferInstructions'", TextView.class);
    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
    target.iv_con_del_change = Utils.findRequiredViewAsType(source, R.id.iv_con_del_change, "field 'iv_con_del_change'", ImageView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_max, "field 'tvMax'", TextView.class);
    // All three views share this listener, so onViewClicked must tell them apart by the View it
    // receives.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // iv_con_del_change is also a bound field; tv_transfer gets only a click handler and no field.
    Utils.findRequiredView(source, R.id.iv_con_del_change, "method 'onViewClicked'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.add_transfer_instructions, "method 'onViewClicked'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.tv_transfer, "method 'onViewClicked'").setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; click listeners stay on the views.
    target.ivCtImg = null;
    target.tvCtText = null;
    target.ivType = null;
    target.etInputTransferAmount = null;
    target.addTransferInstructions = null;
    target.tvInstructions = null;
    target.iv_con_del_change = null;
    target.tvMax = null;
  }
}
