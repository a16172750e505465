/*
 * Lists the on-chain wallet records through WalletRecordsActivity. It fills the base class's
 * header with the balance from a serialized UserWalletVo extra.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.UserWalletVo;

import app.core.ApiEndpoints;
import lib.wrapper.base.util.NumberFormatUtil;
import me.winds.widget.usage.TitleView;

/**
 * The on-chain (origin) wallet: its balance and its records.
 */
public class OriginalActivity extends WalletRecordsActivity {

    public static Intent getIntent(Context context, UserWalletVo userWallet) {
        return new Intent(context, OriginalActivity.class).putExtra("userWallet", userWallet);
    }

    @Override
    public String getRecordsPath() {
        return ApiEndpoints.userOriginWalletListPath;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_original_wallet));
        // Without the extra the header stays empty, but the records still load.
        UserWalletVo userWallet = (UserWalletVo) intent.getSerializableExtra("userWallet");
        if (userWallet != null) {
            // The balance is formatted to 4 decimals by NumberFormatUtil and followed by the unit;
            // a null unit prints as nothing.
            tvHeader.setText(String.format("%1$s %2$s", NumberFormatUtil.formatDecimal(userWallet.origin_wallet, 4),
                    userWallet.wallet_unit == null ? "" : userWallet.wallet_unit));
        }
    }
}
