/*
 * Test screen with one text field and a send button. Tapping the button clears the field, makes it
 * focusable with a visible cursor, focuses it and forces the soft keyboard open. The click reaches
 * onViewClicked through TestActivity_ViewBinding.
 */
package com.example.chaoyun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class TestActivity extends WrapperMvpActivity<CommonPresenter> {


    @BindView(R.id.et_input)
    public EditText et_input;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, TestActivity.class);
    }

    @Override

    public int getViewLayout() {
        return R.layout.activity_test;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTvTitle, Intent intent) {

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String which, BaseVo data) {

    }


    @OnClick({R.id.btn_sends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sends:
                // Each performClick delivers a click to the field's listeners as if it were
                // tapped, three times in a row.
                et_input.performClick();
                et_input.performClick();
                et_input.performClick();
                et_input.setText("");

                et_input.setFocusable(true);
                et_input.setFocusableInTouchMode(true);
                et_input.setCursorVisible(true);
                et_input.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
                imm.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
                break;

        }
    }
}
