/*
 * Binds the red-envelope details screen's views to fields on its activity and wires up click
 * handling. The one-argument constructor takes the activity window's decor view as the search root
 * and hands off to the two-argument one. That constructor looks up each view by id, stores it on
 * the activity, and attaches debounced listeners that forward to the activity's onViewClicked. The
 * three clickable views are also kept in fields of this binding so that unbind can later remove
 * their listeners. unbind may run only once, and only after construction.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class SingleChatRedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. It is cleared first, so a second unbind call fails with
   * IllegalStateException instead of nulling the fields again.
   */
  public SingleChatRedEnvelopeDetailsActivity target;

  /**
   * The clickable views are kept here and not only on the activity, because the view with id
   * iv_title_leftss has no field on the activity and unbind needs each one to remove its listener.
   */
  public View viewCollectionDetails;

  public View viewRecyclerView;

  public View viewTitleLeft;

  @UiThread
  public SingleChatRedEnvelopeDetailsActivity_ViewBinding(
      SingleChatRedEnvelopeDetailsActivity target) {
    // The whole window's decor view is the search root, so this form must run after the activity
    // has set its content view, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatRedEnvelopeDetailsActivity_ViewBinding(
      final SingleChatRedEnvelopeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent from the layout, so the layout and the activity fields must stay in step.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'ivTopImg'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.tvGredUser = Utils.findRequiredViewAsType(source, R.id.tv_gred_user, "field 'tvGredUser'", TextView.class);
    target.tvGredName = Utils.findRequiredViewAsType(source, R.id.tv_gred_name, "field 'tvGredName'", TextView.class);
    target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
    target.tvRegdAmount = Utils.findRequiredViewAsType(source, R.id.tv_regd_amount, "field 'tvRegdAmount'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvViewCollectionDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_collection_details, "field 'tvViewCollectionDetails'", TextView.class);
    // Looked up as a plain View first because the same object both becomes a typed field and
    // receives a listener. castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_collection_details, "field 'llCollectionDetails' and method 'onViewClicked'");
    target.llCollectionDetails = Utils.castView(view, R.id.ll_collection_details, "field 'llCollectionDetails'", LinearLayout.class);
    viewCollectionDetails = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Every listener here routes to the same
    // onViewClicked, which tells the source apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReceiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_receive_number, "field 'tvReceiveNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView' and method 'onViewClicked'");
    target.mRecyclerView = Utils.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    viewRecyclerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
    target.llzhonjian = Utils.findRequiredViewAsType(source, R.id.ll_zhonjain, "field 'llzhonjian'", LinearLayout.class);
    // Only a listener is bound here and no field is set on the activity, so viewTitleLeft is the
    // only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.iv_title_leftss, "method 'onViewClicked'");
    viewTitleLeft = view;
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
    SingleChatRedEnvelopeDetailsActivity target = this.target;
    // Reading target into a local first lets the fields be cleared even though this.target is
    // nulled right away to mark the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivTopImg = null;
    target.tvTemperature = null;
    target.ivHead = null;
    target.tvGredUser = null;
    target.tvGredName = null;
    target.tvBi = null;
    target.tvRegdAmount = null;
    target.tvRmb = null;
    target.tvViewCollectionDetails = null;
    target.llCollectionDetails = null;
    target.tvReceiveNumber = null;
    target.mRecyclerView = null;
    target.ivPing = null;
    target.llzhonjian = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that reach the activity.
    viewCollectionDetails.setOnClickListener(null);
    viewCollectionDetails = null;
    viewRecyclerView.setOnClickListener(null);
    viewRecyclerView = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
