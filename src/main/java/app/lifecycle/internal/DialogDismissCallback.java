/*
 * Registered as the package-update callback for the updating dialog in ResolutionRunnable. It
 * clears the helper's saved resolution error and dismisses the dialog if it is still showing.
 */
package app.lifecycle.internal;

import android.app.Dialog;

public final class DialogDismissCallback extends ConnectionTask {
    public final ResolutionRunnable runnable;
    public final Dialog dialog;

    public DialogDismissCallback(final ResolutionRunnable runnable, final Dialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        runnable.helper.clearResolutionError();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
