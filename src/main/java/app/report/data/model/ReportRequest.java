package app.report.data.model;

import java.util.Map;

/**
 * Plain holder passed to ReportConverter.toDataRequest. No field has a default here, so unset
 * fields stay null.
 */
public class ReportRequest {
    /**
     * method name
     */
    public String method;
    /**
     * version
     */
    public String version;
    public String requestId;
    /**
     * nonce value of requester
     */
    public String nonce;
    /**
     * body value of requester
     */
    public String body;
    /**
     * signature
     */
    public String signature;
    /**
     * TS appKey
     */
    public String appKey;
    public String deviceId;


    public Map<String, String> params;

    /**
     * request timestamp
     */
    public String timestamp;


}
