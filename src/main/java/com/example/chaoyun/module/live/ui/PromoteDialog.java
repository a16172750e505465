package com.example.chaoyun.module.live.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.chaoyun.R;

/**
 * Lets the anchor pick how a live is promoted: one of the link icons (the link itself is asked for
 * next by the live screen).
 */
public class PromoteDialog extends DialogFragment {

    public interface PromoteSelectionListener {
        /** A link promotion with this icon (1 based) was chosen. */
        void onIconSelected(int icon);

        /** An external item with this id and icon was chosen. */
        void onExternalSelected(String externalId, int externalIcon);
    }

    public PromoteSelectionListener listener;

    public static PromoteDialog newInstance(PromoteSelectionListener listener) {
        PromoteDialog dialog = new PromoteDialog();
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (listener == null) {
            if (getParentFragment() instanceof PromoteSelectionListener) {
                listener = (PromoteSelectionListener) getParentFragment();
            } else if (getActivity() instanceof PromoteSelectionListener) {
                listener = (PromoteSelectionListener) getActivity();
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(getResources().getStringArray(R.array.s_arr_promote_icon), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onIconSelected(which + 1);
                        }
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }
}
