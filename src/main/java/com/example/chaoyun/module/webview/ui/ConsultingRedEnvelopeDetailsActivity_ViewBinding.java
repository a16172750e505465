/*
 * Links ConsultingRedEnvelopeDetailsActivity's annotated fields to views in its layout and sends
 * taps on the back icon to the activity's onClick. The constructor looks up each id under the
 * source view and fails with the quoted field description if a view is missing or has the wrong
 * type. unbind clears those fields and the listener, and it can succeed only once.
 */
package com.example.chaoyun.module.webview.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class ConsultingRedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
  public ConsultingRedEnvelopeDetailsActivity target;

  /**
   * This field keeps the clicked view so that unbind can remove the listener set on it.
   */
  public View titleLeftView;

  @UiThread
  public ConsultingRedEnvelopeDetailsActivity_ViewBinding(ConsultingRedEnvelopeDetailsActivity target) {
    // The search root is the window's decor view, which contains the layout only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultingRedEnvelopeDetailsActivity_ViewBinding(final ConsultingRedEnvelopeDetailsActivity target,
      View source) {
    this.target = target;

    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'ivTopImg'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // The error text names both the field and the method, because this single view serves both.
    View view = Utils.findRequiredView(source, R.id.iv_title_leftss, "field 'ivTitleLeftss' and method 'onClick'");
    target.ivTitleLeftss = Utils.castView(view, R.id.iv_title_leftss, "field 'ivTitleLeftss'", ImageView.class);
    titleLeftView = view;
    // DebouncingOnClickListener ignores a tap that arrives while a previous one is still pending,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.tvGredUser = Utils.findRequiredViewAsType(source, R.id.tv_gred_user, "field 'tvGredUser'", TextView.class);
    target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
    target.tvGredName = Utils.findRequiredViewAsType(source, R.id.tv_gred_name, "field 'tvGredName'", TextView.class);
    target.tvReceiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_receive_number, "field 'tvReceiveNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultingRedEnvelopeDetailsActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopImg = null;
    target.statusBarView = null;
    target.ivTitleLeftss = null;
    target.tvTemperature = null;
    target.ivHead = null;
    target.tvGredUser = null;
    target.ivPing = null;
    target.tvGredName = null;
    target.tvReceiveNumber = null;
    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to the anonymous class that holds the
    // activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
