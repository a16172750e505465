package app.ui.base.fragment;

import app.ui.base.widget.holder.BaseViewHolder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog built from a layout: subclasses name the layout (getLayoutRes), fill it (help) and
 * size the window (setDialogParams). The dialog is built on the first show and kept.
 */
public abstract class BaseDialog {

    /**
     * Fills the layout from outside a subclass; runs after help.
     */
    public interface HelperCallback {
        void onHelp(Dialog dialog, BaseViewHolder helper);
    }

    public final Context context;
    public final int themeResId;
    public Dialog dialog;
    public BaseViewHolder holder;
    public HelperCallback helperCallback;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    public abstract int getLayoutRes();

    public abstract void help(BaseViewHolder helper);

    /**
     * Window setup; by default a centred dialog as wide as its content.
     */
    public void setDialogParams(Dialog dialog) {
        setDialogParams(dialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * Sizes the dialog's window and places it by gravity, with no window background or title.
     */
    public void setDialogParams(Dialog dialog, int width, int height, int gravity) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
    }

    public BaseDialog setHelperCallback(HelperCallback helperCallback) {
        this.helperCallback = helperCallback;
        return this;
    }

    public Dialog getDialog() {
        if (dialog == null) {
            dialog = themeResId == 0 ? new Dialog(context) : new Dialog(context, themeResId);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View contentView = View.inflate(context, getLayoutRes(), null);
            dialog.setContentView(contentView);
            holder = new BaseViewHolder(contentView);
            help(holder);
            if (helperCallback != null) {
                helperCallback.onHelp(dialog, holder);
            }
            setDialogParams(dialog);
        }
        return dialog;
    }

    public BaseDialog show() {
        getDialog().show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public BaseDialog setCanceledOnTouchOutside(boolean cancel) {
        getDialog().setCanceledOnTouchOutside(cancel);
        return this;
    }
}
