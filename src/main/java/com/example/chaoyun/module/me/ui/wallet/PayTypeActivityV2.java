/*
 * Same screen and result as PayTypeActivity, but it inflates activity_pay_type_v2, which must
 * contain the ids the parent binds.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;

import com.example.chaoyun.R;

/**
 * PayTypeActivity on the second layout.
 */
public class PayTypeActivityV2 extends PayTypeActivity {

    public static Intent getIntent(Context context, String money, int payType) {
        // Needed because the parent's getIntent targets PayTypeActivity.
        return new Intent(context, PayTypeActivityV2.class).putExtra("money", money).putExtra("pay_type", payType);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_pay_type_v2;
    }
}
