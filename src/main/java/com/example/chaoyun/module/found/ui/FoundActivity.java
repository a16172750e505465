/*
 * Hosts a FoundFragment built with argument 1 in the rl_found container, with no title bar. The
 * activity sends no requests of its own, so loadData and showContentView are left empty and the
 * fragment does all the work.
 */
package com.example.chaoyun.module.found.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.FoundFragment;

import me.winds.widget.usage.TitleView;

public class FoundActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent newIntent(Context context) {
        return new Intent(context, FoundActivity.class);
    }

    @BindView(R.id.rl_found)
    public FrameLayout rl_found;

    @Override
    public boolean isUseTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_found;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        // On recreation, the fragment manager restores the fragment added earlier. Adding it again
        // here would put a second copy on top.
        if (savedInstanceState != null) {
            return;
        }
        FoundFragment foundFragment = FoundFragment.newInstance(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.rl_found, foundFragment);
        // Commits even if the activity's state has already been saved. Without this, the commit
        // would throw in that case, but the added fragment may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String method, BaseVo vo) {

    }

}
