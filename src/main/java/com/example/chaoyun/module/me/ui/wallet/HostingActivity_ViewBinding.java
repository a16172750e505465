/*
 * Links HostingActivity's four view fields to their layout views. It sends clicks on the
 * transfer-in, transfer-out, type-filter and date-filter controls to onViewClicked through
 * ButterKnife debouncing listeners. unbind undoes both and may run only once.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.util.MyRecyclerView;

public class HostingActivity_ViewBinding implements Unbinder {
  private HostingActivity target;

  private View rollOutView;

  private View intoView;

  private View screeningTimeView;

  private View screeningTypeView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public HostingActivity_ViewBinding(HostingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostingActivity_ViewBinding(final HostingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.tvHostingAmount = Utils.findRequiredViewAsType(source, R.id.tv_hosting_amount, "field 'tvHostingAmount'", TextView.class);
    target.tvScreeningType = Utils.findRequiredViewAsType(source, R.id.tv_screening_type, "field 'tvScreeningType'", TextView.class);
    target.tvScreeningTime = Utils.findRequiredViewAsType(source, R.id.tv_screening_time, "field 'tvScreeningTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_into, "method 'onViewClicked'");
    // Kept so that unbind can remove this listener later.
    intoView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roll_out, "method 'onViewClicked'");
    rollOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screening_type, "method 'onViewClicked'");
    screeningTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screening_time, "method 'onViewClicked'");
    screeningTimeView = view;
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
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    HostingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHostingAmount = null;
    target.tvScreeningType = null;
    target.tvScreeningTime = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity.
    intoView.setOnClickListener(null);
    intoView = null;
    rollOutView.setOnClickListener(null);
    rollOutView = null;
    screeningTypeView.setOnClickListener(null);
    screeningTypeView = null;
    screeningTimeView.setOnClickListener(null);
    screeningTimeView = null;
  }
}
