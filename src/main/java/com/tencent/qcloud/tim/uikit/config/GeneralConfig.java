/*
 * Plain holder for the IM account. TUIKitImpl.init writes the SDK app ID; the user ID and user
 * signature stay null until set. No setter validates its value.
 */
package com.tencent.qcloud.tim.uikit.config;

/**
 * 通用配置：当前登录的IM账号
 */
public class GeneralConfig {

    private int sdkAppId;
    private String userId;
    private String userSig;

    public int getSDKAppId() {
        return sdkAppId;
    }

    public void setSDKAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
