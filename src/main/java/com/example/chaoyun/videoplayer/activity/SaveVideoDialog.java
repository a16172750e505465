/*
 * A dialog at the bottom of the screen that offers to save the video being shown. It reuses the
 * save-image layout and relabels its save row with the save-video text. The save and cancel rows
 * share one SaveVideoDialogClickListener, which reads the public activity and path fields.
 */
package com.example.chaoyun.videoplayer.activity;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.chaoyun.R;

public class SaveVideoDialog extends BaseDialog {
    public final VideoViewActivityV2 activity;
    public final String path;

    public SaveVideoDialog(VideoViewActivityV2 activity,Context context,String path) {
        super(context);
        this.activity=activity;
        this.path = path;
    }

    @Override
    public void help(BaseViewHolder holder) {
        holder.setText(R.id.tv_save_img,activity.getString(R.string.s_save_video));
        holder.setOnClickListener(new SaveVideoDialogClickListener(this),
                R.id.tv_save_img,
                R.id.tv_cancel
        );
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Taps outside do not close it, so a row must be tapped. The dialog spans the full width,
        // wraps its height and sits at the bottom.
        dialog.setCanceledOnTouchOutside(false);
        setDialogParams(dialog,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_save_img;
    }
}
