/*
 * Connects GroupRedEnvelopeDetailsActivity's view fields and its onViewClicked handler to a
 * layout, and later undoes that. The constructor looks up each view by id in the source view and
 * assigns it to the activity's field. It also attaches debouncing click listeners to the
 * collection row, the recycler view and the back button, all routed to onViewClicked. unbind nulls
 * the same fields and detaches those three listeners, and it may run only once per binding.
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
import com.joooonho.SelectableRoundedImageView;

/**
 * 群红包领取详情
 */

public class GroupRedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity; it is null after unbind.
     */
    public GroupRedEnvelopeDetailsActivity activity;
    /**
     * The three click-source views are held here so unbind can detach their listeners later.
     */
    public View collectionDetailsView;
    public View recyclerViewTarget;
    public View titleLeftView;

    @UiThread
    public GroupRedEnvelopeDetailsActivity_ViewBinding(GroupRedEnvelopeDetailsActivity target) {
        // Uses the window's decor view as the source, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupRedEnvelopeDetailsActivity_ViewBinding(final GroupRedEnvelopeDetailsActivity target, View source) {
        activity = target;
        // Each required lookup fails when the id is missing, and the quoted text names the field
        // or method in that failure message.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'ivTopImg'", ImageView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
        target.tvGredUser = Utils.findRequiredViewAsType(source, R.id.tv_gred_user, "field 'tvGredUser'", TextView.class);
        target.tvGredName = Utils.findRequiredViewAsType(source, R.id.tv_gred_name, "field 'tvGredName'", TextView.class);
        target.tvBi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
        target.tvRegdAmount = Utils.findRequiredViewAsType(source, R.id.tv_regd_amount, "field 'tvRegdAmount'", TextView.class);
        target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
        target.tvViewCollectionDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_collection_details, "field 'tvViewCollectionDetails'", TextView.class);
        // This view is both the llCollectionDetails field and a click source, so it is found once
        // and then cast for the field.
        collectionDetailsView = Utils.findRequiredView(source, R.id.ll_collection_details, "field 'llCollectionDetails' and method 'onViewClicked'");
        target.llCollectionDetails = Utils.castView(collectionDetailsView, R.id.ll_collection_details, "field 'llCollectionDetails'", LinearLayout.class);
        // The debouncing listener ignores repeat clicks that arrive before its reset runs on the
        // main thread, so a quick double tap reaches onViewClicked once.
        collectionDetailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvReceiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_receive_number, "field 'tvReceiveNumber'", TextView.class);
        recyclerViewTarget = Utils.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView' and method 'onViewClicked'");
        target.mRecyclerView = Utils.castView(recyclerViewTarget, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        recyclerViewTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", ImageView.class);
        target.llzhonjian = Utils.findRequiredViewAsType(source, R.id.ll_zhonjain, "field 'llzhonjian'", LinearLayout.class);
        // The back button is looked up only for its click listener; the activity keeps no field
        // for it.
        titleLeftView = Utils.findRequiredView(source, R.id.iv_title_leftss, "method 'onViewClicked'");
        titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupRedEnvelopeDetailsActivity target = activity;
        // Clearing activity first means a second unbind hits this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.statusBarView = null;
        target.ivTopImg = null;
        target.tvTemperature = null;
        target.ivHead = null;
        target.tvGredUser = null;
        target.tvGredName = null;
        target.tvBi = null;
        target.tvRegdAmount = null;
        target.tvRmb = null;
        target.tvViewCollectionDetails = null;
        target.llCollectionDetails = null;
        target.tvReceiveNumber = null;
        target.mRecyclerView = null;
        target.ivPing = null;
        target.llzhonjian = null;

        // Listeners are detached before the references are dropped, so these views stop holding
        // callbacks into the activity.
        collectionDetailsView.setOnClickListener(null);
        collectionDetailsView = null;
        recyclerViewTarget.setOnClickListener(null);
        recyclerViewTarget = null;
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
    }
}
