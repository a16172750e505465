/*
 * Yes/no dialog whose texts and listener are set before it is first shown. onCreate reads those
 * fields once, so later changes do not reach an already created dialog. The content width is the
 * screen width minus 48 dp on each side, and each button is shown only when its text is non-null.
 * A click on either button calls the matching listener method and then dismisses the dialog.
 */
package face.ui.dialog;

import app.util3.DeviceUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.facelight.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public ConfirmListener listener;
    public String title;
    public String tip;
    public String yesText;
    public String noText;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    /**
     * Unlike the other setters this does not chain; it must be set before any click, because
     * onClick calls the listener directly.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog setTipText(String tip) {
        this.tip = tip;
        return this;
    }

    public ConfirmDialog setYesText(String yesText) {
        this.yesText = yesText;
        return this;
    }

    public ConfirmDialog setNoText(String noText) {
        this.noText = noText;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wbcf_button_yes) {
            listener.onConfirm();
        } else if (id == R.id.wbcf_button_no) {
            listener.onCancel();
        }
        // Runs after either branch, so the dialog closes once the listener has been notified.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wbcf_dialog_layout);
        LinearLayout rootView = findViewById(R.id.wbcf_root_view);
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        int padding_horizontal = DeviceUtils.dpToPx(getContext(), 48);
        // Example: with a 1080 px wide display and 48 dp converting to 144 px, the root becomes
        // 1080 − 2 × 144 = 792 px wide.
        rootParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - padding_horizontal * 2;
        rootView.setLayoutParams(rootParams);
        ((TextView) findViewById(R.id.wbcf_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.wbcf_dialog_tip)).setText(tip);
        TextView yesView = (TextView) findViewById(R.id.wbcf_button_yes);
        yesView.setText(yesText);
        TextPaint yesPaint = yesView.getPaint();
        float yesTextWidth = 0;
        if (yesText != null) {
            yesTextWidth = yesPaint.measureText(yesText);
        }
        TextView noView = (TextView) findViewById(R.id.wbcf_button_no);
        noView.setText(noText);
        float noTextWidth = 0;
        if (noText != null) {
            // noText is measured with the yes button's paint, so both widths assume the same text
            // style.
            noTextWidth = yesPaint.measureText(noText);
        }
        int minWidth = DeviceUtils.dpToPx(getContext(), 30);
        int maxTextWidth = (int) Math.max(yesTextWidth, noTextWidth) + minWidth;
        LinearLayout.LayoutParams yesParams = (LinearLayout.LayoutParams) yesView.getLayoutParams();
        yesView.setLayoutParams(yesParams);
        LinearLayout.LayoutParams noParams = (LinearLayout.LayoutParams) noView.getLayoutParams();
        noView.setLayoutParams(noParams);
        noView.setOnClickListener(this);
        yesView.setOnClickListener(this);
        // Both buttons start hidden and reappear only for non-null text; a null label gives a
        // one-button dialog, while an empty string still shows the button.
        yesView.setVisibility(View.GONE);
        noView.setVisibility(View.GONE);
        if (yesText != null) {
            yesView.setVisibility(View.VISIBLE);
        }
        if (noText != null) {
            noView.setVisibility(View.VISIBLE);
        }
        // Outside taps do not close the dialog; closing it without a button calls neither listener
        // method.
        setCanceledOnTouchOutside(false);
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
