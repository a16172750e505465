/*
 * Wraps the two Umeng setup steps, and both are skipped when no appkey is set. preInit can run
 * before privacy consent, and init must come after it. Both pass the fixed channel name Umeng.
 */
package app.core.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppConfig;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计初始化。appkey 来自 meta-data UMENT_KEY（存于 AppConfig.TENCENT_SECRET），
 * 推送密钥来自 UMENG_MESSAGE_SECRET（存于 AppConfig.WX_SECRET_B）
 */
public class UmengHelper {

    private static final String CHANNEL = "Umeng";

    /**
     * 预初始化，不采集设备信息，可在用户同意隐私政策前调用；未配置 appkey 时不做
     */
    public static void preInit(Context context) {
        // Returns silently, unlike init, which logs the skip.
        if (TextUtils.isEmpty(AppConfig.TENCENT_SECRET)) {
            return;
        }
        UMConfigure.preInit(context, AppConfig.TENCENT_SECRET, CHANNEL);
    }

    /**
     * 正式初始化，需在用户同意隐私政策后调用；未配置 appkey 时不初始化
     */
    public static void init(Context context) {
        if (TextUtils.isEmpty(AppConfig.TENCENT_SECRET)) {
            Log.w("UmengHelper", "umeng appkey is empty, skip init");
            return;
        }
        // Passes the phone device type and, as the last argument, the push secret.
        UMConfigure.init(context, AppConfig.TENCENT_SECRET, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, AppConfig.WX_SECRET_B);
    }
}
