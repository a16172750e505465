/*
 * Wires RealInputDataActivity's views to its fields and its click handler, then undoes it. The
 * constructor looks up six views by id in source and stores them on the target. It then gives four
 * more views one shared listener that forwards each click to target.onViewClicked, which has to
 * tell them apart by view id. unbind clears the same fields and listeners, so it must follow the
 * constructor, and it can run only once.
 */
package com.example.chaoyun.module.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

/**
 * Butter Knife binding for RealInputDataActivity: the name and ID number fields, the two ID card
 * photos, and the buttons whose clicks go to onViewClicked.
 */
public class RealInputDataActivity_ViewBinding implements Unbinder {
  public RealInputDataActivity target;

  public View[] clickViews;

  /**
   * Searches the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  @UiThread
  public RealInputDataActivity_ViewBinding(RealInputDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealInputDataActivity_ViewBinding(final RealInputDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.etInputIdName = Utils.findRequiredViewAsType(source, R.id.et_input_id_name, "field 'etInputIdName'", EditText.class);
    target.etInputIdNO = Utils.findRequiredViewAsType(source, R.id.et_input_id_no, "field 'etInputIdNO'", EditText.class);
    target.ivZeng = Utils.findRequiredViewAsType(source, R.id.iv_zeng, "field 'ivZeng'", ImageView.class);
    target.ivFan = Utils.findRequiredViewAsType(source, R.id.iv_fan, "field 'ivFan'", ImageView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llPictures = Utils.findRequiredViewAsType(source, R.id.ll_pictures, "field 'llPictures'", LinearLayout.class);
    // One listener serves all four click views; its debounce drops a click that arrives before the
    // previous one has been handled.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // clickViews follows the order of ids, so adding a clickable view needs only its id here, and
    // unbind then clears it too.
    int[] ids = {R.id.ll_zeng, R.id.tv_sel_real_type, R.id.ll_fan, R.id.tv_real_next_step};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    RealInputDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputIdName = null;
    target.etInputIdNO = null;
    target.ivZeng = null;
    target.ivFan = null;
    target.llEdit = null;
    target.llPictures = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
