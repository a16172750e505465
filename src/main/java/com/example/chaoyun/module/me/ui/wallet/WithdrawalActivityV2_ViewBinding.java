/*
 * Wires the withdrawal screen's views to WithdrawalActivityV2. The account icon and name, the
 * amount field, the remaining-balance text and the tvPoundage text become activity fields. The
 * amount field, the account selector, the withdraw button and the withdraw-all button all forward
 * clicks to the activity's single onViewClicked. unbind undoes both and may be called only once.
 */
package com.example.chaoyun.module.me.ui.wallet;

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

public class WithdrawalActivityV2_ViewBinding implements Unbinder {
  public WithdrawalActivityV2 target;

  public View etWithdrawalMoneyView;

  public View llSelectedAccountView;

  public View tvWithdrawalView;

  public View tvAllWithdrawalView;

  @UiThread
  public WithdrawalActivityV2_ViewBinding(WithdrawalActivityV2 target) {
    // The one-argument form searches the activity's window decor view, so the layout must already
    // be attached before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivityV2_ViewBinding(final WithdrawalActivityV2 target, View source) {
    this.target = target;

    View view;
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // The amount EditText is both stored in a field and given a click listener, so a tap on it
    // also reaches onViewClicked with its id.
    view = Utils.findRequiredView(source, R.id.et_withdrawal_money, "field 'etWithdrawalMoney' and method 'onViewClicked'");
    target.etWithdrawalMoney = Utils.castView(view, R.id.et_withdrawal_money, "field 'etWithdrawalMoney'", EditText.class);
    etWithdrawalMoneyView = view;
    // Repeated taps are debounced: a click is ignored until the main thread re-enables the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRemainingBalance = Utils.findRequiredViewAsType(source, R.id.tv_remaining_balance, "field 'tvRemainingBalance'", TextView.class);
    target.tvPoundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'tvPoundage'", TextView.class);
    // The selector and both buttons have no activity field. Only these View fields let unbind
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.ll_selected_account, "method 'onViewClicked'");
    llSelectedAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'onViewClicked'");
    tvWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_withdrawal, "method 'onViewClicked'");
    tvAllWithdrawalView = view;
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
    WithdrawalActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated unbind fail with IllegalStateException.
    this.target = null;

    target.ivAccount = null;
    target.tvAccount = null;
    target.etWithdrawalMoney = null;
    target.tvRemainingBalance = null;
    target.tvPoundage = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    etWithdrawalMoneyView.setOnClickListener(null);
    etWithdrawalMoneyView = null;
    llSelectedAccountView.setOnClickListener(null);
    llSelectedAccountView = null;
    tvWithdrawalView.setOnClickListener(null);
    tvWithdrawalView = null;
    tvAllWithdrawalView.setOnClickListener(null);
    tvAllWithdrawalView = null;
  }
}
