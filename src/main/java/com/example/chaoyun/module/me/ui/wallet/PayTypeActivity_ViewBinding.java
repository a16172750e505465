/*
 * Binds PayTypeActivity's pay-amount text, list and save button under a root view, and sends
 * debounced save taps to its argument-free onViewClicked. The save view is kept so unbind can
 * detach its listener after clearing the three fields. Calling unbind again throws because the
 * target is already null.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class PayTypeActivity_ViewBinding implements Unbinder {
  public PayTypeActivity target;

  public View viewTvSave;

  @UiThread
  public PayTypeActivity_ViewBinding(PayTypeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PayTypeActivity_ViewBinding(final PayTypeActivity activity, View view) {
    this.target = activity;
    activity.tvPayMoney = Utils.findRequiredViewAsType(view, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup feeds both the tvSave field and the listener, and viewTvSave holds the view until
    // unbind.
    View tvSaveView = Utils.findRequiredView(view, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    activity.tvSave = Utils.castView(tvSaveView, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = tvSaveView;
    tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTypeActivity activity = this.target;
    // Guards against a repeated unbind, which would otherwise try to clear a released activity.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    activity.tvPayMoney = null;
    activity.mRecyclerView = null;
    activity.tvSave = null;

    // Removing the listener drops its reference to the activity once bindings are cleared.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
