/*
 * Dialog holding a wheel picker filled with two gender options, centred with a scaled height. The
 * constructor registers a helper callback; when the base dialog runs it with the view holder, the
 * callback finds the wheel by id and hands it the gender list.
 */
package OooOOOo.OooOO0.OooO00o.o00o0O.listener.dialog;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;

import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.itheima.wheelpicker.WheelPicker;
import com.just.agentweb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择性别
 */

public class GenderPickerDialog extends BaseDialog {

    /**
     * Public list that loadGenders appends to and that the wheel then displays.
     */
    public List<String> genders = new ArrayList<>();

    public GenderPickerDialog(Context context) {
        super(context, R.style.AlertTipsDialogTheme);
        setHelperCallback(new HelperCallback() {
            @Override
            public void onHelp(Dialog dialog, BaseViewHolder helper) {
                WheelPicker picker = (WheelPicker) helper.getView(com.youwei.youwei.R.id.wheelPicker);
                picker.setData(loadGenders());
            }
        });
    }

    private List<String> loadGenders() {
        // Appended in this order, so the wheel shows "女" at index 0 and "男" at index 1.
        genders.add("女");
        genders.add("男");
        return genders;
    }

    @Override
    public void setDialogParams(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.AlertTipsDialogTheme);
        // -1 is passed through as the width, the height is ThemeHelper.scaleSize(1088), and
        // Gravity.CENTER centres the window.
        setDialogParams(dialog, -1, ThemeHelper.scaleSize(1088), Gravity.CENTER);
    }

    @Override
    public void help(BaseViewHolder helper) {

    }

    @Override
    public int getLayoutRes() {
        return com.youwei.youwei.R.layout.dialog_wheel_view;
    }

}
