/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the callback of sendMessage, which
 * also reports the upload progress (in-process the upload is immediate, so 100).
 */
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
