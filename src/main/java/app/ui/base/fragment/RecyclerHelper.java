package app.ui.base.fragment;

import app.net.error.ApiError;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading feedback for a screen, in one of two forms.
 * <ul>
 * <li>Built over a content view, it is a status layer: the content view is wrapped so that a
 * loading page or an error page (with a retry button that calls onReload) can cover it, and
 * showContent uncovers it.</li>
 * <li>Built with a context, it is a modal loading dialog: show, dismiss, isShowing.</li>
 * </ul>
 */
public class RecyclerHelper {

    public final Context context;
    public View contentView;
    public FrameLayout statusLayer;
    public ProgressBar progressBar;
    public TextView messageView;
    public Button retryButton;
    public Dialog dialog;

    public RecyclerHelper(View contentView) {
        this.context = contentView.getContext();
        this.contentView = contentView;
        wrap(contentView);
    }

    public RecyclerHelper(Context context) {
        this.context = context;
    }

    private void wrap(View content) {
        statusLayer = new FrameLayout(context);
        statusLayer.setBackgroundColor(Color.WHITE);
        statusLayer.setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onReload();
            }
        });
        box.addView(progressBar);
        box.addView(messageView);
        box.addView(retryButton);
        statusLayer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        statusLayer.setVisibility(View.GONE);

        ViewGroup parent = (ViewGroup) content.getParent();
        FrameLayout frame = new FrameLayout(context);
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(frame, index, lp);
        } else {
            contentView = frame;
        }
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(statusLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Requests still running; a subclass reads it from its presenter.
     */
    public int getRequestCount() {
        return 0;
    }

    /**
     * Retry pressed on the error page.
     */
    public void onReload() {
    }

    public void showLoading() {
        if (statusLayer == null) return;
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        statusLayer.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        if (statusLayer == null) return;
        statusLayer.setVisibility(View.GONE);
    }

    /**
     * An error covers the page only while it is still loading (no content shown yet) and no
     * other request is running; otherwise the content stays.
     */
    public void showError(ApiError error) {
        if (statusLayer == null) return;
        if (statusLayer.getVisibility() != View.VISIBLE || getRequestCount() > 0) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        messageView.setText(error.getCode() == ApiError.CODE_NO_NETWORK || error.getCode() == ApiError.CODE_TIMEOUT
                ? "网络连接失败" : error.getMsg() == null ? "加载失败" : error.getMsg());
        messageView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(new ProgressBar(context));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
