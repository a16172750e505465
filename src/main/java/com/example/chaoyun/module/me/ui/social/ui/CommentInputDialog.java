/*
 * Bottom, full-width dialog for typing a comment or a reply on one feed item. On inflation it
 * hands its input layout and text field to the owning SocialCircleFragment, focuses the field and
 * sets the hint. About 200 ms later ShowKeyboardTask opens the keyboard, shows the layout another
 * 100 ms on, and binds the submit action for scid.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.ui.base.fragment.BaseDialog;
import app.ui.base.widget.holder.BaseViewHolder;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.chaoyun.R;

public class CommentInputDialog extends BaseDialog {

    /**
     * Package-visible so the listener and task classes here can reach the fragment's comment views
     * through this dialog.
     */
    final SocialCircleFragment fragment;
    private final String hint;
    /**
     * Id of the post a submitted comment goes to; ShowKeyboardTask passes it to setupSearch.
     */
    final int scid;

    public CommentInputDialog(SocialCircleFragment fragment, Context context, String hint, int scid) {
        super(context);
        this.fragment = fragment;
        this.hint = hint;
        this.scid = scid;
    }

    @Override
    public void help(BaseViewHolder holder) {
        fragment.commentInputLayout = (LinearLayout) holder.getView(R.id.ll_input_comments_et);
        fragment.commentEditText = (EditText) holder.getView(R.id.et_input_comments);
        fragment. commentEditText.setFocusable(true);
        fragment. commentEditText.setFocusableInTouchMode(true);
        fragment.  commentEditText.requestFocus();

        if (!TextUtils.isEmpty(hint)) {
            fragment. commentEditText.setHint(hint);
        }
        // 延时显示键盘
        new Handler().postDelayed(new ShowKeyboardTask(this), 200);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.edit_input;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        // The back key does not close it. The fragment dismisses it when the soft keyboard closes.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new CommentCancelListener(this));
        setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
