/*
 * When the comment input dialog is cancelled, clears focus from the fragment's comment field and
 * hides the soft keyboard through the host activity's input method service.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

public class CommentCancelListener implements DialogInterface.OnCancelListener {

    private final CommentInputDialog inputDialog;

    public CommentCancelListener(CommentInputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The focus flags are turned back on because SocialCircleFragment.setupSearch turns them
        // off after each submit, and the field would otherwise stay unfocusable.
        inputDialog.fragment.commentEditText.setFocusable(true);
        inputDialog.fragment. commentEditText.setFocusableInTouchMode(true);
        inputDialog.fragment. commentEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) inputDialog.fragment.getHostActivity(). getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow( inputDialog.fragment. commentEditText.getWindowToken(), 0);
    }

}
