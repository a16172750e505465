/*
 * Fills the dialog for an opened group red envelope from a GroupRedEnvelopeDetailsVo. help passes
 * four of its views to the ChatFragment through static setters and reads them back through the
 * matching getters to show an image and a name. It then chooses between an amount layout and a
 * plain text line, picks images by style, and shows or hides a details link. Taps on open, details
 * and close go to a GroupRedEnvelopeClickListener built with this dialog.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.image.loader.ImageLoader;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.widget.holder.BaseViewHolder;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.module.im.vo.GroupRedEnvelopeDetailsVo;
import com.joooonho.SelectableRoundedImageView;

public class GroupRedEnvelopeDialog extends BaseDialog {
    public final GroupRedEnvelopeDetailsVo vo;
    public final ChatFragment fragment;
    public final int style; //主题样式 0、2 为黄色 其余为绿色

    public GroupRedEnvelopeDialog(ChatFragment fragment, Context context, GroupRedEnvelopeDetailsVo vo, int style) {
        super(context);
        this.fragment = fragment;
        this.vo = vo;
        this.style = style;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_open_group_red_envelope;
    }

    @Override
    public void help(BaseViewHolder helper) {
        // The fragment's setters must run before the getters below, which read these views back
        // for display.
        ChatFragment.setAvatarView(fragment, (SelectableRoundedImageView) helper.getView(R.id.open_red_e));
        ChatFragment.setGroupAvatarView(fragment, (SelectableRoundedImageView) helper.getView(R.id.red_envelope));
        ChatFragment.setTopTextView(fragment, (TextView) helper.getView(R.id.tv_red_user));
        ChatFragment.setBottomTextView(fragment, (TextView) helper.getView(R.id.tv_red_des));

        // Loads the vo's header image into the view registered as the group avatar
        // (R.id.red_envelope), using the host returned by getHostActivityOwner.
        ImageLoader.loadImage(ChatFragment.getHostActivityOwner(fragment), ChatFragment.getGroupAvatarView(fragment), vo.top_user_header_image);
        ChatFragment.getTopTextView(fragment).setText(vo.top_user_nick_name);
        // Starts at zero so that unparsable input falls to the text branch. For example, "8.88"
        // gives 8.88 and shows the amount layout. "0", "0.00", plain text or null give 0
        // (Double.parseDouble throws on null and on text, and the catch keeps 0), so top_title is
        // shown as text instead.
        double number = 0;
        try {
            number = Double.parseDouble(vo.top_title);
        } catch (Exception e) {

        }
        if (number != 0) {
            helper.setVisible(R.id.ll_openg_red, true);
            helper.setText(R.id.tv_re_amount, vo.top_title);
            ChatFragment.getBottomTextView(fragment).setVisibility(View.GONE);

            helper.setText(R.id.iv_danwei, vo.top_title_small);
        } else {
            helper.setVisible(R.id.ll_openg_red, false);
            ChatFragment.getBottomTextView(fragment).setVisibility(View.VISIBLE);
            ChatFragment.getBottomTextView(fragment).setText(vo.top_title);
        }

        //关闭按钮的颜色 随主题样式
        helper.setImageResource(R.id.iv_close, style == 0 || style == 2 ? R.mipmap.clos_yellow : R.mipmap.clos_green);

        // When show_open_btn is not 1, a different image replaces the open image and tv_open_red
        // is hidden, so only the details link and close remain to tap.
        if (vo.show_open_btn == 1) {
            ChatFragment.getAvatarView(fragment).setImageResource(style == 0 || style == 2 ? R.mipmap.open_red : R.mipmap.open_q);
        } else {
            ChatFragment.getAvatarView(fragment).setImageResource(style == 0 || style == 2 ? R.mipmap.guoqi : R.mipmap.green1);
            helper.setVisible(R.id.tv_open_red, false);
        }

        // look_linqu_detail takes precedence: if both flags are 1, the link shows
        // s_view_collection_details, and s_check_your_luck appears only when look_shouqi_detail
        // alone is 1.
        if (vo.look_linqu_detail == 1 || vo.look_shouqi_detail == 1) {
            helper.setVisible(R.id.ll_collection_details, true);
            if (vo.look_linqu_detail == 1) {
                helper.setText(R.id.tv_view_collection_details, fragment.getString(R.string.s_view_collection_details));
            } else {
                helper.setText(R.id.tv_view_collection_details, fragment.getString(R.string.s_check_your_luck));
            }
        } else {
            helper.setVisible(R.id.ll_collection_details, false);
        }

        helper.setOnClickListener(new GroupRedEnvelopeClickListener(this), R.id.tv_open_red, R.id.ll_collection_details, R.id.iv_close);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Touching outside cancels the dialog. Width comes from ThemeHelper.getScaledSize(610),
        // height wraps content, and the dialog is centred.
        dialog.setCanceledOnTouchOutside(true);
        setDialogParams(dialog, ThemeHelper.getScaledSize(610), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
