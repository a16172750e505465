/*
 * Stand-in for the WeBank face SDK's analytics exception
 * (com.webank.facelight.wbanalytics.WBASDKException, not served): a bad argument to the stat service.
 */
package com.webank.facelight.wbanalytics;

public class WBASDKException extends Exception {
    public WBASDKException(String message) {
        super(message);
    }
}
