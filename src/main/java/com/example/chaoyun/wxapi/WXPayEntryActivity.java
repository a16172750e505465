/*
 * Receives results returned by WeChat through the OpenSDK IWXAPI. For responses of type 5 it posts
 * a PayEvent with the error code and shows a matching message from string resources. It follows
 * the same create-then-handle order as WXEntryActivity: wxApi is built in onCreate and reused in
 * onNewIntent.
 */
package com.example.chaoyun.wxapi;

import app.core.AppConfig;
import app.core.base.event.model.PayEvent;

import common.ui.util.toast.PayMessageHelper;

import support.event.bus.EventDispatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.chaoyun.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static String appId = AppConfig.WX_APP_ID;

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        //接受intent参数 交给微信处理
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are only logged and, unlike responses, do not finish the activity.
        Log.i("zhb", baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Other response types skip the event and the message and only finish the activity.
        if (baseResp.getType() == 5) {
            Log.i("zhb", baseResp.errCode + "");
            //发送支付结果事件
            EventDispatcher.getInstance().post(new PayEvent(baseResp.errCode));
            switch (baseResp.errCode) {
                case 0:
                    PayMessageHelper.show(this, getString(R.string.s_pay_for_success));
                    break;
                case -1:
                    PayMessageHelper.show(this, getString(R.string.s_pay_for_failure));
                    break;
                case -2:
                    PayMessageHelper.show(this, getString(R.string.s_for_cancellation));
                    break;
                default:
                    PayMessageHelper.show(this, getString(R.string.s_pay_wrong));
                    break;
            }
        }
        finish();
    }
}
