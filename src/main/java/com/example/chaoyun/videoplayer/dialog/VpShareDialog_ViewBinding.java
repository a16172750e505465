/*
 * Binds the dialog's views for ButterKnife. The constructor looks up the recycler view and the
 * cancel button in the inflated layout, failing if either id is absent, and routes cancel clicks
 * to onViewClicked. unbind undoes this and nulls the target, so a second unbind throws
 * IllegalStateException.
 */
package com.example.chaoyun.videoplayer.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;

public class VpShareDialog_ViewBinding implements Unbinder {
    public VpShareDialog target;

    public View cancelView;

    @UiThread
    public VpShareDialog_ViewBinding(VpShareDialog target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vp_mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);

        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        // The debouncing listener drops a click that arrives too soon after an accepted one, so
        // rapid taps dismiss only once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VpShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
