/*
 * Binds GroupChatActivity's views and clicks for ButterKnife. The constructor looks up each
 * required view in the source and assigns it to the activity's field. For the four clickable views
 * it also installs a debouncing listener that forwards to onViewClicked, and keeps the view in a
 * field here. unbind uses those fields to detach the listeners, nulls every bound activity field,
 * and can succeed only once.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupChatActivity_ViewBinding implements Unbinder {
  public GroupChatActivity target;

  public View titleRightView;

  public View llSearchView;

  public View inputSearchView;

  public View delInputView;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, com.example.chaoyun.R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    target.ivTitleRight = Utils.castView(view, com.example.chaoyun.R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    titleRightView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a burst of taps
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView and the expanded search row take no clicks, so they are only looked up and
    // cast by type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.example.chaoyun.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.example.chaoyun.R.id.ll_search_group_chat, "field 'llSearchGroupChat' and method 'onViewClicked'");
    target.llSearchGroupChat = Utils.castView(view, com.example.chaoyun.R.id.ll_search_group_chat, "field 'llSearchGroupChat'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.chaoyun.R.id.et_input_search_group_chat, "field 'etInputSearchGroupChat' and method 'onViewClicked'");
    target.etInputSearchGroupChat = Utils.castView(view, com.example.chaoyun.R.id.et_input_search_group_chat, "field 'etInputSearchGroupChat'", EditText.class);
    inputSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.chaoyun.R.id.iv_del_input_search_group_chat, "field 'ivDelInputSearchGroupChat' and method 'onViewClicked'");
    target.ivDelInputSearchGroupChat = Utils.castView(view, com.example.chaoyun.R.id.iv_del_input_search_group_chat, "field 'ivDelInputSearchGroupChat'", ImageView.class);
    delInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearchGroupChatV2 = Utils.findRequiredViewAsType(source, com.example.chaoyun.R.id.ll_search_group_chat_v2, "field 'llSearchGroupChatV2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleRight = null;
    target.mRecyclerView = null;
    target.llSearchGroupChat = null;
    target.etInputSearchGroupChat = null;
    target.ivDelInputSearchGroupChat = null;
    target.llSearchGroupChatV2 = null;

    // Detaching each listener releases the activity reference held by the anonymous listener.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    inputSearchView.setOnClickListener(null);
    inputSearchView = null;
    delInputView.setOnClickListener(null);
    delInputView = null;
  }
}
