/*
 * Shows a list of strings on a WheelPicker in a bottom-anchored dialog, starting at a given index,
 * and reports the confirmed choice. newInstance puts the list and the start index in the arguments
 * and puts the listener straight into a field; initView reads them back into the picker. Cancel
 * only dismisses the dialog; confirm dismisses it and then calls onItemSelected with the picker's
 * current string and index.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.base.mvp.view.BaseMvpDialog;

import toolkit.core.common.display.util.ThemeHelper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.itheima.wheelpicker.WheelPicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WheelViewDialog extends BaseMvpDialog<CommonPresenter> {


    @BindView (R.id.wheelPicker)
    public WheelPicker WheelPicker;
    public List<String> data = new ArrayList<>();
    public int selectedPosition;
    /**
     * Held in a field, not in the arguments, so it is lost when the dialog is recreated; the
     * confirm branch then looks for one on the host.
     */
    public OnWheelSelectListener listener;

    public static WheelViewDialog newInstance(OnWheelSelectListener listener, int type, List<String> data, int position) {
        WheelViewDialog dialog = new WheelViewDialog();
        Bundle args = new Bundle();
        dialog.listener = listener;
        args.putInt("type", type);
        // The cast needs a list that is Serializable at runtime, such as ArrayList; any other list
        // throws ClassCastException.
        args.putSerializable("data", (Serializable) data);
        // Stored under "isSelectedPosition", the key initView reads.
        args.putInt("isSelectedPosition", position);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        data = (List<String>) getArguments().getSerializable("data");
        selectedPosition = getArguments().getInt("isSelectedPosition");
        WheelPicker.setData(data);
        WheelPicker.setSelectedItemPosition(selectedPosition);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Full width, height from ThemeHelper.scaleHeight(490), pinned to the bottom; getDialog()
        // must be non-null at this point.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ThemeHelper.scaleHeight(490));
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick ({R.id.tv_w_cancel, R.id.tv_w_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_w_cancel:
                dismiss();
                break;
            case R.id.tv_w_determine:
                dismiss();
                // The picker is read after dismiss(). After recreation the listener is taken from
                // the host if it implements the interface; without one, confirming only dismisses.
                if (listener == null && getParentFragment() instanceof OnWheelSelectListener) {
                    listener = (OnWheelSelectListener) getParentFragment();
                } else if (listener == null && getActivity() instanceof OnWheelSelectListener) {
                    listener = (OnWheelSelectListener) getActivity();
                }
                if (listener != null) {
                    // The same getCurrentItemPosition gives both the index reported and the item
                    // looked up. For example, data [a, b, c] resting on index 1 reports ("b", 1).
                    listener.onItemSelected((String) WheelPicker.getData().get(WheelPicker.getCurrentItemPosition()), WheelPicker.getCurrentItemPosition());
                }
                break;
        }
    }

    /**
     * Left empty: this dialog makes no requests, so it has no responses to handle.
     */
    @Override
    public void showContentView(String url, BaseVo baseVo) {

    }

    public interface OnWheelSelectListener {

        /**
         * Receives the chosen string and its index in the list passed to newInstance.
         */
        void onItemSelected(String item, int position);
    }
}
