/*
 * Handles PhoneDialog's four action views by view id, using the dialog's public fragment and
 * phoneNumber fields.
 */
package com.example.chaoyun.module.im.ui;

import lib.wrapper.base.util.CacheKeyGenerator;

import android.view.View;

import com.example.chaoyun.R;

public class PhoneDialogClickListener implements View.OnClickListener {
    public final PhoneDialog dialog;

    public PhoneDialogClickListener(PhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Call and add-to-contacts each hand the number to a ChatFragment static method and
            // then dismiss. An id not listed matches no case and does nothing.
            case R.id.tv_phone_call:
                ChatFragment.invokeCallPhoneDialog(dialog.fragment, dialog.phoneNumber);
                dialog.dismiss();
            break;
            // This case leaves the dialog open. It only passes the number to
            // CacheKeyGenerator.generate and discards any result.
            case R.id.tv_reproduction_number:
                CacheKeyGenerator.generate(dialog.phoneNumber);
                break;
            case R.id.tv_phone_address_book:
                ChatFragment.invokeCreateContactDialog(dialog.fragment, dialog.phoneNumber);
                dialog.dismiss();
                break;
            case R.id.tv_phone_cancel:
                dialog.dismiss();
                break;
        }
    }
}
