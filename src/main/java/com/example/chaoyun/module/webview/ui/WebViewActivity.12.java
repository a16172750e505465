package com.example.chaoyun.module.webview.ui;
import app.support.ui.popup.PopupHelper;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.just.agentweb.AgentWeb;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;

/**
 * Serves as its own share, popup, dialog and Tencent location callback.
 */
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareListener, PopupHelper.Callback,
        app.support.ui.dialog.DialogHelper.Callback, TencentLocationListener, LocationSource {

    public boolean adLoaded = false;

    /**
     * Non-static, so each holder also implicitly references the activity that created it,
     * separately from its own activity field.
     */
    public class AgentHolder {
        public AgentWeb agentWeb;
        public WebViewActivity activity;
    }
}
