/*
 * Renders a QR code from the groupId extra into an ImageView and shows the groupName extra beside
 * it. Generation runs once, in initView, on the calling thread; loadData and showContentView do
 * nothing.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

/**
 * The group's QR code: it encodes the group id for scanning to join.
 */
public class QrGroupActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * Side length in pixels of both the matrix and the bitmap. They must match, because the loop
     * reads matrix cells by bitmap coordinates: 600 gives 360,000 pixels set one by one.
     */
    private static final int QR_SIZE = 600;

    @BindView(R.id.iv_qr_group)
    public ImageView iv_qr_group;
    @BindView(R.id.tv_qr_group_name)
    public TextView tv_qr_group_name;

    public static Intent newIntent(Context context, String groupId, String groupName, String[] faceUrls) {
        return new Intent(context, QrGroupActivity.class).putExtra("groupId", groupId)
                .putExtra("groupName", groupName).putExtra("faceUrls", faceUrls);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_qr_group;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("群二维码");
        tv_qr_group_name.setText(intent.getStringExtra("groupName"));
        try {
            // An empty groupId makes the ZXing writer throw IllegalArgumentException, which is
            // caught below. The name has already been set by then.
            BitMatrix matrix = new QRCodeWriter().encode(intent.getStringExtra("groupId"), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            // RGB_565 has no alpha channel, which suits pure black and white, and uses 2 bytes per
            // pixel: 600 x 600 x 2 = 720,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
            for (int x = 0; x < QR_SIZE; x++) {
                for (int y = 0; y < QR_SIZE; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            iv_qr_group.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            // On failure the image stays empty while the group name still shows.
            showToast("二维码生成失败");
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }
}
