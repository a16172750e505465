/*
 * Butter Knife runs this after setContentView. The lookup walks the given view tree, so the
 * decor-view constructor needs the layout already attached.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Butter Knife binder for SendFriendActivity: fills its one bound view, rv_send_friend.
 */
public class SendFriendActivity_ViewBinding implements Unbinder {
  public SendFriendActivity target;

  @UiThread
  public SendFriendActivity_ViewBinding(SendFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendFriendActivity_ViewBinding(SendFriendActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView, so a layout mismatch surfaces
    // at bind time.
    target.rv_send_friend = Utils.findRequiredViewAsType(source, R.id.rv_send_friend, "field 'rv_send_friend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a second unbind fails the null check above.
    this.target = null;

    target.rv_send_friend = null;
  }
}
