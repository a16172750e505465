package app.report.data;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

/**
 * 通用数据上报，接口定义
 */
public interface DataReporter {


    /**
     * 数据上报接口
     * @param request   要上报的内容
     */
    DataReportResult reportData(DataReportRequest request) throws InterruptedException;


    /**
     * 启动日志收集
     */
    boolean collectLog(String deviceId) throws JSONException;

}
