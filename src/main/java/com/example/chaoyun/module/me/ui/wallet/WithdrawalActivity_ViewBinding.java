/*
 * Wires the withdrawal screen's views to WithdrawalActivity. The account icon and name, the amount
 * field, the remaining-balance text and the tvPoundage text are stored in activity fields. The
 * amount field, the account selector, the withdraw button, the rules link and the withdraw-all
 * button each forward clicks to the activity's onViewClicked, which has to branch on the view id.
 * unbind clears the fields and listeners once, and a second call throws.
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

public class WithdrawalActivity_ViewBinding implements Unbinder {
  public WithdrawalActivity target;

  public View etWithdrawalMoneyView;

  public View llSelectedAccountView;

  public View tvWithdrawalView;

  public View tvWithdrawalRulesView;

  public View tvAllWithdrawalView;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Binds against the activity window's decor view, so setContentView must have run first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // The amount field is looked up once, type-checked as an EditText, stored on the activity and
    // also kept here for its click listener.
    view = Utils.findRequiredView(source, R.id.et_withdrawal_money, "field 'etWithdrawalMoney' and method 'onViewClicked'");
    target.etWithdrawalMoney = Utils.castView(view, R.id.et_withdrawal_money, "field 'etWithdrawalMoney'", EditText.class);
    etWithdrawalMoneyView = view;
    // The debouncing listener drops clicks that arrive before the main thread has re-enabled it,
    // so a double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRemainingBalance = Utils.findRequiredViewAsType(source, R.id.tv_remaining_balance, "field 'tvRemainingBalance'", TextView.class);
    target.tvPoundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'tvPoundage'", TextView.class);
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
    // The rules link, like the selector and the two buttons, is kept only as a View so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_rules, "method 'onViewClicked'");
    tvWithdrawalRulesView = view;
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
    WithdrawalActivity target = this.target;
    // Clearing target first is what makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the five view fields set on the activity, so any use of them after unbind sees null.
    target.ivAccount = null;
    target.tvAccount = null;
    target.etWithdrawalMoney = null;
    target.tvRemainingBalance = null;
    target.tvPoundage = null;

    // Without this step, each listener would keep the activity reachable through the views that
    // still hold it.
    etWithdrawalMoneyView.setOnClickListener(null);
    etWithdrawalMoneyView = null;
    llSelectedAccountView.setOnClickListener(null);
    llSelectedAccountView = null;
    tvWithdrawalView.setOnClickListener(null);
    tvWithdrawalView = null;
    tvWithdrawalRulesView.setOnClickListener(null);
    tvWithdrawalRulesView = null;
    tvAllWithdrawalView.setOnClickListener(null);
    tvAllWithdrawalView = null;
  }
}
