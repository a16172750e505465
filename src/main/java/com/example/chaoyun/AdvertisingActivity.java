/*
 * Shows one tappable title per entry in the app config's links list; a tap opens that link in the
 * in-app web page. The skip button calls goNext, which chooses the next screen from the config's
 * shop mode and the login state, then closes this screen.
 */
package com.example.chaoyun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;

import me.winds.widget.usage.TitleView;

/**
 * 弹窗广告：列出配置里的 links，点击打开网页；跳过后与启动页一样进入登录或主页。
 */
public class AdvertisingActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent createIntent(Context context) {
        return new Intent(context, AdvertisingActivity.class);
    }

    @Override
    public boolean isUseTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_advertising;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // If the config or its links list is null, the screen keeps only the skip button.
        LinearLayout ll_links = findViewById(R.id.ll_links);
        ConfigsVo configs = WrapperApplication.getConfigs();
        if (configs != null && configs.links != null) {
            // link is final so the click listener created inside the loop can read it.
            for (final ConfigsVo.LinksBean link : configs.links) {
                // Inflating with attachToRoot false returns the item view itself, so it can be
                // cast and is added to the list by the addView call below.
                TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_advertising_link, ll_links, false);
                item.setText(link.title);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebParameterVo webParameterVo = new WebParameterVo();
                        // The same platform_num value fills both id and platform_num.
                        webParameterVo.id = webParameterVo.platform_num = link.platform_num;
                        webParameterVo.title = link.title;
                        webParameterVo.loadUrl = link.url;
                        webParameterVo.imgUrl = link.platform_picture;
                        startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 2));
                    }
                });
                ll_links.addView(item);
            }
        }
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    /** 商城模式 1 需要先登录，其余直接进主页 */
    public void goNext() {
        ConfigsVo configs = WrapperApplication.getConfigs();
        // For example, shop_mode 1 while logged out opens login; shop_mode 1 while logged in, any
        // other mode, or a null config opens the main page.
        if (configs != null && configs.shop_mode == 1 && !WrapperApplication.isLoggedIn()) {
            startActivity(LoginActivity.createIntent(mActivity));
        } else {
            startActivity(MainActivity.createIntent(mActivity));
        }
        // Closing here keeps this screen out of the back stack.
        finish();
    }
}
