/*
 * Butter Knife binder that, when constructed, looks up twenty-one views of AddFriendActivity's
 * layout into its fields. It also attaches a debounced click listener to six of them, each
 * forwarding to onViewClicked. unbind clears the fields and detaches those listeners. All the
 * views must already be in source at construction, and unbind may run only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

/**
 * Butter Knife binder for AddFriendActivity. It fills the view fields and routes the title button,
 * the add/accept button, the social-circle and phone rows, the send-application button and the
 * clear button to onViewClicked(View).
 */
public class AddFriendActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  public AddFriendActivity target;

  /**
   * Ids whose clicks go to onViewClicked; clickViews holds the found view for each, in the same
   * order.
   */
  private static final int[] CLICKS = {R.id.iv_title_right, R.id.tv_add_book, R.id.ll_social_circle,
      R.id.tv_add_book_validation, R.id.iv_delete_input_validation_message, R.id.ll_phone_no};

  /**
   * Sized from CLICKS so each index lines up with its id; unbind walks it to detach the listeners.
   */
  public final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // Searches the activity's whole decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the named class,
    // so a layout change that drops or retypes a view fails here.
    target.tvtitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvtitleCenter'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAppNum = Utils.findRequiredViewAsType(source, R.id.tv_app_num_, "field 'tvAppNum'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region_, "field 'tvRegion'", TextView.class);
    target.llNickName = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickName'", LinearLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname_, "field 'tvNickName'", TextView.class);
    target.tv_xx = Utils.findRequiredViewAsType(source, R.id.tv_xx, "field 'tv_xx'", TextView.class);
    // ll_phone_no and ll_social_circle are also in CLICKS, so each is looked up twice: once for
    // its field, once for the listener.
    target.ll_phone_no = Utils.findRequiredViewAsType(source, R.id.ll_phone_no, "field 'll_phone_no'", LinearLayout.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_social_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_social_circle_name, "field 'tv_social_circle_name'", TextView.class);
    target.ll_social_circle = Utils.findRequiredViewAsType(source, R.id.ll_social_circle, "field 'll_social_circle'", LinearLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature_, "field 'tvSignature'", TextView.class);
    target.llAddFriend = Utils.findRequiredViewAsType(source, R.id.ll_add_friend, "field 'llAddFriend'", LinearLayout.class);
    target.ll_friend_dec = Utils.findRequiredViewAsType(source, R.id.ll_friend_dec, "field 'll_friend_dec'", LinearLayout.class);
    target.tvAddBook = Utils.findRequiredViewAsType(source, R.id.tv_add_book, "field 'tvAddBook'", TextView.class);
    target.llAddFriendValidation = Utils.findRequiredViewAsType(source, R.id.ll_add_friend_validation, "field 'llAddFriendValidation'", LinearLayout.class);
    target.etInputValidationMessage = Utils.findRequiredViewAsType(source, R.id.et_input_validation_message, "field 'etInputValidationMessage'", EditText.class);
    target.ivDeleteInputValidationMessage = Utils.findRequiredViewAsType(source, R.id.iv_delete_input_validation_message, "field 'ivDeleteInputValidationMessage'", ImageView.class);
    // Each of the six views gets its own DebouncingOnClickListener, which drops a click that comes
    // too soon after a previous one.
    for (int i = 0; i < CLICKS.length; i++) {
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passes the clicked view through, so one handler serves all six ids.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // Guards against unbinding twice: target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.tvtitleCenter = null;
    target.ivTitleRight = null;
    target.ivHead = null;
    target.tvUserName = null;
    target.ivSex = null;
    target.tvAppNum = null;
    target.tvRegion = null;
    target.llNickName = null;
    target.tvNickName = null;
    target.tv_xx = null;
    target.ll_phone_no = null;
    target.tv_user_phone = null;
    target.tv_social_circle_name = null;
    target.ll_social_circle = null;
    target.tvSignature = null;
    target.llAddFriend = null;
    target.ll_friend_dec = null;
    target.tvAddBook = null;
    target.llAddFriendValidation = null;
    target.etInputValidationMessage = null;
    target.ivDeleteInputValidationMessage = null;

    // Removing each listener breaks the view-to-activity reference that its anonymous class holds
    // through target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
  }
}
