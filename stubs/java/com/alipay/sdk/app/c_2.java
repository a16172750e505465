/*
 * Stand-in for the result-status enum of the old Alipay SDK build (com.alipay.sdk.app.c, not in
 * the served alipaysdk-android 15.8.12): the payment result codes the SDK pieces format.
 */
package com.alipay.sdk.app;

public enum c_2 {
    SUCCEEDED(9000, "处理成功"),
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消"),
    NETWORK_ERROR(6002, "网络连接异常"),
    PARAMS_ERROR(4001, "参数错误"),
    DOUBLE_REQUEST(5000, "重复请求"),
    PAY_WAITTING(8000, "支付结果确认中");

    private final int code;
    private final String memo;

    c_2(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    /** The result code. */
    public int a() {
        return code;
    }

    /** The memo shown with the code. */
    public String b() {
        return memo;
    }

    /** The status for a code; an unknown code counts as FAILED. */
    public static c_2 b(int code) {
        for (c_2 status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return FAILED;
    }
}
