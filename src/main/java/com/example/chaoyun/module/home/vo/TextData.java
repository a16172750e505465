package com.example.chaoyun.module.home.vo;

import com.example.chaoyun.R;

/**
 * Fixed display data shared by the screens.
 */
public class TextData {

    /** The picture shown for a user without an avatar (and while one loads). */
    public static int getImageHead() {
        return R.drawable.default_avatar_set_up;
    }
}
