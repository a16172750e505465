/*
 * Builds a page in code with a selectable text, a copy button and a confirm button, and loads the
 * private key from the backup path when data loads. The response fills the text. Copy puts
 * whatever the text holds on the clipboard under the label "private_key". Confirm returns result 1
 * and closes, whether or not the key has loaded or been copied.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.PrivateKeyVo;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * Shows the private key of a newly opened on-chain wallet so the user can copy it; confirming
 * returns result 1 so the wallet reloads. The page is built in code.
 */
public class PrivateKeyBackupActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * Empty until the backup response arrives.
     */
    public TextView tvPrivateKey;

    public static Intent getIntent(Context context) {
        return new Intent(context, PrivateKeyBackupActivity.class);
    }

    @Override
    public int getViewLayout() {
        return 0;
    }

    @Override
    public View createContentView() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        tvPrivateKey = new TextView(this);
        // Selectable, so the key can also be picked out by hand.
        tvPrivateKey.setTextIsSelectable(true);
        content.addView(tvPrivateKey);
        Button copy = new Button(this);
        copy.setText(R.string.s_copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current text, so before the response arrives it copies an empty
                // string.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("private_key", tvPrivateKey.getText()));
                showToast(getString(R.string.s_copy_success));
            }
        });
        content.addView(copy);
        Button done = new Button(this);
        done.setText(R.string.s_determine);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });
        content.addView(done);
        return content;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_backup_private_key));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.setNeedDialog(true);
        // PrivateKeyVo is the response type, and showContentView relies on it for its cast.
        presenter.postData(ApiEndpoints.backupPrivateKeyPath, new WalletRequestParams().build(),
                new ResponseParser().build(), PrivateKeyVo.class);
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        if (request.contains(ApiEndpoints.backupPrivateKeyPath)) {
            // The cast holds because this is the only request made, and it asks for PrivateKeyVo.
            tvPrivateKey.setText(((PrivateKeyVo) vo).private_key);
        }
    }
}
