/*
 * Posted by CommentInputDialog 200 ms after inflation. It schedules the input layout to appear 100
 * ms later, opens the soft keyboard on the comment field, and binds the keyboard action so that it
 * submits a comment for the dialog's scid.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

public class ShowKeyboardTask implements Runnable {

    final CommentInputDialog inputDialog;

    public ShowKeyboardTask(CommentInputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void run() {
        // 延时显示输入布局
        new Handler().postDelayed(new ShowInputLayoutTask(this), 100);
        InputMethodManager imm = (InputMethodManager) inputDialog.fragment.getHostActivity(). getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputDialog.fragment. commentEditText, 0);
        // 键盘动作键设置
        inputDialog.fragment.   setupSearch(inputDialog.scid);
    }
}
