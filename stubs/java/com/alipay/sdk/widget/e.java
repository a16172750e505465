/*
 * Stand-in for a window of the old Alipay SDK build's widget stack (com.alipay.sdk.widget.e, not
 * in the served alipaysdk-android 15.8.12). The pay pages it held are not shown here.
 */
package com.alipay.sdk.widget;

public class e {
    public boolean destroyed;

    /** Releases the window. */
    public void destroy() {
        destroyed = true;
    }
}
