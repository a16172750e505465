/*
 * Builds a QR code for the IM login user and shows it with the user id below. createContentView
 * makes the image and text views in code, and initView sets the title. loadData needs those views:
 * it reads the login user, renders the JSON payload as a square bitmap and shows it.
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.tencent.imsdk.v2.V2TIMManager;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import barcode.render.BarcodeRenderer;
import me.winds.widget.usage.TitleView;

/**
 * The user's collection code: a QR code others scan to pay the user. It carries the user id as
 * {"type":"collection","user_id":"..."}. The page is built in code.
 */
public class QrCollectionActivity extends WrapperMvpActivity<CommonPresenter> {

    public ImageView ivQrCode;
    public TextView tvUser;

    public static Intent getIntent(Context context) {
        return new Intent(context, QrCollectionActivity.class);
    }

    @Override
    public int getViewLayout() {
        // No layout resource is used; the views come from createContentView.
        return 0;
    }

    @Override
    public View createContentView() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ivQrCode = new ImageView(this);
        content.addView(ivQrCode);
        tvUser = new TextView(this);
        tvUser.setGravity(Gravity.CENTER);
        content.addView(tvUser);
        return content;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_qr_collection));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        String userId = V2TIMManager.getInstance().getLoginUser();
        // With no IM login there is nothing to encode, so only a login prompt shows and the image
        // stays empty.
        if (userId == null || userId.isEmpty()) {
            tvUser.setText(R.string.s_please_login);
            return;
        }
        tvUser.setText(userId);
        // The side is two thirds of the screen width in pixels, using integer division; for
        // example, 1080 px gives 1080 * 2 / 3 = 720 px.
        int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        try {
            Bitmap code = new BarcodeRenderer().encodeToBitmap(
                    "{\"type\":\"collection\",\"user_id\":\"" + userId + "\"}", BarcodeFormat.QR_CODE, size, size);
            ivQrCode.setImageBitmap(code);
        } catch (WriterException e) {
            // If encoding fails, the image stays empty and the exception message is shown in a
            // toast.
            showToast(e.getMessage());
        }
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }
}
