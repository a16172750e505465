/*
 * Adapts the LogReporter API onto the shared DataReporter. reportLog converts the ReportRequest
 * with ReportConverter, runs the blocking reportData and converts the DataReportResult back. The
 * static dataReporter is only set when getInstance first creates the instance, so getInstance must
 * run before reportLog or collectLog.
 */
package app.report.data.api;

import app.report.data.DataReporter;
import app.report.data.ReporterFactory;
import app.report.data.model.ReportConverter;
import app.report.data.model.ReportRequest;
import app.report.data.model.ReportResult;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public class LogReporterImpl implements LogReporter {

    public static LogReporter instance ;
    public static DataReporter dataReporter;

    public LogReporterImpl() {
    }

    public static LogReporter getInstance(Context context, String appKey) {
        if(context == null) {
            return null;
        }
        if(instance == null) {
            // Context is non-null here, so the factory returns the DataReportClient singleton
            // rather than null.
            dataReporter = ReporterFactory.createDataReporter(context, appKey);
            instance = new LogReporterImpl();
        }
        return instance;
    }



    @Override
    public ReportResult reportLog(ReportRequest request) throws InterruptedException {

        DataReportRequest dataReportRequest = ReportConverter.toDataRequest(request);
        // Blocks for up to the report timeout and yields null if no result arrived in time; that
        // value goes to the converter as is.
        DataReportResult result = dataReporter.reportData(dataReportRequest);
        ReportResult resultNew = ReportConverter.toReportResult(result);
        return resultNew;

    }

    @Override
    public boolean collectLog(String deviceId) throws JSONException {

        return dataReporter.collectLog(deviceId);
    }

}
