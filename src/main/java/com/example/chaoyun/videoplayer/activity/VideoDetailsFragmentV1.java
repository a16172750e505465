/*
 * Supplies the recommended feed's request to VideoFeedFragment: recommendVideoListPath with only
 * the page number.
 */
package com.example.chaoyun.videoplayer.activity;

import com.example.chaoyun.basic.CommonPresenter;

import java.util.Map;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;

/**
 * The recommended video feed.
 */
public class VideoDetailsFragmentV1 extends VideoFeedFragment<CommonPresenter> {

    public static VideoDetailsFragmentV1 newInstance() {
        return new VideoDetailsFragmentV1();
    }

    @Override
    public String getListPath() {
        return ApiEndpoints.recommendVideoListPath;
    }

    @Override
    public Map<String, String> getListParams(int page) {
        // page starts at 1 after each reload, so the second request carries page 2.
        return new ResponseParser().put("page", page).build();
    }
}
