/*
 * Bottom sheet offered when an image in the pager is selected, letting the user save that image or
 * cancel. Its fragment and URL are package-visible so SaveImageClickListener can start the
 * permission check that leads to SocialCircleFragment.saveImage.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.ui.base.fragment.BaseDialog;
import app.ui.base.widget.holder.BaseViewHolder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.chaoyun.R;

public class SaveImageDialog extends BaseDialog {

    final SocialCircleFragment fragment;
    final String imageUrl;

    public SaveImageDialog( SocialCircleFragment fragment,Context context,String imageUrl) {
        super(context);
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public void help(BaseViewHolder holder) {
        holder.setOnClickListener(new SaveImageClickListener(this), R.id.tv_save_img, R.id.tv_cancel);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_save_img;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Touches outside are ignored, so only the two buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
