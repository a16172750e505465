/*
 * Looks up both views in the constructor and clears them in unbind. The one-argument constructor
 * searches the window's decor view, so the content view must be set first. unbind nulls target
 * before the fields, so calling it twice throws.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Butter Knife binder for QrGroupActivity. It fills the QR image and the group name fields.
 */
public class QrGroupActivity_ViewBinding implements Unbinder {
  public QrGroupActivity target;

  @UiThread
  public QrGroupActivity_ViewBinding(QrGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrGroupActivity_ViewBinding(QrGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.iv_qr_group = Utils.findRequiredViewAsType(source, R.id.iv_qr_group, "field 'iv_qr_group'", ImageView.class);
    target.tv_qr_group_name = Utils.findRequiredViewAsType(source, R.id.tv_qr_group_name, "field 'tv_qr_group_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qr_group = null;
    target.tv_qr_group_name = null;
  }
}
