/*
 * A confirm dialog whose layout is dialog_confirm. Only the cancel button is wired here, and it
 * closes the dialog.
 */
package common.app.chat.util;

import android.content.Context;
import android.view.View;

import app.ui.base.fragment.BaseDialog;
import app.ui.base.widget.holder.BaseViewHolder;

import com.example.chaoyun.R;

/**
 * 确认弹窗：标题 tv_dialog_title，确定 tv_commit（由调用方通过 HelperCallback 设置），取消 tv_cancel 关闭弹窗
 */
public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void help(BaseViewHolder helper) {
        // tv_commit gets no listener here; without one from the caller, tapping it does nothing.
        helper.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
