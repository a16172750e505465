/*
 * Links WebViewActivityV2's two title icons and its content container from the layout, and sends
 * taps on the right icon to onViewClicked. A lookup fails with the quoted description if an id is
 * absent or has the wrong type. unbind clears the three fields and the listener, and it throws if
 * called a second time.
 */
package com.example.chaoyun.module.webview.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class WebViewActivityV2_ViewBinding implements Unbinder {
  public WebViewActivityV2 target;

  public View ivTitleRightView;

  @UiThread
  public WebViewActivityV2_ViewBinding(WebViewActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivityV2_ViewBinding(final WebViewActivityV2 target, View source) {
    this.target = target;

    // The left icon gets a field only; taps on it are not routed by this class.
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.layout_container = null;

    // Clearing the listener stops the view from keeping the activity reachable through target.
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
  }
}
