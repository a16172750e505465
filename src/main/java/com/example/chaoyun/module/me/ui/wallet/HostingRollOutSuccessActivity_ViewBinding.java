/*
 * Wires the return button of HostingRollOutSuccessActivity to its onViewClicked. It uses a
 * debouncing listener that drops rapid repeat taps and keeps the view so unbind can detach the
 * listener; unbind may run only once.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class HostingRollOutSuccessActivity_ViewBinding implements Unbinder {
  public HostingRollOutSuccessActivity target;

  public View tvReturnWalletView;

  @UiThread
  public HostingRollOutSuccessActivity_ViewBinding(HostingRollOutSuccessActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostingRollOutSuccessActivity_ViewBinding(final HostingRollOutSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails immediately if the layout has no tv_return_wallet.
    view = Utils.findRequiredView(source, R.id.tv_return_wallet, "method 'onViewClicked'");
    tvReturnWalletView = view;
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
    HostingRollOutSuccessActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvReturnWalletView.setOnClickListener(null);
    tvReturnWalletView = null;
  }
}
