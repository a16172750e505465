/*
 * Attaches SingleChatRedEnvelopeActivity's views through ButterKnife. Eight views are stored into
 * the activity's fields, and three of them also route clicks to the activity's onViewClicked.
 * References to those three are kept so unbind can remove their listeners. unbind also nulls every
 * bound field and refuses to run twice.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.BaseTextView;

public class SingleChatRedEnvelopeActivity_ViewBinding implements Unbinder {
  public SingleChatRedEnvelopeActivity target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the next two fields.
   */
  public View inputAmountView;

  public View inputDesView;

  public View inputRedBaocView;

  @UiThread
  public SingleChatRedEnvelopeActivity_ViewBinding(SingleChatRedEnvelopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatRedEnvelopeActivity_ViewBinding(final SingleChatRedEnvelopeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; castView then checks the type
    // before the view is stored.
    view = Utils.findRequiredView(source, R.id.et_input_amount, "field 'etInputAmount' and method 'onViewClicked'");
    target.etInputAmount = Utils.castView(view, R.id.et_input_amount, "field 'etInputAmount'", EditText.class);
    inputAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler can serve all three views by checking
        // which one fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_des, "field 'etInputDes' and method 'onViewClicked'");
    target.etInputDes = Utils.castView(view, R.id.et_input_des, "field 'etInputDes'", EditText.class);
    inputDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views are display-only, so no reference is kept for unbind.
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'tvAllAmount'", TextView.class);
    // The field tvMax is bound to the view with id tv_max_max.
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max_max, "field 'tvMax'", TextView.class);
    target.tvAmountDe = Utils.findRequiredViewAsType(source, R.id.tv_amount_de, "field 'tvAmountDe'", TextView.class);
    target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tvYuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_input_red_baoc, "field 'tvInputRedBaoc' and method 'onViewClicked'");
    // Cast to the widget library's BaseTextView rather than a platform TextView, so the field's
    // declared type must match.
    target.tvInputRedBaoc = Utils.castView(view, R.id.tv_input_red_baoc, "field 'tvInputRedBaoc'", BaseTextView.class);
    inputRedBaocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChatRedEnvelopeActivity target = this.target;
    // The target reference is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputAmount = null;
    target.etInputDes = null;
    target.tvUnit = null;
    target.tvAllAmount = null;
    target.tvMax = null;
    target.tvAmountDe = null;
    target.tvYuan = null;
    target.tvInputRedBaoc = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    inputAmountView.setOnClickListener(null);
    inputAmountView = null;
    inputDesView.setOnClickListener(null);
    inputDesView = null;
    inputRedBaocView.setOnClickListener(null);
    inputRedBaocView = null;
  }
}
