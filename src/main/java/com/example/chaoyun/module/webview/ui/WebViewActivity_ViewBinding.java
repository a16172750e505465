/*
 * Links WebViewActivity's annotated fields to views in its layout and sends taps on nineteen views
 * to the activity's single onViewClicked handler. That handler receives the tapped view. Each
 * clickable view is also kept in a field of this binding, so unbind can remove exactly the
 * listeners the constructor set. Six clickable views also fill activity fields, while tv_1 to
 * tv_13 are looked up only to attach listeners. unbind sets every activity field to null and
 * clears all nineteen listeners. It throws if the binding was already cleared.
 */
package com.example.chaoyun.module.webview.ui;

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

import com.czp.library.ArcProgress;
import com.example.chaoyun.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  /**
   * Each field ending in View holds one clicked view until unbind detaches its listener.
   */
  public View ivTitleRightView;

  public View rlWebRewardView;

  public View llConLinkView;

  public View tvXxView;

  public View llLeftView;

  public View llRlghtView;

  public View tv1View;

  public View tv2View;

  public View tv3View;

  public View tv4View;

  public View tv5View;

  public View tv6View;

  public View tv7View;

  public View tv8View;

  public View tv9View;

  public View tv10View;

  public View tv11View;

  public View tv12View;

  public View tv13View;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view is the search root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    // The left title icon is bound as a field only and gets no click handler.
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    // The error text names both the field and the method, because this view is used for both.
    View view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    ivTitleRightView = view;
    // A DebouncingOnClickListener ignores a tap that arrives while an earlier one is still
    // pending, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", LinearLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    // The field is typed ViewGroup, so any container class in the layout passes the type check.
    target.bannerContainer_web = Utils.findRequiredViewAsType(source, R.id.bannerContainer_web, "field 'bannerContainer_web'", ViewGroup.class);
    // The local view variable is reused for every clickable lookup. It is copied into its own
    // binding field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.rl_web_reward, "field 'RlWebReward' and method 'onViewClicked'");
    target.RlWebReward = Utils.castView(view, R.id.rl_web_reward, "field 'RlWebReward'", RelativeLayout.class);
    rlWebRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout's view must be an ArcProgress or a subclass, or the cast check throws.
    target.myWebProgress = Utils.findRequiredViewAsType(source, R.id.my_web_progress, "field 'myWebProgress'", ArcProgress.class);
    target.ivConSvLink = Utils.findRequiredViewAsType(source, R.id.iv_con_sv_link, "field 'ivConSvLink'", ImageView.class);
    target.tvConLinkName = Utils.findRequiredViewAsType(source, R.id.tv_con_link_name, "field 'tvConLinkName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_con_link, "field 'llConLink' and method 'onViewClicked'");
    target.llConLink = Utils.castView(view, R.id.ll_con_link, "field 'llConLink'", LinearLayout.class);
    llConLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ic_loading, views and iv_loadings are plain fields with no listeners. views keeps the
    // general View type because no type check is requested.
    target.ic_loading = Utils.findRequiredViewAsType(source, R.id.ic_loading, "field 'ic_loading'", RelativeLayout.class);
    target.views = Utils.findRequiredView(source, R.id.views, "field 'views'");
    target.iv_loadings = Utils.findRequiredViewAsType(source, R.id.iv_loadings, "field 'iv_loadings'", ImageView.class);
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    // tv_xx, ll_left and ll_rlght each get both an activity field and a listener. The activity can
    // therefore change them and also react to their taps.
    view = Utils.findRequiredView(source, R.id.tv_xx, "field 'tv_xx' and method 'onViewClicked'");
    target.tv_xx = Utils.castView(view, R.id.tv_xx, "field 'tv_xx'", TextView.class);
    tvXxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_wv_bottom gets a field but no listener.
    target.ll_wv_bottom = Utils.findRequiredViewAsType(source, R.id.ll_wv_bottom, "field 'll_wv_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'onViewClicked'");
    target.ll_left = Utils.castView(view, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id ll_rlght must match the layout id as written. Renaming only one side makes
    // findRequiredView throw when the activity binds.
    view = Utils.findRequiredView(source, R.id.ll_rlght, "field 'll_rlght' and method 'onViewClicked'");
    target.ll_rlght = Utils.castView(view, R.id.ll_rlght, "field 'll_rlght'", LinearLayout.class);
    llRlghtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_1 to tv_13 have no activity field. They are found only to attach the shared handler, and
    // the view passed to onViewClicked is what separates these thirteen taps.
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onViewClicked'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onViewClicked'");
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onViewClicked'");
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "method 'onViewClicked'");
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "method 'onViewClicked'");
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "method 'onViewClicked'");
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "method 'onViewClicked'");
    tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "method 'onViewClicked'");
    tv9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_10, "method 'onViewClicked'");
    tv10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_11, "method 'onViewClicked'");
    tv11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_12, "method 'onViewClicked'");
    tv12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Adding a fourteenth view of this kind needs a binding field, a lookup and a listener here,
    // plus a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.tv_13, "method 'onViewClicked'");
    tv13View = view;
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
    WebViewActivity target = this.target;
    // target is set to null on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no views, and any later use of these fields sees
    // null.
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.layout_container = null;
    target.tvTitleCenter = null;
    target.bannerContainer_web = null;
    target.RlWebReward = null;
    target.myWebProgress = null;
    target.ivConSvLink = null;
    target.tvConLinkName = null;
    target.llConLink = null;
    target.ic_loading = null;
    target.views = null;
    target.iv_loadings = null;
    target.rl_banner = null;
    target.tv_xx = null;
    target.ll_wv_bottom = null;
    target.ll_left = null;
    target.ll_rlght = null;

    // Each anonymous listener holds target, so a view left with its listener would keep the
    // activity reachable.
    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    rlWebRewardView.setOnClickListener(null);
    rlWebRewardView = null;
    llConLinkView.setOnClickListener(null);
    llConLinkView = null;
    tvXxView.setOnClickListener(null);
    tvXxView = null;
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRlghtView.setOnClickListener(null);
    llRlghtView = null;
    // The tv_1 to tv_13 listeners are removed in the same way, even though the activity holds no
    // fields for them.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    tv8View.setOnClickListener(null);
    tv8View = null;
    tv9View.setOnClickListener(null);
    tv9View = null;
    tv10View.setOnClickListener(null);
    tv10View = null;
    tv11View.setOnClickListener(null);
    tv11View = null;
    tv12View.setOnClickListener(null);
    tv12View = null;
    // Every listener set in the constructor must be cleared here; a view added above without a
    // matching line here keeps its listener.
    tv13View.setOnClickListener(null);
    tv13View = null;
  }
}
