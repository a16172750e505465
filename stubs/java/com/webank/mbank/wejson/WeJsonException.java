// Stand-in for WeBank's JSON error (com.webank.mbank.wejson.WeJsonException): a reply that can't
// be read as the expected JSON.
package com.webank.mbank.wejson;

public class WeJsonException extends Exception {

    public WeJsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
