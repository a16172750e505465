/*
 * Handles the two buttons of DeleteConfirmDialog. Cancel only dismisses the dialog; confirm asks
 * the fragment to delete the post with the dialog's scid and then dismisses it.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

import com.example.chaoyun.R;

public class DeleteConfirmClickListener implements View.OnClickListener {

    private final DeleteConfirmDialog dialog;

    public DeleteConfirmClickListener(DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_forget_passwords) {
            // 取消操作
            dialog.dismiss();
        } else if (id == R.id.tv_determine) {
            // 确认删除
            dialog.fragment.deleteSocialCircle(dialog.scid);
            dialog.dismiss();
        }
    }
}
