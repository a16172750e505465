/*
 * Stand-in for the Baidu mobads SDK's remote-dex loader (com.baidu.mobads.sdk.internal.bi, not
 * served): its load failure and its load callback. No remote code is loaded here.
 */
package com.baidu.mobads.sdk.internal;

public class bi {

    /** The remote container could not be created. */
    public static class a extends Exception {
        public a(String message) {
            super(message);
        }
    }

    /** Told whether the remote dex loaded. */
    public interface OooO00o {
        void a(boolean result);
    }
}
