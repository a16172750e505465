/*
 * Lists the change records by giving WalletRecordsActivity the small-change list path. The base
 * class builds the page, posts each page to that path and fills the list.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.chaoyun.R;

import app.core.ApiEndpoints;
import me.winds.widget.usage.TitleView;

/**
 * The change (small money) records.
 */
public class ChangeDetailsActivity extends WalletRecordsActivity {

    /**
     * Takes no extras, because the records come only from the path.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ChangeDetailsActivity.class);
    }

    @Override
    public String getRecordsPath() {
        return ApiEndpoints.smallChangeListPath;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_change_details));
    }
}
