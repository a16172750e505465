/*
 * Stores SocialCircleNoticeActivity's notice list view on the activity and sets it back to null in
 * unbind, which throws when called twice.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Butter Knife binding for SocialCircleNoticeActivity: the notice list.
 */
public class SocialCircleNoticeActivity_ViewBinding implements Unbinder {
  public SocialCircleNoticeActivity target;

  @UiThread
  public SocialCircleNoticeActivity_ViewBinding(SocialCircleNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialCircleNoticeActivity_ViewBinding(SocialCircleNoticeActivity target, View source) {
    this.target = target;

    // Throws if mRecyclerView is absent from source or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialCircleNoticeActivity target = this.target;
    // A null target marks a binding that has already been undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
