/*
 * Connects a UserInfoActivity to its layout. The constructor looks up eight views into the
 * activity's fields and gives each of ten views its own debouncing listener that calls
 * onViewClicked. Later, unbind clears those fields and listeners. Build it on the UI thread after
 * the activity's layout is set, and call unbind only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.AutoConstraintLayout;

/**
 * Butter Knife binder for UserInfoActivity. It fills the view fields and routes the remark,
 * mute, pin, blacklist, complaint, clear-records and delete views to onViewClicked(View).
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * cleared, which is what makes a second unbind throw.
   */
  public UserInfoActivity target;

  /**
   * Each view with one of these IDs forwards its clicks. The listener loop and clickViews both
   * follow this order, so an ID added here is wired and unwired with no other change. Seven of
   * these ten views are also bound as fields.
   */
  private static final int[] CLICKS = {R.id.cl_join_blacklist, R.id.cl_top_chat, R.id.iv_disturb_messages,
      R.id.ll_complaints, R.id.ll_clear_records, R.id.cl_disturb_messages, R.id.iv_join_blacklist,
      R.id.iv_top_chat, R.id.tv_delete, R.id.ll_setting_remark};

  /**
   * Holds each click view at the same index as its ID in CLICKS, so unbind can detach every
   * listener.
   */
  public final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the root of the whole window, so every ID is searched across the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is of another class. The quoted text
    // names the field in that error.
    target.llSettingRemark = Utils.findRequiredViewAsType(source, R.id.ll_setting_remark, "field 'llSettingRemark'", LinearLayout.class);
    target.tvFriendRemark = Utils.findRequiredViewAsType(source, R.id.tv_friend_remark, "field 'tvFriendRemark'", TextView.class);
    target.ivDisturbMessages = Utils.findRequiredViewAsType(source, R.id.iv_disturb_messages, "field 'ivDisturbMessages'", ImageView.class);
    target.clDisturbMessages = Utils.findRequiredViewAsType(source, R.id.cl_disturb_messages, "field 'clDisturbMessages'", AutoConstraintLayout.class);
    target.ivTopChat = Utils.findRequiredViewAsType(source, R.id.iv_top_chat, "field 'ivTopChat'", ImageView.class);
    target.clTopChat = Utils.findRequiredViewAsType(source, R.id.cl_top_chat, "field 'clTopChat'", AutoConstraintLayout.class);
    target.ivJoinBlacklist = Utils.findRequiredViewAsType(source, R.id.iv_join_blacklist, "field 'ivJoinBlacklist'", ImageView.class);
    target.clJoinBlacklist = Utils.findRequiredViewAsType(source, R.id.cl_join_blacklist, "field 'clJoinBlacklist'", AutoConstraintLayout.class);
    for (int i = 0; i < CLICKS.length; i++) {
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // Each view gets a new debouncing listener that passes the tapped view itself to
      // onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Reading target into a local before nulling the field lets the rest of unbind still reach the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSettingRemark = null;
    target.tvFriendRemark = null;
    target.ivDisturbMessages = null;
    target.clDisturbMessages = null;
    target.ivTopChat = null;
    target.clTopChat = null;
    target.ivJoinBlacklist = null;
    target.clJoinBlacklist = null;

    // The constructor fills every slot before it returns, so this loop does not check for null.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
  }
}
