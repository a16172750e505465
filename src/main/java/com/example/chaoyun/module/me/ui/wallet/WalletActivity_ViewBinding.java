/*
 * Connects the wallet screen's layout to WalletActivity. The constructor looks up each view by id,
 * stores most of them in the activity's fields, and gives eight of them click listeners that all
 * forward to the activity's single onViewClicked, so that method must tell views apart by id.
 * unbind reverses this by clearing the activity's fields and detaching every listener, and it may
 * run only once per binding.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class WalletActivity_ViewBinding implements Unbinder {
  public WalletActivity target;

  /**
   * Each of these View fields keeps a clickable view so unbind can detach its listener. For
   * tv_go_open, ll_hosting and ll_original these fields are the only reference, because the
   * activity has no field for them.
   */
  public View llChangeView;

  public View tvTopUpView;

  public View tvWithdrawalView;

  public View llPassCardView;

  public View ivQrWalletView;

  public View tvGoOpenView;

  public View llHostingView;

  public View llOriginalView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the activity window's decor view as the search root, so the content view must already
    // be set before this runs or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and castView throws if the view is
    // not a RelativeLayout. The quoted description only feeds those error messages.
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'llChange' and method 'onViewClicked'");
    target.llChange = Utils.castView(view, R.id.ll_change, "field 'llChange'", RelativeLayout.class);
    llChangeView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_up, "field 'tvTopUp' and method 'onViewClicked'");
    target.tvTopUp = Utils.castView(view, R.id.tv_top_up, "field 'tvTopUp'", TextView.class);
    tvTopUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onViewClicked'");
    target.tvWithdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
    tvWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only display values and get no listeners. findRequiredViewAsType does the lookup
    // and the type check in one call.
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
    target.llTopUp = Utils.findRequiredViewAsType(source, R.id.ll_top_up, "field 'llTopUp'", LinearLayout.class);
    target.llGoOpen = Utils.findRequiredViewAsType(source, R.id.ll_go_open, "field 'llGoOpen'", LinearLayout.class);
    target.tvPassCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_pass_card_money, "field 'tvPassCardMoney'", TextView.class);
    target.tvManagedBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_managed_balance_money, "field 'tvManagedBalanceMoney'", TextView.class);
    target.tvChainBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_chain_balance_money, "field 'tvChainBalanceMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pass_card, "field 'llPassCard' and method 'onViewClicked'");
    target.llPassCard = Utils.castView(view, R.id.ll_pass_card, "field 'llPassCard'", LinearLayout.class);
    llPassCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_, "field 'tvAccountBalance'", TextView.class);
    target.tvManagedBalance = Utils.findRequiredViewAsType(source, R.id.tv_managed_balance, "field 'tvManagedBalance'", TextView.class);
    target.ivChainBalance = Utils.findRequiredViewAsType(source, R.id.iv_chain_balance, "field 'ivChainBalance'", TextView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_wallet, "field 'iv_qr_wallet' and method 'onViewClicked'");
    target.iv_qr_wallet = Utils.castView(view, R.id.iv_qr_wallet, "field 'iv_qr_wallet'", ImageView.class);
    ivQrWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the two after it are handled only for clicks, so nothing is assigned on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_go_open, "method 'onViewClicked'");
    tvGoOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hosting, "method 'onViewClicked'");
    llHostingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_original, "method 'onViewClicked'");
    llOriginalView = view;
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
    WalletActivity target = this.target;
    // Because target is cleared first, a second unbind throws IllegalStateException instead of
    // running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that reads these fields sees null, so the activity must
    // not touch them once unbound.
    target.llChange = null;
    target.tvTopUp = null;
    target.tvWithdrawal = null;
    target.tvWalletMoney = null;
    target.llTopUp = null;
    target.llGoOpen = null;
    target.tvPassCardMoney = null;
    target.tvManagedBalanceMoney = null;
    target.tvChainBalanceMoney = null;
    target.llPassCard = null;
    target.tvAccountBalance = null;
    target.tvManagedBalance = null;
    target.ivChainBalance = null;
    target.bannerContainer = null;
    target.iv_qr_wallet = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping the
    // activity reachable.
    llChangeView.setOnClickListener(null);
    llChangeView = null;
    tvTopUpView.setOnClickListener(null);
    tvTopUpView = null;
    tvWithdrawalView.setOnClickListener(null);
    tvWithdrawalView = null;
    llPassCardView.setOnClickListener(null);
    llPassCardView = null;
    ivQrWalletView.setOnClickListener(null);
    ivQrWalletView = null;
    tvGoOpenView.setOnClickListener(null);
    tvGoOpenView = null;
    llHostingView.setOnClickListener(null);
    llHostingView = null;
    llOriginalView.setOnClickListener(null);
    llOriginalView = null;
  }
}
