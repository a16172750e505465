/*
 * Runs one report upload on a background thread for DataReportClient.reportData, which polls the
 * static lastResult until this task sets it.
 */
package app.report.data;

import app.report.util.ReportUtils;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class DataReportTask implements Runnable {
    public final DataReportClient client;
    public final DataReportRequest request;

    public DataReportTask(DataReportClient client, DataReportRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // The service's reply becomes lastResult, which ends the caller's wait.
            DataReportClient.setLastResult(DataReportClient.getReportService(this.client).reportData(this.request));
        } catch (Throwable e) {
            // Any failure still stores a result, marked unsuccessful with the error message in
            // resultCode, so the caller stops waiting instead of running to the timeout.
            DataReportClient.setLastResult(new DataReportResult());
            DataReportClient.getLastResult().success = false;
            DataReportClient.getLastResult().resultCode = "static data rpc upload error, " + ReportUtils.getErrorMessage(e);
            StringBuilder sb = new StringBuilder();
            sb.append("rpc failed:");
            sb.append(ReportUtils.getErrorMessage(e));
        }
    }
}
