/*
 * Stand-in for the call-type enum of the old Alipay SDK build (com.alipay.sdk.protocol.a, not in
 * the served alipaysdk-android 15.8.12): the server "call" instructions by name.
 */
package com.alipay.sdk.protocol;

public enum a {
    None, Update;

    /** The type named before '(' in a call such as update('tid','k','v'); None if unknown. */
    public static a a(String call) {
        if (call == null) {
            return None;
        }
        int end = call.indexOf('(');
        String name = (end < 0 ? call : call.substring(0, end)).trim();
        int scheme = name.indexOf("://");
        if (scheme >= 0) {
            name = name.substring(scheme + 3);
        }
        for (a type : values()) {
            if (type != None && type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return None;
    }
}
