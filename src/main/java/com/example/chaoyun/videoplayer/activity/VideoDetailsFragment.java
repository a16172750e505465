/*
 * Supplies the category feed's request: each page is posted to categoryVideoListPath, with the
 * fragment's category argument sent as type along with the page number. VideoFeedFragment does the
 * loading and playing.
 */
package com.example.chaoyun.videoplayer.activity;

import android.os.Bundle;

import com.example.chaoyun.basic.CommonPresenter;

import java.util.Map;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;

/**
 * The video feed of one category; category 0 is the videos of the people the user follows.
 */
public class VideoDetailsFragment extends VideoFeedFragment<CommonPresenter> {

    public static VideoDetailsFragment newInstance(int category) {
        VideoDetailsFragment fragment = new VideoDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getListPath() {
        return ApiEndpoints.categoryVideoListPath;
    }

    @Override
    public Map<String, String> getListParams(int page) {
        // Missing arguments fall back to category 0.
        int category = getArguments() == null ? 0 : getArguments().getInt("category");
        return new ResponseParser().put("type", category).put("page", page).build();
    }
}
