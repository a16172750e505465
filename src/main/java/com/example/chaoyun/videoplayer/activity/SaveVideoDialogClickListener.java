/*
 * Handles the two rows of SaveVideoDialog. Cancel only dismisses. Save starts the download of the
 * dialog's path through its activity, then dismisses at once without waiting for the download.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;

import com.example.chaoyun.R;

public class SaveVideoDialogClickListener implements View.OnClickListener {
    public final SaveVideoDialog dialog;

    public SaveVideoDialogClickListener(SaveVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_save_img:
                // 开始下载
                VideoViewActivityV2.startDownload(dialog.activity,dialog.path);
                dialog.dismiss();
                break;
        }
    }
}
