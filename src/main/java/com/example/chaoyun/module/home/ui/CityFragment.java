package com.example.chaoyun.module.home.ui;

import android.os.Bundle;

import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.videoplayer.activity.VideoFeedFragment;

import java.util.Map;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;

/**
 * The same-city video feed of the located city (this_address_code), else the configured one. A city change from
 * the home screen reloads it (any passed-on result reloads a feed).
 */
public class CityFragment extends VideoFeedFragment<CommonPresenter> {

    public static CityFragment newInstance(int type) {
        CityFragment fragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getListPath() {
        return ApiEndpoints.cityVideoListPath;
    }

    @Override
    public Map<String, String> getListParams(int page) {
        String cityCode = WrapperApplication.getDefaultMmkv().decodeString("this_address_code", "");
        if ((cityCode == null || cityCode.isEmpty()) && WrapperApplication.getConfigsVo() != null) {
            cityCode = WrapperApplication.getConfigsVo().local_city_code;
        }
        return new ResponseParser().put("city_code", cityCode).put("page", page).build();
    }
}
