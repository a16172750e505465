// Stand-in for the Sand pay cashier SDK (com.pay.paytypelibrary.base, "paytypelibrary"; not served):
// the answer of a cashier payment. See PayUtil.
package com.pay.paytypelibrary.base;

public interface OnPayResultListener {
    void onSuccess(OrderInfo orderInfo);

    void onError(String errorMsg);
}
