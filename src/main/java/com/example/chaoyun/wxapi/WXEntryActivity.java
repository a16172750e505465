/*
 * Receives intents sent back by WeChat and passes them to the OpenSDK IWXAPI, which calls onReq or
 * onResp on this activity. Responses become events posted on EventDispatcher, and then the
 * activity finishes. onCreate must run first because onNewIntent reuses the wxApi it creates.
 * onResp posts an ExtraDataEvent for mini program launch responses and then always posts one
 * AuthEvent, carrying either the login code or 0.
 */
package com.example.chaoyun.wxapi;

import app.core.AppConfig;
import app.core.base.event.model.AuthEvent;
import app.core.base.event.model.ExtraDataEvent;

import support.event.bus.EventDispatcher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/*
 *我们提供了WXEntryActivity来方便第三方处理请求和返回结果，但是使用WXEntryActivity需要遵循以下规范:<br/>
 *1. Activity的包名必须是${app_package}.wxapi 即<主包名>.wxapi。 例如应用包名为<code>com.tencent.mm.sdk.sample</code>,
 *  则Activity的全路径需要为<code>com.example.chaoyun.wxapi.WXEntryActivity</code>；<br/>
 *2. Activity的名字必须为WXEntryActivity，否则拿不到第三方发过来的请求。<br/>
 *3. 需要在AndroidManifest.xml中对于该Activity做静态注册。<br/>
 *</p>
 *
 * @see IWXAPIEventHandler<br/>
 * */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    /**
     * App id used to create the IWXAPI, taken from AppConfig; WXPayEntryActivity reads the same
     * value.
     */
    public static String appId = AppConfig.WX_APP_ID;

    // IWXAPI 是第三方app和微信通信的 openapi接口
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        //接受intent参数 交给微信处理 处理结果会回调
        wxApi.handleIntent(getIntent(), this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("zhbwx","onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent keeps getIntent returning the newest intent when the activity is reused rather
        // than recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseRequest) {
        Log.i("zhbwx","1");
        Log.i("zhbwx", "onReq: " + baseRequest.getType());
        // Type 4 is handled as a ShowMessageFromWX request whose message is only logged; every
        // request, this one included, finishes the activity.
        if (baseRequest.getType() == 4) {
            //微信请求本app展示内容
            ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseRequest;
            Log.i("zhbwx", "goToShowMsg:" + req.message);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("zhbwx","2 baseResp.getType()"+baseResp.getType() + "code"+ baseResp.errCode +"errStr"+ baseResp.errStr);
        // Type 19 is handled as a WXLaunchMiniProgram response, and its extMsg is forwarded as it
        // stands in an ExtraDataEvent.
        if (baseResp.getType() == 19) {
            //从第三方启动小程序
            WXLaunchMiniProgram.Resp re =(WXLaunchMiniProgram.Resp) baseResp;
            String extraData =re.extMsg;//对应小程序，组件页面传递的数据
            Log.i("zhbwx","extraData="+ extraData);
            EventDispatcher.getInstance().post(new ExtraDataEvent(extraData));
        }
        try {
            // The cast succeeds only for SendAuth responses, which post their code. Any other
            // response, the mini program one included, throws here, and the catch posts an
            // AuthEvent with 0. So every response ends with exactly one AuthEvent and a finish.
            EventDispatcher.getInstance().post(new AuthEvent(((SendAuth.Resp) baseResp).code));
            finish();
        } catch (Exception e) {
            EventDispatcher.getInstance().post(new AuthEvent(0));
            finish();
        }

    }
}
