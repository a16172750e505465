/*
 * Keeps a memo and a cancelled flag in static fields shared by every caller, and renders payment
 * outcomes as one string. Each preset result looks up a status and passes its code and text
 * through formatResult, with an empty result part.
 */
package app.pay.result;

import com.alipay.sdk.app.c_2;

/**
 * 支付结果
 */
public class PaymentResult {

    public static String memo;
    public static boolean cancelled;


    public static String getMemo() {
        return memo;
    }

    public static void setMemo(String newMemo) {
        memo = newMemo;
    }

    public static void setCancelled(boolean newCancelled) {
        cancelled = newCancelled;
    }

    /**
     * 获取取消支付的结果
     */
    public static String canceledResult() {
        c_2 status = c_2.b(c_2.CANCELED.a());
        return formatResult(status.a(), status.b(), "");
    }

    /**
     * 获取重复请求的结果
     */
    public static String doubleRequestResult() {
        c_2 status = c_2.b(c_2.DOUBLE_REQUEST.a());
        return formatResult(status.a(), status.b(), "");
    }

    /**
     * 参数错误结果
     */
    public static String paramsErrorResult() {
        c_2 status = c_2.b(c_2.PARAMS_ERROR.a());
        return formatResult(status.a(), status.b(), "");
    }

    /**
     * Wraps each value in braces without escaping. For example, (1, "m", "r") gives
     * resultStatus={1};memo={m};result={r}, and a null memo prints as null.
     */
    public static String formatResult(int resultStatus, String memo, String result) {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public static boolean isCancelled() {
        return cancelled;
    }
}
