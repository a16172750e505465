package com.example.chaoyun.module.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;

import me.winds.widget.usage.TitleView;

/**
 * Shows a place a web page asked to open: the Tencent map, and under it the place's name, address
 * and coordinates.
 */
public class MapActivity extends WrapperMvpActivity<CommonPresenter> {

    public double latitude;
    public double longitude;

    /**
     * scale is the zoom level the page asked for; the map stand-in has no camera to apply it to.
     */
    public static Intent createIntent(Context context, double latitude, double longitude, int scale, String name, String address) {
        return new Intent(context, MapActivity.class)
                .putExtra("latitude", latitude)
                .putExtra("longitude", longitude)
                .putExtra("name", name)
                .putExtra("address", address);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_map;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        String name = intent.getStringExtra("name");
        titleView.setTitle(name);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_address)).setText(intent.getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_location)).setText(latitude + ", " + longitude);
        loadRootFragment(R.id.fl_map, new SupportMapFragment(), false, false);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }
}
