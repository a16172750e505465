/*
 * Shows a dialog at the bottom of the screen with two wheel pickers, one for a year and one for a
 * month, and reports the chosen pair to a listener. newInstance stores the starting wheel
 * positions in the arguments. initData builds both label lists and selects those positions, and
 * onActivityCreated sizes the window. Confirm resolves a listener and passes it the year and month
 * text without its unit suffix, plus both wheel indexes. Cancel only closes the dialog.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.ui.base.mvp.view.BaseMvpDialog;
import app.core.utils.DateUtils;

import toolkit.core.common.display.util.ThemeHelper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelViewDateDialog extends BaseMvpDialog<CommonPresenter> {

    @BindView(R.id.wheelPicker_years)
    public WheelPicker WheelPickerYears;
    @BindView(R.id.wheelPicker_month)
    public WheelPicker WheelPickerMonth;
    public List<String> years = new ArrayList<>();
    public List<String> months = new ArrayList<>();
    public int yearPosition = 0;
    public int monthPosition;
    /**
     * Only newInstance sets this, and it is not stored in the arguments. When it is null, the
     * confirm handler looks for a parent fragment or activity that implements the interface.
     */
    public OnDateSelectListener listener;

    public static WheelViewDateDialog newInstance(OnDateSelectListener listener, int yearsPosition, int monthPosition) {
        WheelViewDateDialog wheelViewDateDialog = new WheelViewDateDialog();
        wheelViewDateDialog.listener = listener;
        Bundle arg = new Bundle();
        arg.putInt("yearsPosition", yearsPosition);
        arg.putInt("monthPosition", monthPosition);
        wheelViewDateDialog.setArguments(arg);
        return wheelViewDateDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_view_v2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the dialog has to be created through
        // newInstance.
        yearPosition = getArguments().getInt("yearsPosition");
        monthPosition = getArguments().getInt("monthPosition");
        // The lists are filled only when empty, so calling initData again on the same instance
        // does not add duplicates.
        if (years.size() == 0) {
            // Builds four years around the current one. If the current year is Y, the list is Y-2,
            // Y-1, Y, Y+1, each with the year suffix, so Y is at index 2.
            int timeStamp = Integer.valueOf(DateUtils.format(System.currentTimeMillis(), "yyyy"));
            years.add(String.format("%1$s年", timeStamp-2));
            years.add(String.format("%1$s年", timeStamp-1));
            years.add(String.format("%1$s年", timeStamp));
            years.add(String.format("%1$s年", timeStamp+1));
        }

        if (months.size() == 0) {
            for (int i = 1; i <= 12; i++) {
                // Months below 10 get a leading zero, which gives 01 through 12 plus the month
                // suffix. This matches the MM pattern used further down.
                if (i < 10) {
                    months.add("0" + i + "月");
                } else {
                    months.add(i + "月");
                }
            }
        }

        // With no positions given, preselect the current year and month
        if (yearPosition == 0 && monthPosition == 0) {
            // A caller that passes 0 and 0 gets the current year and month instead of the first
            // entries. For example, the third month formats as 03 plus the suffix and is found at
            // index 2.
            String yearTime = DateUtils.format(System.currentTimeMillis(), "yyyy年");
            for (int i = 0; i < years.size(); i++) {
                if (years.get(i).equals(yearTime)) {
                    yearPosition = i;
                    break;
                }
            }

            String monthTime = DateUtils.format(System.currentTimeMillis(), "MM月");
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).equals(monthTime)) {
                    monthPosition = i;
                    break;
                }
            }
        }
        WheelPickerYears.setData(years);
        WheelPickerYears.setSelectedItemPosition(yearPosition);
        WheelPickerMonth.setData(months);
        WheelPickerMonth.setSelectedItemPosition(monthPosition);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Stretches the window to full width, fixes its height at 490 dp and pins it to the bottom
        // edge. It runs after the dialog and its window exist.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ThemeHelper.dp(490));
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.tv_w_cancel, R.id.tv_w_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_w_cancel:
                dismiss();
                break;
            case R.id.tv_w_determine:
                dismiss();
                // Reads the label at each wheel's current position.
                String yearsString = (String) WheelPickerYears.getData().get(WheelPickerYears.getCurrentItemPosition());
                String monthString = (String) WheelPickerMonth.getData().get(WheelPickerMonth.getCurrentItemPosition());
                // Strip the trailing unit character before handing the values on
                if (listener == null && getParentFragment() instanceof OnDateSelectListener) {
                    listener = (OnDateSelectListener) getParentFragment();
                } else if (listener == null && getActivity() instanceof OnDateSelectListener) {
                    listener = (OnDateSelectListener) getActivity();
                }
                if (listener != null) {
                    // Dropping the last character turns a label such as 05 plus the month suffix
                    // into "05". The raw indexes are passed as well, so a caller can reopen the
                    // dialog at the same place through newInstance.
                    listener.onDateSelected(yearsString.substring(0, yearsString.length() - 1), monthString.substring(0, monthString.length() - 1), WheelPickerYears.getCurrentItemPosition(), WheelPickerMonth.getCurrentItemPosition());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showContentView(String stateType, BaseVo baseVo) {

    }

    public interface OnDateSelectListener {
        void onDateSelected(String year, String month, int yearsPosition, int monthPosition);
    }
}
