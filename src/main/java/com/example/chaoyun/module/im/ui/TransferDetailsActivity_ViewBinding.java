/*
 * Binds the transfer details screen's views to the activity's annotated fields. It routes clicks
 * on the confirm button, the refund button and the collection-details row to the activity's
 * onViewClicked. The two-argument constructor does all the lookups, and the one-argument form
 * searches the activity's decor view. The three clickable views are kept in fields of this binding
 * so unbind can remove their listeners and clear every view field. unbind may be called only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class TransferDetailsActivity_ViewBinding implements Unbinder {
  public TransferDetailsActivity target;

  public View viewTdOk;

  public View viewTuihuan;

  public View viewCollectionDetails;

  @UiThread
  public TransferDetailsActivity_ViewBinding(TransferDetailsActivity target) {
    // The content view must already be set, since every lookup below is required and fails with
    // IllegalStateException if its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferDetailsActivity_ViewBinding(final TransferDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.ivTd = Utils.findRequiredViewAsType(source, R.id.iv_td, "field 'ivTd'", ImageView.class);
    target.tvTdTitle = Utils.findRequiredViewAsType(source, R.id.tv_td_title, "field 'tvTdTitle'", TextView.class);
    target.ivTdType = Utils.findRequiredViewAsType(source, R.id.iv_td_type, "field 'ivTdType'", ImageView.class);
    target.tvTdPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_td_pay_money, "field 'tvTdPayMoney'", TextView.class);
    // Fetched as a plain View so the same object can be cast into the BaseTextView field and also
    // receive the listener. castView throws if the layout uses another type.
    view = Utils.findRequiredView(source, R.id.tv_td_ok, "field 'tvTdOk' and method 'onViewClicked'");
    target.tvTdOk = Utils.castView(view, R.id.tv_td_ok, "field 'tvTdOk'", BaseTextView.class);
    viewTdOk = view;
    // Debounced so rapid repeat taps do not reach onViewClicked again in quick succession, which
    // matters because the confirm and refund taps post requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTuiHuanDex = Utils.findRequiredViewAsType(source, R.id.tv_tuihuan_dex, "field 'tvTuiHuanDex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tuihuan, "field 'tvTuihuan' and method 'onViewClicked'");
    target.tvTuihuan = Utils.castView(view, R.id.tv_tuihuan, "field 'tvTuihuan'", BaseTextView.class);
    viewTuihuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTuihuan = Utils.findRequiredViewAsType(source, R.id.ll_tuihuan, "field 'llTuihuan'", LinearLayout.class);
    target.tvTransferTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_time, "field 'tvTransferTime'", TextView.class);
    target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
    target.tvViewCollectionDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_collection_details, "field 'tvViewCollectionDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collection_details, "field 'llCollectionDetails' and method 'onViewClicked'");
    target.llCollectionDetails = Utils.castView(view, R.id.ll_collection_details, "field 'llCollectionDetails'", LinearLayout.class);
    viewCollectionDetails = view;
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
    TransferDetailsActivity target = this.target;
    // Nulls this.target before clearing the fields, so a second unbind throws instead of running
    // on a spent binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTd = null;
    target.tvTdTitle = null;
    target.ivTdType = null;
    target.tvTdPayMoney = null;
    target.tvTdOk = null;
    target.tvTuiHuanDex = null;
    target.tvTuihuan = null;
    target.llTuihuan = null;
    target.tvTransferTime = null;
    target.tvReturnTime = null;
    target.tvViewCollectionDetails = null;
    target.llCollectionDetails = null;

    // Detaching the listeners keeps the views from calling back into the activity after the
    // binding is released.
    viewTdOk.setOnClickListener(null);
    viewTdOk = null;
    viewTuihuan.setOnClickListener(null);
    viewTuihuan = null;
    viewCollectionDetails.setOnClickListener(null);
    viewCollectionDetails = null;
  }
}
