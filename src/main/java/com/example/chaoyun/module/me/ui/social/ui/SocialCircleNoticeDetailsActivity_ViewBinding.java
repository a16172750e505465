/*
 * Connects SocialCircleNoticeDetailsActivity's view fields to the views in its layout and routes
 * four clickable views to its onClick. The constructor looks up each id under a root view, casts
 * the view to the field's type and assigns it. Where a click method is bound, it also attaches a
 * debouncing click listener. The four clickable views are kept here so that unbind can later clear
 * the activity's fields and detach those listeners. unbind works only once and only after binding.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.joooonho.SelectableRoundedImageView;

public class SocialCircleNoticeDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null and uses that null to detect a second call.
     */
    public SocialCircleNoticeDetailsActivity target;

    /**
     * Held only so that unbind can remove their listeners. Two of them, ll_commentsss and
     * ll_input_comments_est, have no matching field on the activity.
     */
    public View viewLlDianzanNumber;
    public View viewIvMenuPop;
    public View viewLlCommentsss;
    public View viewLlInputCommentsEst;

    @UiThread
    public SocialCircleNoticeDetailsActivity_ViewBinding(SocialCircleNoticeDetailsActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SocialCircleNoticeDetailsActivity_ViewBinding(final SocialCircleNoticeDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has a different type.
        target.scnd_scrollview = Utils.findRequiredViewAsType(source, R.id.scnd_scrollview, "field 'scnd_scrollview'", NestedScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ivScHead = Utils.findRequiredViewAsType(source, R.id.iv_sc_head, "field 'ivScHead'", SelectableRoundedImageView.class);
        target.tvScUserName = Utils.findRequiredViewAsType(source, R.id.tv_sc_user_name, "field 'tvScUserName'", TextView.class);
        target.tvTvScTime = Utils.findRequiredViewAsType(source, R.id.tv_tv_sc_time, "field 'tvTvScTime'", TextView.class);
        target.tvScTet = Utils.findRequiredViewAsType(source, R.id.tv_sc_tet, "field 'tvScTet'", TextView.class);
        target.ivScVideo = Utils.findRequiredViewAsType(source, R.id.iv_sc_video, "field 'ivScVideo'", ImageView.class);
        target.ivScBofangVideo = Utils.findRequiredViewAsType(source, R.id.iv_sc_bofang_video, "field 'ivScBofangVideo'", ImageView.class);
        target.rlScVideo = Utils.findRequiredViewAsType(source, R.id.rl_sc_video, "field 'rlScVideo'", RelativeLayout.class);
        target.rlScImg = Utils.findRequiredViewAsType(source, R.id.rl_sc_img, "field 'rlScImg'", RelativeLayout.class);
        target.ivDianzanNumber = Utils.findRequiredViewAsType(source, R.id.iv_dianzan_number, "field 'ivDianzanNumber'", ImageView.class);
        target.tvDianzanNumber = Utils.findRequiredViewAsType(source, R.id.tv_dianzan_number, "field 'tvDianzanNumber'", TextView.class);
        // Found as a plain View first because it serves both a field and a click method; the typed
        // cast follows on the next step.
        view = Utils.findRequiredView(source, R.id.ll_dianzan_number, "field 'llDianzanNumber' and method 'onClick'");
        target.llDianzanNumber = Utils.castView(view, R.id.ll_dianzan_number, "field 'llDianzanNumber'", LinearLayout.class);
        viewLlDianzanNumber = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending. It then passes the view to onClick, which tells the views apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCommentsNumber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNumber'", TextView.class);
        target.tvSccDianzan = Utils.findRequiredViewAsType(source, R.id.tv_scc_dianzan, "field 'tvSccDianzan'", TextView.class);
        // Assigned as a plain View, so no cast is needed.
        target.viewComments = Utils.findRequiredView(source, R.id.view_comments, "field 'viewComments'");
        target.commentsMRecyclerView = Utils.findRequiredViewAsType(source, R.id.comments_mRecyclerView, "field 'commentsMRecyclerView'", RecyclerView.class);
        target.llSccAgentComments = Utils.findRequiredViewAsType(source, R.id.ll_scc_agent_comments, "field 'llSccAgentComments'", LinearLayout.class);
        target.ll_scc_dianzan = Utils.findRequiredViewAsType(source, R.id.ll_scc_dianzan, "field 'll_scc_dianzan'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_menu_pop, "field 'iv_menu_pop' and method 'onClick'");
        target.iv_menu_pop = Utils.castView(view, R.id.iv_menu_pop, "field 'iv_menu_pop'", ImageView.class);
        viewIvMenuPop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound for the click only; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.ll_commentsss, "method 'onClick'");
        viewLlCommentsss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_input_comments_est, "method 'onClick'");
        viewLlInputCommentsEst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialCircleNoticeDetailsActivity target = this.target;
        // A second call throws here because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that any repeat call fails at the check above.
        this.target = null;

        // Nulls every field set in the constructor so the activity no longer holds these views.
        target.scnd_scrollview = null;
        target.mRecyclerView = null;
        target.ivScHead = null;
        target.tvScUserName = null;
        target.tvTvScTime = null;
        target.tvScTet = null;
        target.ivScVideo = null;
        target.ivScBofangVideo = null;
        target.rlScVideo = null;
        target.rlScImg = null;
        target.ivDianzanNumber = null;
        target.tvDianzanNumber = null;
        target.llDianzanNumber = null;
        target.tvCommentsNumber = null;
        target.tvSccDianzan = null;
        target.viewComments = null;
        target.commentsMRecyclerView = null;
        target.llSccAgentComments = null;
        target.ll_scc_dianzan = null;
        target.iv_menu_pop = null;

        // Each anonymous listener captures target, so the listeners are removed to keep the views
        // from holding the activity after unbinding.
        viewLlDianzanNumber.setOnClickListener(null);
        viewLlDianzanNumber = null;
        viewIvMenuPop.setOnClickListener(null);
        viewIvMenuPop = null;
        viewLlCommentsss.setOnClickListener(null);
        viewLlCommentsss = null;
        viewLlInputCommentsEst.setOnClickListener(null);
        viewLlInputCommentsEst = null;
    }
}
