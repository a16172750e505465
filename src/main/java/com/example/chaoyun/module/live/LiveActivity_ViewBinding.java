/*
 * Wires a LiveActivity to its layout. The constructor looks up 41 views into the activity's
 * fields, then gives 16 views one shared debouncing listener that forwards to onClick. unbind
 * nulls those fields and detaches the listeners. Build it on the UI thread after the layout is
 * set, and call unbind only once, since a second call throws.
 */
package com.example.chaoyun.module.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.widget.ChristmasView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Butter Knife binding for LiveActivity: the room's views, and the controls whose clicks go to
 * onClick.
 */
public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and the null check in unbind depends on
   * that.
   */
  public LiveActivity target;

  /**
   * Set in the constructor to one view per entry of ids, in the same order, and set to null again
   * by unbind.
   */
  public View[] clickViews;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // The decor view is the root of the whole window, so every ID is looked up in the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    // Each lookup throws when the ID is missing or the view is of another class, and the quoted
    // text names the field in that message. The field order here has no effect beyond the order of
    // lookups.
    target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
    target.rlLivePrepare = Utils.findRequiredViewAsType(source, R.id.rl_live_prepare, "field 'rlLivePrepare'", RelativeLayout.class);
    target.pusherTxCloudView = Utils.findRequiredViewAsType(source, R.id.pusher_tx_cloud_view, "field 'pusherTxCloudView'", TXCloudVideoView.class);
    target.llOnline = Utils.findRequiredViewAsType(source, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.ivCommonArrow = Utils.findRequiredViewAsType(source, R.id.iv_common_arrow, "field 'ivCommonArrow'", ImageView.class);
    target.llSkinCare = Utils.findRequiredViewAsType(source, R.id.ll_skin_care, "field 'llSkinCare'", LinearLayout.class);
    // The field name and ID differ here: mSeekBarLevel is bound to beauty_seek_bar_third.
    target.mSeekBarLevel = Utils.findRequiredViewAsType(source, R.id.beauty_seek_bar_third, "field 'mSeekBarLevel'", SeekBar.class);
    target.rvSpecialEffects = Utils.findRequiredViewAsType(source, R.id.rv_special_effects, "field 'rvSpecialEffects'", RecyclerView.class);
    target.rvBeauty = Utils.findRequiredViewAsType(source, R.id.rv_beauty, "field 'rvBeauty'", RecyclerView.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
    target.llFlip = Utils.findRequiredViewAsType(source, R.id.ll_flip, "field 'llFlip'", LinearLayout.class);
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    target.llShowGift = Utils.findRequiredViewAsType(source, R.id.ll_show_gift, "field 'llShowGift'", LinearLayout.class);
    // llllOnline (ll_ll_online) and llOnline (ll_online) are two separate views. Only ll_online
    // also takes clicks.
    target.llllOnline = Utils.findRequiredViewAsType(source, R.id.ll_ll_online, "field 'llllOnline'", LinearLayout.class);
    target.llLeftCorner = Utils.findRequiredViewAsType(source, R.id.ll_left_corner, "field 'llLeftCorner'", RelativeLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.llLiveCover = Utils.findRequiredViewAsType(source, R.id.ll_live_cover, "field 'llLiveCover'", LinearLayout.class);
    target.tvLiveInLive = Utils.findRequiredViewAsType(source, R.id.tv_live_in_live, "field 'tvLiveInLive'", TextView.class);
    target.llLiveInLive = Utils.findRequiredViewAsType(source, R.id.ll_live_in_live, "field 'llLiveInLive'", LinearLayout.class);
    target.ivLiveLike = Utils.findRequiredViewAsType(source, R.id.iv_live_like, "field 'ivLiveLike'", ImageView.class);
    target.tvLiveLikNumber = Utils.findRequiredViewAsType(source, R.id.tv_live_lik_number, "field 'tvLiveLikNumber'", TextView.class);
    target.tvLiveComments = Utils.findRequiredViewAsType(source, R.id.tv_live_comments, "field 'tvLiveComments'", TextView.class);
    // tvEExceptional is bound to the ID tv_exceptional.
    target.tvEExceptional = Utils.findRequiredViewAsType(source, R.id.tv_exceptional, "field 'tvEExceptional'", TextView.class);
    target.llLiveBottom = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom, "field 'llLiveBottom'", LinearLayout.class);
    target.liveBarrageRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_barrage_RecyclerView, "field 'liveBarrageRecyclerView'", RecyclerView.class);
    target.llLiveLink = Utils.findRequiredViewAsType(source, R.id.ll_live_link, "field 'llLiveLink'", LinearLayout.class);
    target.ivLiveSvLink = Utils.findRequiredViewAsType(source, R.id.iv_live_sv_link, "field 'ivLiveSvLink'", ImageView.class);
    target.tvLiveLinkName = Utils.findRequiredViewAsType(source, R.id.tv_live_link_name, "field 'tvLiveLinkName'", TextView.class);
    // ivLiveShare is an ImageView bound to the ID tv_live_share, which is also in the click list
    // below. The class argument must match the view type in the layout.
    target.ivLiveShare = Utils.findRequiredViewAsType(source, R.id.tv_live_share, "field 'ivLiveShare'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.ivSelPay = Utils.findRequiredViewAsType(source, R.id.iv_sel_pay, "field 'ivSelPay'", ImageView.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_Pause, "field 'ivPause'", ImageView.class);
    target.ivSelAn = Utils.findRequiredViewAsType(source, R.id.iv_sel_an, "field 'ivSelAn'", ImageView.class);
    target.llAttribute = Utils.findRequiredViewAsType(source, R.id.ll_attribute, "field 'llAttribute'", LinearLayout.class);
    // The field keeps its underscore name, and its type is the app's ChristmasView.
    target.christ_mas_view_live = Utils.findRequiredViewAsType(source, R.id.christ_mas_view_live, "field 'christ_mas_view_live'", ChristmasView.class);
    target.tvUpCover = Utils.findRequiredViewAsType(source, R.id.tv_up_cover, "field 'tvUpCover'", TextView.class);
    // tvCoverName is bound as an EditText, so the class given here must stay EditText for the
    // lookup to succeed.
    target.tvCoverName = Utils.findRequiredViewAsType(source, R.id.tv_cover_name, "field 'tvCoverName'", EditText.class);
    target.ivBarrage = Utils.findRequiredViewAsType(source, R.id.iv_barrage, "field 'ivBarrage'", ImageView.class);
    target.llBarrage = Utils.findRequiredViewAsType(source, R.id.ll_barrage, "field 'llBarrage'", LinearLayout.class);
    // One listener for the views of onClick: it drops a click too soon after the previous one.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the tapped view, so onClick receives the same View instance that is stored in
        // clickViews.
        target.onClick(p0);
      }
    };
    // Nine of these IDs are also bound as fields above: iv_cover, iv_sel_an, iv_sel_pay,
    // iv_common_arrow, tv_live_comments, tv_live_share, ll_online, ll_barrage and ll_flip. The
    // other seven are looked up only to attach the listener. ll_flash here and the iv_flash field
    // are different views.
    int[] ids = {R.id.tv_begin_live, R.id.ll_beauty, R.id.iv_close, R.id.iv_cover, R.id.rl_iv_cover, R.id.iv_sel_an, R.id.iv_sel_pay, R.id.iv_common_arrow, R.id.ll_promote, R.id.tv_live_comments, R.id.tv_live_share, R.id.tv_reset, R.id.ll_flash, R.id.ll_online, R.id.ll_barrage, R.id.ll_flip};
    // Sized from ids, so adding an ID grows the array and unbind detaches that view's listener
    // too.
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The description names onClick as the method that needed the view, and it appears in the
      // error raised when the ID is missing.
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // All 16 views share the one listener instance created above.
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields below can still be cleared after this.target is nulled.
    LiveActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there needs a matching line
    // here, or the activity keeps a reference to that view after unbind.
    target.rlLive = null;
    target.rlLivePrepare = null;
    target.pusherTxCloudView = null;
    target.llOnline = null;
    target.tvOnline = null;
    target.tvRoomId = null;
    target.ivCommonArrow = null;
    target.llSkinCare = null;
    target.mSeekBarLevel = null;
    target.rvSpecialEffects = null;
    target.rvBeauty = null;
    target.rvFilter = null;
    target.llFlip = null;
    target.ivFlash = null;
    target.llShowGift = null;
    target.llllOnline = null;
    target.llLeftCorner = null;
    target.ivCover = null;
    target.llLiveCover = null;
    target.tvLiveInLive = null;
    target.llLiveInLive = null;
    target.ivLiveLike = null;
    target.tvLiveLikNumber = null;
    target.tvLiveComments = null;
    target.tvEExceptional = null;
    target.llLiveBottom = null;
    target.liveBarrageRecyclerView = null;
    target.llLiveLink = null;
    target.ivLiveSvLink = null;
    target.tvLiveLinkName = null;
    target.ivLiveShare = null;
    target.tvProgress = null;
    target.ivSelPay = null;
    target.ivPause = null;
    target.ivSelAn = null;
    target.llAttribute = null;
    target.christ_mas_view_live = null;
    target.tvUpCover = null;
    target.tvCoverName = null;
    target.ivBarrage = null;
    target.llBarrage = null;

    // Detaches the listeners so the views no longer hold a reference to the target.
    for (View view : clickViews) {
      // The constructor fills every slot, and the check simply skips any slot that is empty.
      if (view != null) {
        view.setOnClickListener(null);
      }
    }
    // Dropping the array releases the views. A later unbind fails at the target check before it
    // reaches this loop.
    clickViews = null;
  }
}
