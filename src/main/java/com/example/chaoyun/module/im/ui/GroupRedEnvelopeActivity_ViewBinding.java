/*
 * Copies twelve views from the red envelope layout into the activity's fields and attaches one
 * shared click listener to three views. All lookups happen once, in the constructor, so the layout
 * must already be set when it runs. unbind reverses the field assignments and drops the target
 * reference; a second call throws IllegalStateException.
 */
package com.example.chaoyun.module.im.ui;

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

/**
 * Binds the group red envelope screen's views; its three clicks go to onViewClicked(View).
 */
public class GroupRedEnvelopeActivity_ViewBinding implements Unbinder {
  public GroupRedEnvelopeActivity target;

  @UiThread
  public GroupRedEnvelopeActivity_ViewBinding(GroupRedEnvelopeActivity target) {
    // Searches the window's decor view, so every bound id must sit somewhere inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupRedEnvelopeActivity_ViewBinding(final GroupRedEnvelopeActivity target, View source) {
    this.target = target;

    target.etInputRedAmount = Utils.findRequiredViewAsType(source, R.id.et_input_red_amount, "field 'etInputRedAmount'", EditText.class);
    target.etInputRedDes = Utils.findRequiredViewAsType(source, R.id.et_input_red_des, "field 'etInputRedDes'", EditText.class);
    target.etInputRedNumber = Utils.findRequiredViewAsType(source, R.id.et_input_red_number, "field 'etInputRedNumber'", EditText.class);
    // Field tvMax is bound to id tv_max_max. The quoted string names the field only for the error
    // Butter Knife raises when the id is missing.
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_max, "field 'tvMax'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvGroupAll = Utils.findRequiredViewAsType(source, R.id.tv_group_all, "field 'tvGroupAll'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tv_danwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'tv_danwei'", TextView.class);
    target.tvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'tvRedTitle'", TextView.class);
    target.tvRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope, "field 'tvRedEnvelope'", TextView.class);
    // This same view also gets the shared click listener below, so it is both a bound field and a
    // click source.
    target.tvOrdinaryHongbao = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_hongbao, "field 'tvOrdinaryHongbao'", TextView.class);
    target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
    // One debouncing listener serves all three views, so onViewClicked receives the tapped view as
    // p0 and must tell them apart itself. Rapid repeat taps are ignored.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // tv_title_left and tv_input_red_baoc are looked up only to attach the listener and are kept
    // in no field, so unbind has nothing to clear for them.
    Utils.findRequiredView(source, R.id.tv_title_left, "method 'onViewClicked'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.tv_input_red_baoc, "method 'onViewClicked'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.tv_ordinary_hongbao, "method 'onViewClicked'").setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRedEnvelopeActivity target = this.target;
    // Guards against a double unbind. Because target is nulled first, a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputRedAmount = null;
    target.etInputRedDes = null;
    target.etInputRedNumber = null;
    target.tvMax = null;
    target.ivType = null;
    target.tvGroupAll = null;
    target.tvPayMoney = null;
    target.tv_danwei = null;
    target.tvRedTitle = null;
    target.tvRedEnvelope = null;
    target.tvOrdinaryHongbao = null;
    target.ivPing = null;
  }
}
