/*
 * Binds ChatGroupDetailsActivity's layout: the constructor fills sixteen activity fields with
 * views found under a root view and attaches fifteen debounced click listeners. All fifteen
 * listeners forward to the activity's single onViewClicked, which must branch on the view id.
 * Views that only take clicks are not given to the activity; this binding holds them so that
 * unbind can remove their listeners. unbind nulls the activity fields and detaches every listener,
 * and it may run only once per binding.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

import me.winds.widget.autolayout.AutoConstraintLayout;

public class ChatGroupDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind. unbind uses the null check on it to reject a second call with
   * IllegalStateException.
   */
  public ChatGroupDetailsActivity target;

  /**
   * Each field holds the raw view that has a click listener, set during construction and cleared
   * in unbind. Together they are the only record of which views need their listeners removed.
   */
  public View ivDisturbMessagesView;

  public View clDisturbMessagesView;

  public View ivTopChatView;

  public View clTopChatView;

  public View ivJoinBlacklistView;

  public View clJoinBlacklistView;

  public View llComplaintsView;

  public View tvDeleteView;

  public View tvViewAllMembersView;

  public View llGroupAdministratorView;

  public View llGroupChatNameView;

  public View llGroupAnnouncementView;

  public View tvClearRecordsView;

  public View llGroupQrView;

  public View llThisGroupNikeNameView;

  @UiThread
  public ChatGroupDetailsActivity_ViewBinding(ChatGroupDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupDetailsActivity_ViewBinding(final ChatGroupDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The first three lookups only display data and get no listener. findRequiredViewAsType finds
    // the view and casts it in one step, so a view of the wrong class fails here instead of later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvGroupChatName = Utils.findRequiredViewAsType(source, R.id.tv_group_chat_name, "field 'tvGroupChatName'", TextView.class);
    target.tvGroupAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_group_announcement, "field 'tvGroupAnnouncement'", TextView.class);
    // Clickable fields follow one pattern: find the view once, cast it for the activity field,
    // keep the uncast view for unbind, then attach the listener. The description names both the
    // field and the method, so a missing id reports what depended on it.
    view = Utils.findRequiredView(source, R.id.iv_disturb_messages, "field 'ivDisturbMessages' and method 'onViewClicked'");
    target.ivDisturbMessages = Utils.castView(view, R.id.iv_disturb_messages, "field 'ivDisturbMessages'", ImageView.class);
    ivDisturbMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon and its surrounding row both get listeners. onViewClicked receives
    // iv_disturb_messages or cl_disturb_messages depending on which view took the tap. The same
    // applies to the top-chat and blacklist pairs.
    view = Utils.findRequiredView(source, R.id.cl_disturb_messages, "field 'clDisturbMessages' and method 'onViewClicked'");
    target.clDisturbMessages = Utils.castView(view, R.id.cl_disturb_messages, "field 'clDisturbMessages'", AutoConstraintLayout.class);
    clDisturbMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_chat, "field 'ivTopChat' and method 'onViewClicked'");
    target.ivTopChat = Utils.castView(view, R.id.iv_top_chat, "field 'ivTopChat'", ImageView.class);
    ivTopChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_top_chat, "field 'clTopChat' and method 'onViewClicked'");
    target.clTopChat = Utils.castView(view, R.id.cl_top_chat, "field 'clTopChat'", AutoConstraintLayout.class);
    clTopChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_join_blacklist, "field 'ivJoinBlacklist' and method 'onViewClicked'");
    target.ivJoinBlacklist = Utils.castView(view, R.id.iv_join_blacklist, "field 'ivJoinBlacklist'", ImageView.class);
    ivJoinBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_join_blacklist, "field 'clJoinBlacklist' and method 'onViewClicked'");
    target.clJoinBlacklist = Utils.castView(view, R.id.cl_join_blacklist, "field 'clJoinBlacklist'", AutoConstraintLayout.class);
    clJoinBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complaints, "field 'llComplaints' and method 'onViewClicked'");
    target.llComplaints = Utils.castView(view, R.id.ll_complaints, "field 'llComplaints'", LinearLayout.class);
    llComplaintsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivAsdfsdf is display-only, found between two click bindings. The order of lookups has no
    // effect except that the first missing id is the one reported.
    target.ivAsdfsdf = Utils.findRequiredViewAsType(source, R.id.iv_asdfsdf, "field 'ivAsdfsdf'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_all_members, "field 'tvViewAllMembers' and method 'onViewClicked'");
    target.tvViewAllMembers = Utils.castView(view, R.id.tv_view_all_members, "field 'tvViewAllMembers'", TextView.class);
    tvViewAllMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the views that are both an activity field and clickable. The two lookups after it
    // are display-only.
    view = Utils.findRequiredView(source, R.id.ll_group_administrator, "field 'llGroupAdministrator' and method 'onViewClicked'");
    target.llGroupAdministrator = Utils.castView(view, R.id.ll_group_administrator, "field 'llGroupAdministrator'", LinearLayout.class);
    llGroupAdministratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_this_group_nike_name = Utils.findRequiredViewAsType(source, R.id.tv_this_group_nike_name, "field 'tv_this_group_nike_name'", TextView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    // The last five views are click-only. Their descriptions mention only the method, no activity
    // field is set, and the fields on this binding are their only reference.
    view = Utils.findRequiredView(source, R.id.ll_group_chat_name, "method 'onViewClicked'");
    llGroupChatNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_announcement, "method 'onViewClicked'");
    llGroupAnnouncementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_records, "method 'onViewClicked'");
    tvClearRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_qr, "method 'onViewClicked'");
    llGroupQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The final listener has the same shape as the rest. A new clickable view needs a field here
    // and a matching removal in unbind, or its listener outlives the binding.
    view = Utils.findRequiredView(source, R.id.ll_this_group_nike_name, "method 'onViewClicked'");
    llThisGroupNikeNameView = view;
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
    // Reads the target into a local first so the fields can still be cleared after this.target is
    // nulled.
    ChatGroupDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a repeated unbind fail at the check above.
    this.target = null;

    // Clears all sixteen activity fields so the activity holds no view references after unbinding.
    target.mRecyclerView = null;
    target.tvGroupChatName = null;
    target.tvGroupAnnouncement = null;
    target.ivDisturbMessages = null;
    target.clDisturbMessages = null;
    target.ivTopChat = null;
    target.clTopChat = null;
    target.ivJoinBlacklist = null;
    target.clJoinBlacklist = null;
    target.llComplaints = null;
    target.ivAsdfsdf = null;
    target.tvDelete = null;
    target.tvViewAllMembers = null;
    target.llGroupAdministrator = null;
    target.tv_this_group_nike_name = null;
    target.tv_title_center = null;

    // Detaches all fifteen listeners, because each one captures the activity. Each
    // setOnClickListener(null) must come before its field is nulled, since afterwards the view can
    // no longer be reached.
    ivDisturbMessagesView.setOnClickListener(null);
    ivDisturbMessagesView = null;
    clDisturbMessagesView.setOnClickListener(null);
    clDisturbMessagesView = null;
    ivTopChatView.setOnClickListener(null);
    ivTopChatView = null;
    clTopChatView.setOnClickListener(null);
    clTopChatView = null;
    ivJoinBlacklistView.setOnClickListener(null);
    ivJoinBlacklistView = null;
    clJoinBlacklistView.setOnClickListener(null);
    clJoinBlacklistView = null;
    llComplaintsView.setOnClickListener(null);
    llComplaintsView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvViewAllMembersView.setOnClickListener(null);
    tvViewAllMembersView = null;
    llGroupAdministratorView.setOnClickListener(null);
    llGroupAdministratorView = null;
    llGroupChatNameView.setOnClickListener(null);
    llGroupChatNameView = null;
    llGroupAnnouncementView.setOnClickListener(null);
    llGroupAnnouncementView = null;
    tvClearRecordsView.setOnClickListener(null);
    tvClearRecordsView = null;
    llGroupQrView.setOnClickListener(null);
    llGroupQrView = null;
    llThisGroupNikeNameView.setOnClickListener(null);
    llThisGroupNikeNameView = null;
  }
}
