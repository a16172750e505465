/*
 * Confirmation screen shown after a successful withdrawal. It sets the title and offers a single
 * button that closes it; it loads no data and ignores network results.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class HostingRollOutSuccessActivity extends WrapperMvpActivity<CommonPresenter> {

	public static Intent getStartIntent(Context context) {
		return new Intent(context, HostingRollOutSuccessActivity.class);
	}

	@Override
	public void initView(Bundle savedInstanceState, TitleView mTitle, Intent getIntent) {
		mTitle.setTitle(getString(R.string.s_roll_out));
	}

	@Override
	public int getViewLayout() {
		return R.layout.activity_hosting_roll_out_success;
	}

	@Override
	public void loadData(Bundle savedInstanceState, Intent getIntent) {

	}

	@Override
	public void showContentView(String FuncApi, BaseVo vo) {

	}


	@OnClick(R.id.tv_return_wallet)
	public void onViewClicked() {
		// Returns to whichever screen is below, since HostingRollOutActivity has already finished
		// itself.
		finish();
	}
}
