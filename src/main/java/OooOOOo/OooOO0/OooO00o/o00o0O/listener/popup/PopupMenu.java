/*
 * Popup window that inflates one clickable menu row and passes its taps to a listener set with
 * setOnMenuClickListener. toggle shows the popup under an anchor view, or dismisses it if already
 * showing. The row's click handler calls the listener without a null check, so the listener must
 * be set before the popup is shown.
 */
package OooOOOo.OooOO0.OooO00o.o00o0O.listener.popup;

import toolkit.core.common.display.util.ThemeHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.youwei.youwei.R;

/**
 * 弹出菜单
 */

public class PopupMenu extends PopupWindow {

    public OnMenuClickListener onMenuClickListener;
    public LinearLayout llPopMenu;

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    public PopupMenu(Context context, int width) {
        super(context);

        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A width of 0 means wrap content; any other value, e.g. 400, is taken as a width of 400
        // pixels.
        setWidth(width == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : width);
        setOutsideTouchable(true);
        setFocusable(true);
        // A transparent, non-null background together with the outside-touchable and focusable
        // flags lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        View view = LayoutInflater.from(context).inflate(R.layout.popup_menu, null, false);
        setContentView(view);

        llPopMenu = (LinearLayout) view.findViewById(R.id.ll_pop_menu);
        llPopMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.onMenuClick();
            }
        });
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public PopupMenu setOnMenuClickListener(OnMenuClickListener listener) {
        this.onMenuClickListener = listener;
        return this;
    }

    public void reset() {
    }

    public void toggle(View view) {
        if (!isShowing()) {
            // The showAsDropDown overload with a gravity argument exists only from KitKat on.
            // Older versions shift the popup left instead, e.g. a 100-pixel-wide anchor gives
            // scaleSize(-115) as the x offset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                showAsDropDown(view, 0, 0, Gravity.START);
            } else {
                showAsDropDown(view, ThemeHelper.scaleSize(-view.getWidth() - 15), 0);
            }
        } else {
            dismiss();
        }
    }
}
