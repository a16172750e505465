package app.report.data.api;

import app.report.data.model.ReportRequest;
import app.report.data.model.ReportResult;

import org.json.JSONException;

/**
 * 日志上报接口
 */
public interface LogReporter {

    /**
     * 数据上报接口，上报结果返回标准格式的结果
     * @param request    要上报的数据
     */
    ReportResult reportLog(ReportRequest request) throws InterruptedException;


    /**
     * 日志收集通知
     */
    boolean collectLog(String deviceId) throws JSONException;

}
