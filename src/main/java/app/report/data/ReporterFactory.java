/*
 * Hands out the shared reporter instances: a null context yields null, otherwise the call goes to
 * the getInstance of DataReportClient or LogReporterImpl, so appKey only counts on the call that
 * first creates each instance.
 */
package app.report.data;

import app.report.data.api.LogReporter;
import app.report.data.api.LogReporterImpl;

import android.content.Context;

/**
 * 数据上报工厂，创建上报对象
 */
public class ReporterFactory {


    /**
     * 创建数据上报对象
     */
    public static DataReporter createDataReporter(Context context, String appKey) {
        if(context == null) {
            return null;
        }
        return DataReportClient.getInstance(context, appKey);
    }

    public static String getDefaultAppKey(){
        String appKey = null;
        return appKey;
    }



    /**
     * 创建日志上报对象
     */
    public static LogReporter createLogReporter(Context context, String appKey) {
        if(context == null) {
            return null;
        }
        return LogReporterImpl.getInstance(context, appKey);
    }



}
