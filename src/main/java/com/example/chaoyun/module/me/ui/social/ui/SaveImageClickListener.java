/*
 * Handles the save-image dialog's buttons. Save stores the URL on the fragment first, because the
 * permission outcome arrives later with request code 33, through havePermission or
 * onRequestPermissionsResult, and reads it from there; the dialog then closes. Cancel only closes
 * it.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.core.utils.PermissionHelper;

import android.Manifest;
import android.view.View;

import com.example.chaoyun.R;

public class SaveImageClickListener implements View.OnClickListener {

    private final SaveImageDialog dialog;

    public SaveImageClickListener(SaveImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_save_img) {
            dialog.fragment.pendingSaveUrl = dialog.imageUrl;
            PermissionHelper.checkPermission(dialog.fragment.getHostActivity().getPackageManager(),
                    33  , dialog.fragment,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            dialog.dismiss();
        } else if (id == R.id.tv_cancel) {
            dialog.dismiss();
        }
    }
}
