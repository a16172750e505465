/*
 * Opens the page named by the webParameterVo extra in an AgentWeb placed inside layout_container,
 * and finishes at once when there is no URL. onViewClicked shows a ShareDialog limited to
 * copy_link and refresh. onShareChannelSelected acts on the returned id: 6 passes the current page
 * URL to CacheKeyGenerator.generate, and 7 reloads the WebView. Back keys go to AgentWeb first,
 * and onDestroy hands the AgentWeb lifecycle its destroy call.
 */
package com.example.chaoyun.module.webview.ui;

import lib.wrapper.base.util.CacheKeyGenerator;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.ShareVo;
import com.just.agentweb.AgentWeb;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.Arrays;

import me.winds.widget.usage.TitleView;

/**
 * A plain web page without the JavaScript bridge: the page of the webParameterVo extra in an
 * AgentWeb; the right title icon offers copying the link and reloading.
 */
public class WebViewActivityV2 extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener {

    @BindView(R.id.iv_title_left)
    public ImageView ivTitleLeft;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.layout_container)
    public LinearLayout layout_container;

    /**
     * Stays null when loadData finished early; onKeyDown and onDestroy check for that.
     */
    public AgentWeb agentWeb;
    /**
     * Read from the intent in initView; loadData finishes the activity when it or its loadUrl is
     * null.
     */
    public WebParameterVo webParameter;

    @Override
    public int getViewLayout() {
        return R.layout.activity_web_view_v2;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        webParameter = (WebParameterVo) intent.getSerializableExtra("webParameterVo");
        // The title bar's right icon opens the share panel.
        ivTitleRight.setImageResource(R.mipmap.solid);
        ivTitleRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Without a page there is nothing to show.
        if (webParameter == null || webParameter.loadUrl == null) {
            finish();
            return;
        }
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(layout_container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .go(webParameter.loadUrl);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_right) {
            // The favorite flag is false here, and only copy_link and refresh are offered, which
            // ShareDialog maps to ids 6 and 7.
            ShareDialog.newInstance(this, Arrays.asList("copy_link", "refresh"), false, webParameter.loadUrl,
                    webParameter.platform_num, webParameter.is_cps).show(getSupportFragmentManager(), "ShareDialog");
        }
    }

    @Override
    public void onShareChannelSelected(ShareVo option) {
        switch (option.id) {
            case 6:
                // Uses the WebView's current URL, which can differ from loadUrl after in-page
                // navigation.
                CacheKeyGenerator.generate(agentWeb.getWebCreator().getWebView().getUrl());
                break;
            case 7:
                // Reloads the page currently shown rather than the starting loadUrl.
                agentWeb.getWebCreator().getWebView().reload();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history before leaving.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            // Lets AgentWeb release its WebView before the activity is torn down.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
