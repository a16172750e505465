package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;

import com.example.chaoyun.R;

/**
 * WithdrawalActivity on the second layout, which has no rules link.
 */
public class WithdrawalActivityV2 extends WithdrawalActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, WithdrawalActivityV2.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_withdrawal_v2;
    }
}
