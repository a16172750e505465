/*
 * Holds one lazily created HTTP client and uses it to upload batches of TrackEvent objects. The
 * constructor sets all three timeouts to 14, uses body-level logging only when LogSwitch debug is
 * on, and takes the base URL from AnalyticsConfig for the given Context. sendEvents hands the
 * batch to EventSender with callbacks that only write debug logs, so the caller gets no result
 * back.
 */
package analytics.device;

import app.net.http.RequestFactory;
import sdk.core.analytics.config.AnalyticsConfig;

import android.content.Context;

import com.webank.facelight.wbanalytics.EventSender;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeReq;

import app.log.Logger;

import java.io.IOException;
import java.util.List;

public class EventReporter {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile EventReporter instance;

    public RequestFactory client;

    public EventReporter(Context context) {
        RequestFactory client = new RequestFactory();
        // The debug flag is read only here, so toggling LogSwitch later does not change this
        // client's log level.
        client.ensureClient().setTimeouts(14, 14, 14).configureLogPrinter(LogSwitch.getDebugEnabled()
                        ? WeLog.Level.BODY : WeLog.Level.NONE, new WeLog.OooO0OO() {
                    @Override
                    public void log(String parms) {
                        Logger.debug("ReportWBAEvents", parms);
                    }
                })
                .setBaseUrl(AnalyticsConfig.getUploadUrl(context));

        this.client = client;
    }

    public static EventReporter getInstance(Context context) {
        // Later calls ignore their Context; the upload URL stays the one derived from the first
        // call.
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        return instance;
    }

    public void sendEvents(List<TrackEvent> events) {
        // The call returns nothing to the caller; the request outcome reaches only the logging
        // callbacks below.
        EventSender.OooO00o(client, events, new WeReq.OooO00o<EventSender.sendEventResponse>() {
            @Override
            public void OooO00o(WeReq weReq, WeReq.ErrType errType, int severCode, String errMsg, IOException e) {
                Logger.debug("ReportWBAEvents", "WBCF onFailed:" + errType + "," + severCode + "," + errMsg);
            }

            @Override
            public void OooO0OO(WeReq weReq) {
                Logger.debug("ReportWBAEvents", "onStart");
            }

            @Override
            public void OooO0O0(WeReq weReq, EventSender.sendEventResponse keepAliveResponse) {
                Logger.debug("ReportWBAEvents", "onSuccess");
            }

            @Override
            public void onFinish() {
                Logger.debug("ReportWBAEvents", "onFinish");
            }
        });
    }

}
