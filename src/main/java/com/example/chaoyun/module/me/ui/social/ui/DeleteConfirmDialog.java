/*
 * Centred confirmation shown from a post's menu before the post is deleted. It fills the shared
 * prompt layout with the delete title and message, and sends both buttons to
 * DeleteConfirmClickListener, which reads the fragment and scid kept here.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.ui.base.fragment.BaseDialog;
import app.ui.base.widget.holder.BaseViewHolder;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.chaoyun.R;

public class DeleteConfirmDialog extends BaseDialog {

    public final SocialCircleFragment fragment;
    /**
     * Id of the post to delete, passed unchanged to deleteSocialCircle.
     */
    final int scid;

    public DeleteConfirmDialog(SocialCircleFragment fragment,Context context,int scid) {
        super(context);
        this.fragment = fragment;
        this.scid = scid;
    }

    @Override
    public void help(BaseViewHolder holder) {
        holder.setText(R.id.tv_prompt_title, fragment.getString(R.string.s_ok_del));
        holder.setText(R.id.tv_prompt_name, fragment.getString(R.string.s_being_deleted));
        holder.setOnClickListener(new DeleteConfirmClickListener(this ), R.id.tv_forget_passwords, R.id.tv_determine);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_failure;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // A tap outside closes the dialog without deleting. The width is 620 units scaled by
        // ThemeHelper.
        dialog.setCanceledOnTouchOutside(true);
        setDialogParams(dialog, ThemeHelper.scale(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
