/*
 * Connects PassCardActivity's annotated fields to views in its layout, and wires the yun-coin text
 * and the copy icon to its click handler. The constructor looks up each id under a root view,
 * casts it to the field's type and stores it on the activity. The two clickable views are also
 * kept here so unbind can detach their listeners. unbind then clears every field and may run only
 * once per binding.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class PassCardActivity_ViewBinding implements Unbinder {
  public PassCardActivity target;

  public View viewTvYunCoin;

  public View viewIvCopy;

  /**
   * Binds against the activity window's decor view, so the activity's layout must already be set
   * when this runs.
   */
  @UiThread
  public PassCardActivity_ViewBinding(PassCardActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PassCardActivity_ViewBinding(final PassCardActivity activity, View view) {
    this.target = activity;
    activity.tvAccountBalanceStr = Utils.findRequiredViewAsType(view, R.id.tv_account_balance_str, "field 'tvAccountBalanceStr'", TextView.class);
    activity.tvAccountBalance = Utils.findRequiredViewAsType(view, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    activity.tvDataUpdate = Utils.findRequiredViewAsType(view, R.id.tv_data_update, "field 'tvDataUpdate'", TextView.class);
    // One lookup serves both the field and the click listener, so the view is fetched once and
    // then cast, unlike the plain fields.
    View tvYunCoinView = Utils.findRequiredView(view, R.id.tv_yun_coin, "field 'tvYunCoin' and method 'onViewClicked'");
    activity.tvYunCoin = Utils.castView(tvYunCoinView, R.id.tv_yun_coin, "field 'tvYunCoin'", TextView.class);
    viewTvYunCoin = tvYunCoinView;
    // The debouncing listener drops rapid repeat taps and passes the tapped view on, so
    // onViewClicked can tell the two targets apart by id.
    tvYunCoinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    activity.tvDestructionAmount = Utils.findRequiredViewAsType(view, R.id.tv_destruction_amount, "field 'tvDestructionAmount'", TextView.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    activity.ivBgYuan = Utils.findRequiredViewAsType(view, R.id.iv_bg_yuan, "field 'ivBgYuan'", ImageView.class);
    activity.tvYunCoinText = Utils.findRequiredViewAsType(view, R.id.tv_yun_coin_text, "field 'tvYunCoinText'", TextView.class);
    activity.tvDestructionAmountTitle = Utils.findRequiredViewAsType(view, R.id.tv_destruction_amount_title, "field 'tvDestructionAmountTitle'", TextView.class);
    activity.BaiPi = Utils.findRequiredViewAsType(view, R.id.ll_baipi, "field 'BaiPi'", RelativeLayout.class);
    activity.llShuju = Utils.findRequiredViewAsType(view, R.id.ll_shuju, "field 'llShuju'", LinearLayout.class);
    // The copy icon has no field on the activity; it is looked up only so the listener can be
    // attached.
    View ivCopyView = Utils.findRequiredView(view, R.id.iv_copy, "method 'onViewClicked'");
    viewIvCopy = ivCopyView;
    ivCopyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassCardActivity activity = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    activity.tvAccountBalanceStr = null;
    activity.tvAccountBalance = null;
    activity.tvDataUpdate = null;
    activity.tvYunCoin = null;
    activity.tvDestructionAmount = null;
    activity.mRecyclerView = null;
    activity.ivBgYuan = null;
    activity.tvYunCoinText = null;
    activity.tvDestructionAmountTitle = null;
    activity.BaiPi = null;
    activity.llShuju = null;

    // Removing the listeners from the kept views stops them from holding the activity after
    // unbind.
    viewTvYunCoin.setOnClickListener(null);
    viewTvYunCoin = null;
    viewIvCopy.setOnClickListener(null);
    viewIvCopy = null;
  }
}
