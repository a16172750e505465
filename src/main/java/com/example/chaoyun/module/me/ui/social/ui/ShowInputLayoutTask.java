/*
 * Makes the fragment's comment input layout visible. ShowKeyboardTask posts it 100 ms after
 * running, by which time the dialog view has set commentInputLayout.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.view.View;

public class ShowInputLayoutTask implements Runnable {

    private final ShowKeyboardTask showKeyboardTask;

    public ShowInputLayoutTask(ShowKeyboardTask showKeyboardTask) {
        this.showKeyboardTask = showKeyboardTask;
    }

    @Override
    public void run() {
        showKeyboardTask.inputDialog.fragment.commentInputLayout.setVisibility(View.VISIBLE);
    }
}
