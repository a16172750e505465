/*
 * Builds and shows alert dialogs with optional positive and negative buttons. showDialog gets the
 * buttons from buildDialog and then sets the title and message. It also stops the dialog from
 * closing on an outside touch or the back key before showing it.
 */
package ui.dialog;

import app.util2.SdkLogger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

public class DialogHelper {

    public static AlertDialog.Builder buildDialog(Context context, String title, String cancelText, DialogInterface.OnClickListener cancelListener, String confirmText, DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button is added only when its text is non-empty and its listener is non-null.
        // Otherwise that button is left out.
        if (!TextUtils.isEmpty(confirmText) && confirmListener != null) {
            builder.setPositiveButton(confirmText, confirmListener);
        }
        if (!TextUtils.isEmpty(cancelText) && cancelListener != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        return builder;
    }

    public static Dialog showDialog(Context context, String title, String message, String negativeBtnText, DialogInterface.OnClickListener negativeClick, String positiveBtnText, DialogInterface.OnClickListener positiveClick) {
        AlertDialog.Builder builder = buildDialog(context, title, negativeBtnText, negativeClick, positiveBtnText, positiveClick);
        builder.setTitle(title);
        builder.setMessage(message);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes both the down and up back-key events, so the dialog
                // stays open. Other keys return false and get the default handling.
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        try {
            // A failure in show is logged, and the dialog is still returned, possibly not on
            // screen.
            dialog.show();
        } catch (Throwable th) {
            SdkLogger.logException("mspl", "showDialog ", th);
        }
        return dialog;
    }
}
