/*
 * Group management menu, opened with a groupMinId and a group id as extras. The
 * ll_master_management_right row is shown only when groupMinId equals the logged-in user. That
 * row's screen is started for a result, and a returned code 3 is passed back to this screen's
 * caller before it finishes.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class GroupManagementActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.ll_master_management_right)
    public LinearLayout ll_master_management_right;

    public String groupId;

    public String groupMinId;

    /**
     * Extras use the keys "groupMinId" and "groupID", which initView reads back.
     */
    public static Intent newIntent(Context mActivity, String groupMinId, String groupId) {
        Intent intent = new Intent(mActivity, GroupManagementActivity.class).putExtra("groupMinId", groupMinId).putExtra("groupID", groupId);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activit_group_management;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView rootView, Intent intent) {
        groupMinId = getIntent().getStringExtra("groupMinId");
        groupId = getIntent().getStringExtra("groupID");
        // groupMinId must be present in the extras, or equals is called on null. Otherwise the row
        // keeps the visibility set in the layout.
        if(groupMinId.equals(WrapperApplication.getV2TIMManager().getLoginUser())) {
            ll_master_management_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String tag, BaseVo baseVo) {

    }



    @OnClick({R.id.ll_group_administrator,R.id.ll_master_management_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_group_administrator:
                // Started without a result, so nothing this screen returns reaches
                // onActivityResult.
                startActivity(GroupManagerActivity.newIntent(mActivity,groupMinId,groupId));
                break;
            case R.id.ll_master_management_right:
                // Request code 3. A returned result code 3 closes this screen too.
                startActivityForResult(MasterManagementRightActivity.newIntent(mActivity,groupId,groupMinId), 3);
                break;

            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards result code 3 to this activity's caller and closes, without a data intent.
        // Other codes leave the screen open.
        if (resultCode == 3) {
            setResult(resultCode);
            finish();
        }
    }
}
