/*
 * Looks up the chat content container in the activity's window when the binding is built and
 * clears the activity's reference to it on unbind, refusing a second unbind.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Butter Knife binder for ChatActivity: fills its one bound view, fl_chat_content.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  public ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a FrameLayout.
    target.fl_chat_content = Utils.findRequiredViewAsType(source, R.id.fl_chat_content, "field 'fl_chat_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.fl_chat_content = null;
  }
}
