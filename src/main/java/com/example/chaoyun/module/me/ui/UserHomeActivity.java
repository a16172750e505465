/*
 * Shows a user's home page for the userId given to start: a title, and a tab bar over a pager with
 * two pages. initView builds both fragments from the same userId and hands them to the pager
 * through an adapter over fixed arrays. The tab bar then takes its labels from that adapter.
 * loadData does nothing.
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.google.android.material.tabs.TabLayout;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;

import me.winds.widget.usage.TitleView;

/**
 * A user's home page: two tabs, the user's own videos (UserWorksFragment) and the videos the
 * user liked (UserLikeFragment). The pager hands the fragments the visible hint they refresh on.
 */
public class UserHomeActivity extends WrapperMvpActivity<CommonPresenter> {

    public String userId;

    /**
     * The userId extra is what initView reads; without it, initView gets null and passes it to
     * both fragments.
     */
    public static void start(Context context, String userId) {
        context.startActivity(new Intent(context, UserHomeActivity.class).putExtra("userId", userId));
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_user_home;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        userId = intent.getStringExtra("userId");
        titleView.setTitle(getString(R.string.s_user_home));
        // fragments and titles are indexed alike, with position 0 the works page and position 1
        // the like page; keep both arrays the same length, because getCount reads only fragments.
        final Fragment[] fragments = {UserWorksFragment.newInstance(userId), UserLikeFragment.newInstance(userId)};
        final String[] titles = {getString(R.string.s_works), getString(R.string.s_like)};
        ViewPager viewPager = findViewById(R.id.vp_content);
        // With BEHAVIOR_SET_USER_VISIBLE_HINT the adapter marks pages visible or hidden through
        // setUserVisibleHint as the user swipes.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }
}
