/*
 * Sends data reports and log-collection requests through two RPC services held by one shared
 * instance. reportData starts a DataReportTask thread and polls the static lastResult, which that
 * task fills, until it is set or the timeout runs out. REPORT_LOCK allows one report at a time, so
 * the shared field holds only that report's result.
 */
package app.report.data;

import app.report.data.constants.ReportConstants;
import app.report.util.ReportUtils;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReportClient implements DataReporter {

    public static DataReportClient instance;

    public w rpcClient = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;

    /**
     * Volatile so the polling thread sees the value written by the task thread.
     */
    public static volatile DataReportResult lastResult;

    private static final Object REPORT_LOCK = new Object();


    /**
     * Both service fields are created from the same rpcClient and config instance.
     */
    public DataReportClient(Context context, String appKey) {
        aa config = new aa();
        config.a(appKey);

        this.rpcClient = new h(context);
        bugTrackService = rpcClient.a(BugTrackMessageService.class, config);
        dataReportService = rpcClient.a(DataReportService.class, config);
    }

    /**
     * Synchronized so only one instance is ever created; the context and appKey passed in later
     * calls are ignored once it exists.
     */
    public synchronized static DataReportClient getInstance(Context context, String appKey) {
        if(instance == null) {
            instance = new DataReportClient(context, appKey);
        }
        return instance;
    }

    @Override
    public DataReportResult reportData(final DataReportRequest request) throws InterruptedException {
        if(request == null) {
            return null;
        }
        synchronized (REPORT_LOCK) {
        if(dataReportService != null) {
           // Cleared first so a result left by an earlier report cannot end this wait early.
           lastResult = null;
           new Thread(new DataReportTask(this, request)).start();
           int count = ReportConstants.TIMEOUT_MS;

           // wait for the background upload to set a result, up to the timeout
           while(lastResult == null && count >= 0) {
                // Each pass sleeps 50 ms and takes 50 off count, so with TIMEOUT_MS at 300000
                // there are up to 6001 sleeps, about 300 s; if no result arrives, null is
                // returned.
                Thread.sleep(50);
                count-=50;
           }
        }
        return lastResult;
        }
    }

    public static DataReportResult setLastResult(DataReportResult result) {
        lastResult = result;
        return lastResult;
    }
    public static DataReportService getReportService(DataReportClient client){
        return client.dataReportService;
    }
    public static DataReportResult getLastResult() {
        return lastResult;
    }

    @Override
    public boolean collectLog(String logParamStr) throws JSONException {

        if(ReportUtils.isEmpty(logParamStr)) {
            return false;
        }
        String localResSuccess = null;
        boolean flag = false;
        if(bugTrackService != null){
            try{
                localResSuccess = bugTrackService.logCollect(ReportUtils.toLogParams(logParamStr));
            }catch(Throwable e){
            }

            if(!ReportUtils.isEmpty(localResSuccess)) {
                // Only the RPC call is guarded: a failing logCollect leaves localResSuccess null
                // and false is returned, but a reply without a success key makes get throw
                // JSONException to the caller.
                flag = (boolean)(new JSONObject(localResSuccess)).get("success");
            }
        }

        return flag;
    }

}
