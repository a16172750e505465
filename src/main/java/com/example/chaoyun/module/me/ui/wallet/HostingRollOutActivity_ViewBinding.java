/*
 * Connects HostingRollOutActivity to its layout. The constructor looks up each required view by id
 * and stores it in the matching activity field. It also routes clicks on tv_all and
 * tv_confirm_transfer to onViewClicked through debouncing listeners. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once. The PIN field and the
 * other dialog views are not bound here.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class HostingRollOutActivity_ViewBinding implements Unbinder {
  public HostingRollOutActivity target;

  public View tvAllView;

  public View tvConfirmTransferView;

  @UiThread
  public HostingRollOutActivity_ViewBinding(HostingRollOutActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostingRollOutActivity_ViewBinding(final HostingRollOutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has another type, and
    // the error message names the field.
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
    target.tvMostConvertible = Utils.findRequiredViewAsType(source, R.id.tv_most_convertible, "field 'tvMostConvertible'", BaseTextView.class);
    target.tvServiceRate = Utils.findRequiredViewAsType(source, R.id.tv_service_rate, "field 'tvServiceRate'", TextView.class);
    target.tvActualTransfer = Utils.findRequiredViewAsType(source, R.id.tv_actual_transfer, "field 'tvActualTransfer'", BaseTextView.class);
    target.tvPassFeeText = Utils.findRequiredViewAsType(source, R.id.tv_pass_fee_text, "field 'tvPassFeeText'", TextView.class);
    target.tvPassFee = Utils.findRequiredViewAsType(source, R.id.tv_pass_fee, "field 'tvPassFee'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    tvAllView = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // on confirm does not fire two wallet requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_transfer, "method 'onViewClicked'");
    tvConfirmTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HostingRollOutActivity target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputNumber = null;
    target.tvMostConvertible = null;
    target.tvServiceRate = null;
    target.tvActualTransfer = null;
    target.tvPassFeeText = null;
    target.tvPassFee = null;

    // Detaching the listeners drops their references to the activity.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvConfirmTransferView.setOnClickListener(null);
    tvConfirmTransferView = null;
  }
}
