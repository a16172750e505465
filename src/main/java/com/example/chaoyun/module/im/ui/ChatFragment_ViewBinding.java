/*
 * Binds ChatFragment's views for ButterKnife: the constructor looks up views under the given root,
 * stores three of them in the fragment's fields, and routes clicks on three views to the
 * fragment's onViewClicked. unbind undoes this. A view id missing from the layout makes the lookup
 * throw IllegalStateException, with the quoted description in its message. Each binding may be
 * unbound once, and a second unbind call throws.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind's null check relies on that to reject a
   * second call.
   */
  public ChatFragment target;

  /**
   * Click views are kept here so unbind can detach their listeners. ll_zhuanfa_cart and
   * ll_delete_cart have no fragment field, so this binding holds the only reference to them.
   */
  public View tvLoadUnreadView;

  public View llZhuanfaCartView;

  public View llDeleteCartView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", ChatLayout.class);
    target.ll_edit_cart = Utils.findRequiredViewAsType(source, R.id.ll_edit_cart, "field 'll_edit_cart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_load_unread, "field 'tv_load_unread' and method 'onViewClicked'");
    target.tv_load_unread = Utils.castView(view, R.id.tv_load_unread, "field 'tv_load_unread'", TextView.class);
    tvLoadUnreadView = view;
    // All three listeners call the same onViewClicked, so the fragment must tell the taps apart by
    // v.getId(). The debouncing base class drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuanfa_cart, "method 'onViewClicked'");
    llZhuanfaCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_cart, "method 'onViewClicked'");
    llDeleteCartView = view;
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
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail at the check above.
    this.target = null;

    target.chatLayout = null;
    target.ll_edit_cart = null;
    target.tv_load_unread = null;

    // Removing the listeners matters because each anonymous listener captures the fragment, and
    // the view would otherwise keep the fragment reachable.
    tvLoadUnreadView.setOnClickListener(null);
    tvLoadUnreadView = null;
    llZhuanfaCartView.setOnClickListener(null);
    llZhuanfaCartView = null;
    llDeleteCartView.setOnClickListener(null);
    llDeleteCartView = null;
  }
}
