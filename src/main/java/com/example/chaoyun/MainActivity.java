/*
 * Builds the five tab fragments and switches between them by hiding the old one and showing or
 * adding the new one in one container. Home and Messages are added at start, with Messages hidden;
 * the other tabs are added the first time they are selected. loadData also fetches two chat
 * configs, and showContentView stores them in WrapperApplication.
 */
package com.example.chaoyun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.FoundFragment;
import com.example.chaoyun.module.home.HomeFragmentV3;
import com.example.chaoyun.module.im.ui.ConversationFragment;
import com.example.chaoyun.module.me.ui.MeFragment;
import com.example.chaoyun.module.im.vo.RedEnvelopeVo;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleFragment;
import com.tencent.liteav.model.CallModel;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.valrabex.wrapper.core.model.BaseVo;

import app.core.ApiEndpoints;
import core.app.common.util.WalletRequestParams;

import me.winds.widget.cluster.tabbar.NormalTabItem;
import me.winds.widget.cluster.tabbar.TabBar;
import me.winds.widget.usage.TitleView;

/**
 * 主页：底部 TabBar 切换 首页(视频) / 发现 / 社交圈 / 消息 / 我的。
 */
public class MainActivity extends WrapperMvpActivity<CommonPresenter> implements TabBar.OnTabSelectedListener {

    /** 后台收到的通话邀请，回到主页时处理 */
    private static CallModel pendingCallModel;

    public TabBar tabBar;
    /**
     * The index order must match titles and icons in initView; index 3 is the message tab used by
     * setUnreadCount.
     */
    public Fragment[] fragments;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent getStartIntent(Context context) {
        return createIntent(context);
    }

    public static void setPendingCallModel(CallModel callModel) {
        pendingCallModel = callModel;
    }

    public static CallModel getPendingCallModel() {
        return pendingCallModel;
    }

    @Override
    public boolean isUseTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        fragments = new Fragment[]{HomeFragmentV3.newInstance(), FoundFragment.newInstance(1),
                SocialCircleFragment.newInstance(SocialCircleFragment.TYPE_GLOBAL), new ConversationFragment(), new MeFragment()};
        int[] titles = {R.string.s_tab_home, R.string.s_tab_found, R.string.s_tab_social, R.string.s_tab_message, R.string.s_tab_me};
        int[] icons = {R.mipmap.tab_home, R.mipmap.tab_found, R.mipmap.tab_social, R.mipmap.tab_message, R.mipmap.tab_me};
        tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < fragments.length; i++) {
            // Tab position i matches fragments[i], which onTabSelected depends on.
            tabBar.addTab(new NormalTabItem(mActivity).setup(i, icons[i], getString(titles[i])));
        }
        tabBar.setOnTabSelectedListener(this);
        // 首个 tab 是首页：首页在 onLoadStart 中按可见标记初始化
        WrapperApplication.getDefaultMmkv().encode("is_main_activity_tab_item_one_is_home", true);
        fragments[0].setUserVisibleHint(true);
        // 消息 tab 隐藏着先加上：会话与未读数从启动起就在，未读数显示在它的 tab 上
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the fragment manager brings back fragments from the old
        // instance. Removing the ones in the container keeps them from stacking under the new
        // instances.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.fl_container) {
                ft.remove(restored);
            }
        }
        // commitNow adds both fragments at once, so they are already added when the first
        // onTabSelected checks isAdded.
        ft.add(R.id.fl_container, fragments[0])
                .add(R.id.fl_container, fragments[3]).hide(fragments[3]).commitNow();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // 红包、转账与通话开关的配置，聊天页和发红包、转账页读它
        presenter.setNeedDialog(false);
        presenter.postData(ApiEndpoints.redEnvelopeConfigPath, new WalletRequestParams().build(), null, RedEnvelopeVo.class);
        // IM 增强配置（私密好友、隐身、查看手机号等开关），聊天各界面读它
        presenter.postData("api/im/get_enhance_config.html", new WalletRequestParams().build(), null, EnhanceConfigVo.class);
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // Calls the base handler first, then stores the config that matches the path.
        super.showContentView(request, vo);
        if (request.contains(ApiEndpoints.redEnvelopeConfigPath)) {
            WrapperApplication.setRedEnvelopeVo((RedEnvelopeVo) vo);
        } else if (request.contains("api/im/get_enhance_config.html")) {
            WrapperApplication.setEnhanceConfigVo((EnhanceConfigVo) vo);
        }
    }

    @Override
    public boolean interceptTabSelect(int newPosition, int oldPosition) {
        return false;
    }

    @Override
    public void onTabSelected(int newPosition, int oldPos) {
        // Tabs 1, 2 and 4 take the add branch on their first selection and the show branch after
        // that. Hidden fragments stay alive, so each tab keeps its state.
        Fragment show = fragments[newPosition];
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .hide(fragments[oldPos]);
        if (show.isAdded()) {
            ft.show(show);
        } else {
            ft.add(R.id.fl_container, show);
        }
        ft.commitNow();
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public void onTabUnselected(int position) {
    }

    /** 未读消息数显示在消息 tab 上 */
    public void setUnreadCount(int count) {
        // Index 3 is the message tab.
        tabBar.getTabItem(3).setMessage(count);
    }
}
