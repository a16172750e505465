package com.example.chaoyun.module.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.chaoyun.module.me.ui.RealInputDataActivity;

/**
 * Tells the user that a function (red envelopes, transfers) needs real-name verification first and
 * offers to open it.
 */
public class RealNameAuthenticationDialog extends DialogFragment {

    /** The function that is blocked, as shown in the message. */
    public static RealNameAuthenticationDialog newInstance(String function) {
        RealNameAuthenticationDialog dialog = new RealNameAuthenticationDialog();
        Bundle args = new Bundle();
        args.putString("function", function);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String function = getArguments() != null ? getArguments().getString("function", "") : "";
        return new AlertDialog.Builder(requireContext())
                .setMessage("使用" + function + "需要先完成实名认证")
                .setPositiveButton("去认证", (dialog, which) -> startActivity(RealInputDataActivity.newIntent(requireContext())))
                .setNegativeButton("取消", null)
                .create();
    }
}
