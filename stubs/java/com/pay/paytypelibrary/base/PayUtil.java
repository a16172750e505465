// Stand-in for the Sand pay cashier SDK (com.pay.paytypelibrary.base; not served). The cashier is a
// payment service this host cannot reach, so no payment is made: every order answers onError
// (unpaid), on the main thread.
package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayUtil {

    /**
     * Opens the cashier for the order described by payParams (JSON); here it reports the order
     * as unpaid.
     */
    public static void CashierPaySingle(Activity activity, String payParams, OnPayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("cashier unavailable: order not paid"));
    }
}
