/*
 * Wraps an already-built Dialog in a DialogFragment so a FragmentManager can show it, and forwards
 * cancel events to an optional listener. newInstance strips the dialog's own cancel and dismiss
 * listeners before storing it, so callers hear of a cancel only through onCancel.
 */
package app.availability;

import app.common.rpc.Preconditions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment to display an error dialog.
 */
public class ErrorDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    public ErrorDialogFragment() {
    }

    public static ErrorDialogFragment newInstance(Dialog dialog,
                                                     DialogInterface.OnCancelListener cancelListener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();

        // Set a dialog to return.
        Dialog dlg = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Remove the on cancel listener, if any.
        dlg.setOnCancelListener(null);
        // Remove the on dismiss listener, if any.
        dlg.setOnDismissListener(null);
        fragment.dialog = dlg;

        // Set an optional listener on cancel.
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }

        return fragment;
    }

    public static ErrorDialogFragment newInstanceWithoutListener(Dialog dialog) {
        return newInstance(dialog, null);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        // A fragment built with the no-argument constructor has no dialog, and turning off
        // showsDialog keeps it from trying to show null.
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
