/*
 * Shows an envelope-opening dialog for a ChatFragment, filled from a RedEnvelopeDetailVo. help()
 * stores the layout's avatar and text views on the fragment through its static setters, so the
 * fragment can read and update them later; each new dialog overwrites them. It then fills names
 * and avatar, applies expiry state and a close icon by envelopeType, and attaches one
 * RedEnvelopeClickListener to the three clickable views.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.image.loader.ImageLoader;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.module.im.vo.RedEnvelopeDetailVo;
import com.joooonho.SelectableRoundedImageView;
import toolkit.core.common.display.util.ThemeHelper;

public class RedEnvelopeDialog extends BaseDialog {
    public RedEnvelopeDialog(ChatFragment _this, Context context, RedEnvelopeDetailVo detailVo,
                                   int envelopeType) {
        super(context);
        chatFragment = _this;
        this.detailVo = detailVo;
        this.envelopeType = envelopeType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_open_red_envelope;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        // The width is 610 converted by ThemeHelper.toPixels, the height wraps content and the
        // dialog is centered. A tap outside the dialog cancels it.
        setDialogParams(dialog, ThemeHelper.toPixels(610), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public void help(BaseViewHolder baseViewHolder) {
        ChatFragment.setAvatarView(chatFragment, (SelectableRoundedImageView) baseViewHolder.getView(R.id.open_red_e));
        ChatFragment.setGroupAvatarView(chatFragment, (SelectableRoundedImageView) baseViewHolder.getView(R.id.red_envelope));
        ChatFragment.setTopTextView(chatFragment, (TextView) baseViewHolder.getView(R.id.tv_red_user));
        ChatFragment.setBottomTextView(chatFragment, (TextView) baseViewHolder.getView(R.id.tv_red_des));
        ImageLoader.loadImage(ChatFragment.getHostActivityRef(chatFragment), ChatFragment.getGroupAvatarView(chatFragment), detailVo.top_user_header_image);
        ChatFragment.getTopTextView(chatFragment).setText(detailVo.top_user_nick_name);
        ChatFragment.getBottomTextView(chatFragment).setText(detailVo.top_title);
        // Types 0 and 2 share the yellow style; any other type gets open_q and the green close
        // icon. When next_page is "expired", the image is swapped and the open button disabled.
        // next_page must be non-null because equals is called on it.
        if (envelopeType == 0 || envelopeType == 2) {
            if (detailVo.next_page.equals("expired")) {
                ChatFragment.getAvatarView(chatFragment).setImageResource(R.mipmap.guoqi);
                baseViewHolder.setEnabled(R.id.tv_open_red, false);
            }
        } else {
            ChatFragment.getAvatarView(chatFragment).setImageResource(R.mipmap.open_q);

            if (detailVo.next_page.equals("expired")) {
                ChatFragment.getAvatarView(chatFragment).setImageResource(R.mipmap.green1);
                baseViewHolder.setEnabled(R.id.tv_open_red, false);
            }
        }

        baseViewHolder.setImageResource(R.id.iv_close, envelopeType == 0 || envelopeType == 2 ? R.mipmap.clos_yellow : R.mipmap.clos_green);
        // The single listener tells the three views apart by id.
        baseViewHolder.setOnClickListener(new RedEnvelopeClickListener(this), R.id.tv_open_red, R.id.ll_collection_details, R.id.iv_close);
    }

    public final ChatFragment chatFragment;

    public final RedEnvelopeDetailVo detailVo;

    public final int envelopeType;

}
