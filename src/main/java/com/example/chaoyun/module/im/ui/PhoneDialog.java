/*
 * Bottom dialog for a phone number. It shows the number followed by a string resource and passes
 * taps on its four actions to PhoneDialogClickListener, which reads phoneNumber and fragment from
 * this dialog.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.fragment.BaseDialog;
import app.ui.base.widget.holder.BaseViewHolder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.chaoyun.R;

public class PhoneDialog extends BaseDialog {
    public final String phoneNumber;
    public final ChatFragment fragment;

    public PhoneDialog(ChatFragment fragment, Context context, String phoneNumber) {
        super(context);
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_open_phone;
    }

    @Override
    public void help(BaseViewHolder helper) {
        // Plain string concatenation, so a null phoneNumber is displayed as "null".
        helper.setText(R.id.tv_phone_time, phoneNumber + fragment.getString(R.string.s_could_be_phone));
        helper.setOnClickListener(new PhoneDialogClickListener(this), R.id.tv_phone_call, R.id.tv_reproduction_number, R.id.tv_phone_address_book, R.id.tv_phone_cancel);
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // Full width, content height, anchored to the bottom, and touching outside cancels it.
        dialog.setCanceledOnTouchOutside(true);
        setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
