/*
 * Two-item chooser dialog: the first item opens LiveActivity, and the second calls
 * requestVideoConfig on the parent HomeFragmentV3. Either way the dialog then dismisses itself.
 */
package com.example.chaoyun.module.home.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.chaoyun.R;
import com.example.chaoyun.module.home.HomeFragmentV3;
import com.example.chaoyun.module.live.LiveActivity;

/**
 * Asks whether to start a live or to release a video, and opens the live screen or has the home
 * screen fetch the release settings, whose answer opens the release screen.
 */
public class SelLiveOrVideoDialog extends DialogFragment {

    public int type;

    public static SelLiveOrVideoDialog newInstance(int type) {
        SelLiveOrVideoDialog dialog = new SelLiveOrVideoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Read from the arguments, 0 when none were passed.
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        // The item order fixes the meaning of which in onClick: 0 is live, 1 is release video.
        String[] choices = {getString(R.string.s_start_live), getString(R.string.s_release_video)};
        return new AlertDialog.Builder(requireContext())
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any index other than 0 takes the release path, which needs this dialog
                        // shown from HomeFragmentV3's child fragment manager, or
                        // requireParentFragment or the cast throws.
                        if (which == 0) {
                            startActivity(LiveActivity.newIntent(requireContext()));
                        } else {
                            ((HomeFragmentV3) requireParentFragment()).requestVideoConfig();
                        }
                        // Allows dismissal even after the host has saved its state, where plain
                        // dismiss would throw.
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }
}
