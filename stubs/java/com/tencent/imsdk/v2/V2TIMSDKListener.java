/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): connection and login-state events,
 * passed to V2TIMManager.initSDK. Called on the main thread.
 */
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
