/*
 * Starts a background analytics worker and queues key-value events onto it. startStatService
 * checks the enable switch and both ids, stores the ids in StatParams, quits any existing worker
 * and calls getWorkHandler, which creates the worker lazily through initService under the class
 * lock. initService starts a HandlerThread and posts one task that fills StatParams with app,
 * static and device values and creates the EventReporter. trackCustomKVEvent posts each event to
 * that same queue, so events queued after init are handled after the filling task, and each event
 * is wrapped in a one-element list for EventReporter.
 */
package analytics.device;

import sdk.core.analytics.config.AnalyticsConfig;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.webank.facelight.wbanalytics.WBASDKException;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class AnalyticsService {

    public static final String logTag = "OooOo00";
    /**
     * Volatile so the unlocked check in getWorkHandler sees a handler published under the lock;
     * null means no worker exists yet, and startStatService resets it to null to force a rebuild.
     */
    public static volatile Handler workHandler;
    public static SessionManager configLoader = SessionManager.getInstance();
    public static volatile Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Fallback for getAppContext when given null, and the context submitEvent hands to
     * EventReporter; only setAppContext writes it, and initService calls that before posting any
     * work.
     */
    public static Context appContext;

    /**
     * Prefers the application context of the given context; a null argument falls back to
     * appContext, so the result is null when neither was ever supplied.
     */
    public static Context getAppContext(Context context) {
        if (context != null) {
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
        } else {
            context = appContext;
        }
        return context;
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * Checks run on the calling thread, while creating and sending the event run later on the
     * worker; the Throwable catch means a failing event is logged instead of escaping on the
     * worker thread.
     */
    public static void trackCustomKVEvent(Context context, final String eventName, final String eventValue, final Properties properties) {
        if (!LogSwitch.getServiceEnabled()) {
            return;
        }

        // 默认使用Application Context
        context = getAppContext(context);

        if (context == null) {
            Logger.e(logTag, "The Context of StatService.trackCustomKVEvent() can not be null!");
            return;
        }

        // Oversized input is rejected here, before anything is posted to the worker.
        if (DeviceInfo.isOverLimit(eventName, eventValue, properties)) {
            Logger.e(logTag, "The length of event_id/properties for StatService.trackCustomKVEvent() exceeds the limit:61440");
            return;
        }

        // Null when initialization threw, in which case getWorkHandler has already disabled the
        // service and the event is dropped.
        final Handler handler = getWorkHandler(context);
        if (handler == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    sendEvent(TrackEvent.create(eventName, eventValue, properties));
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.e(getTag(), e.getMessage());
                }
            }
        });
    }

    public static void sendEvent(TrackEvent event) {
        submitEvent(event);
    }

    public static void initParams() {
        // 填充静态属性
        fillStaticParams();
    }

    /**
     * Validation failures are thrown and then caught below, so callers only ever see false, never
     * an exception; true means a worker handler exists after the rebuild, not that the filling
     * task has finished.
     */
    public static boolean startStatService(Context context, String wbaAppId, String subAppId) {
        try {
            if (!LogSwitch.getServiceEnabled()) {
                Logger.w(logTag, "WBAService is disable.");
                return false;
            }
            if (context == null) {
                throw new WBASDKException("context must not be null");
            }
            if (TextUtils.isEmpty(wbaAppId)) {
                throw new WBASDKException("valid appId is required, but was provided either 'null' or empty String");
            }
            if (TextUtils.isEmpty(subAppId)) {
                throw new WBASDKException("valid subAppId is required, but was provided either 'null' or empty String");
            }
            StatParams.setAppId(wbaAppId);
            StatParams.setSubAppId(subAppId);
            // 丢弃旧的工作线程，使服务重新初始化
            Handler oldHandler = workHandler;
            if (oldHandler != null) {
                workHandler = null;
                oldHandler.getLooper().quitSafely();
            }
            if (getWorkHandler(context) != null) {
                return true;
            } else {
                Logger.e(logTag, "Context or sdkVersion in StatService.startStatService() is null, please check it!");
                // Disabling here makes later trackCustomKVEvent calls return at once until the
                // switch is turned back on.
                LogSwitch.setServiceEnabled(false);
                return false;
            }
        } catch (Throwable e) {
            Logger.e(logTag, e.getMessage());
        }
        return false;
    }

    public static void setAppContext(Context context) {
        if (context != null) {
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            appContext = context;
        }
    }

    /**
     * Double-checked creation: the second null check inside the lock stops two threads from both
     * starting a worker. If initService throws before the handler is assigned, the service is
     * disabled and null is returned.
     */
    public static Handler getWorkHandler(Context context) {
        if (workHandler == null) {
            synchronized (AnalyticsService.class) {
                if (workHandler == null) {
                    try {
                        initService(context);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Logger.e(logTag, e.getMessage());
                        LogSwitch.setServiceEnabled(false);
                    }
                }
            }
        }
        return workHandler;
    }

    /**
     * Uses appContext, not the caller's context, so it relies on initService having run first.
     */
    public static void submitEvent(TrackEvent event) {
        List<TrackEvent> list = new ArrayList<>();
        list.add(event);
        EventReporter.getInstance(appContext).sendEvents(list);
    }

    public static void fillStaticParams() {
        // Name and version are joined with no separator, e.g. "demo" and "1.2" give "demo1.2".
        StatParams.setProductName(AnalyticsConfig.getProductName() + AnalyticsConfig.getProductVersion());
        StatParams.setEnvironment(AnalyticsConfig.getEnvironment());
        StatParams.setSdkChannel("");
    }

    /**
     * Static synchronized, so it uses the same class lock as getWorkHandler and can be entered
     * again from inside that block. setAppContext runs before getAppContext, so a null argument
     * falls back to a previously stored appContext.
     */
    public static synchronized void initService(final Context context) {
        Logger.i(logTag, "Init WBAService!");
        if (workHandler != null) {
            Logger.e(logTag, "already has eventHandler,return!");
            return;
        }
        configLoader.startLifeIfFirst();
        setAppContext(context);
        final Context StatServiceContext = getAppContext(context);
        HandlerThread thread = new HandlerThread("WBAService");
        thread.start();
        workHandler = new Handler(thread.getLooper());
        // The filling runs on the worker thread, so startStatService returns before StatParams is
        // populated.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                fillBaseInfo(StatServiceContext);//补充基础静态信息
                initParams();
                fillDeviceInfo(StatServiceContext);

                // 初始化EventReport实例
                EventReporter.getInstance(StatServiceContext);
                Logger.i(getTag(), "Init WBAService success!");
            }
        });
    }

    public static void fillBaseInfo(Context ctx) {
        fillAppInfo(ctx);
    }

    public static void fillAppInfo(Context ctx) {
        // 补充软件版本信息
        StatParams.setMacAddress(DeviceInfo.getTopPackageName(ctx));// package
        StatParams.setAndroidId(DeviceInfo.getAppVersion(ctx)); // versionName
        StatParams.setAppName("WBCF WBAnalytics SDK");// appName
        StatParams.setSdkVersion("v3.3.24");
    }

    public static void fillDeviceInfo(Context ctx) {
        fillHardwareInfo(ctx);
    }

    public static void fillHardwareInfo(Context ctx) {
        StatParams.setOsName("Android");
        StatParams.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        StatParams.setDeviceModel(Build.MODEL);
        fillUserIds(ctx);
        // Reads the network operator name straight from TelephonyManager.
        StatParams.setCarrierName(((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());

        // 屏幕参数信息
        final int WIDTH = DeviceInfo.getDisplayMetrics(ctx).widthPixels;
        final int HEIGHT = DeviceInfo.getDisplayMetrics(ctx).heightPixels;
        final float DENSITY = DeviceInfo.getDisplayMetrics(ctx).density;
        StatParams.setScreenResolution(WIDTH + "x" + HEIGHT);
        StatParams.setScreenDensity(String.valueOf(DENSITY));
        StatParams.setNetworkType(DeviceInfo.getLocaleName(ctx));
        StatParams.setSystemInfo(DeviceInfo.getTimeZone());
    }

    public static void fillUserIds(Context ctx) {
        String imei = DeviceInfo.getAndroidId(ctx);
        // An empty value is replaced by sixteen zeros; imsi below is kept only when isValidImei
        // accepts it and is otherwise replaced the same way.
        if ("".equals(imei)) {
            imei = "0000000000000000";
        }
        StatParams.setImei(imei);
        String imsi = DeviceInfo.getDeviceId(ctx);
        if (DeviceIds.isValidImei(imsi)) {
            StatParams.setImsi(imsi);
        } else {
            StatParams.setImsi("0000000000000000");
        }

        // 设置设备统一标识
        String wbaDeviceId = DeviceIds.loadDeviceIdHash(ctx);
        Logger.i(logTag, "wba_device_id=" + wbaDeviceId);
        StatParams.setWbaDeviceId(wbaDeviceId);

    }
}
