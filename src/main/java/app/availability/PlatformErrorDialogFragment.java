package app.availability;

import app.common.rpc.Preconditions;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * {@link ErrorDialogFragment} for activities without the support library: a platform
 * DialogFragment that shows a given dialog and forwards its cancel.
 */
public class PlatformErrorDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    public PlatformErrorDialogFragment() {
    }

    public static PlatformErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        PlatformErrorDialogFragment fragment = new PlatformErrorDialogFragment();
        Dialog dlg = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // The fragment owns cancel and dismiss from now on.
        dlg.setOnCancelListener(null);
        dlg.setOnDismissListener(null);
        fragment.dialog = dlg;
        fragment.cancelListener = cancelListener;
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }
}
