// Stand-in for the WeBank-shaded OkHttp protocol enum (com.webank.mbank.okhttp3.Protocol).
package com.webank.mbank.okhttp3;

public enum Protocol {
    HTTP_1_0, HTTP_1_1, HTTP_2
}
