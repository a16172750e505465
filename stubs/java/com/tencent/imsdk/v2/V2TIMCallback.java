/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the callback of an operation that
 * returns no value. The in-process IM (IMServer) calls it on the main thread.
 */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
