/*
 * Assigns the name EditText at construction and nulls it in unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. unbind clears target
 * first, so a second call throws.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Butter Knife binder for ModifyGroupChatNameActivity: fills its one bound view, et_group_chat_name.
 */
public class ModifyGroupChatNameActivity_ViewBinding implements Unbinder {
  public ModifyGroupChatNameActivity target;

  @UiThread
  public ModifyGroupChatNameActivity_ViewBinding(ModifyGroupChatNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGroupChatNameActivity_ViewBinding(ModifyGroupChatNameActivity target, View source) {
    this.target = target;

    // Butter Knife throws if source lacks an EditText with this id.
    target.et_group_chat_name = Utils.findRequiredViewAsType(source, R.id.et_group_chat_name, "field 'et_group_chat_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGroupChatNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_group_chat_name = null;
  }
}
