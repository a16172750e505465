/*
 * Minimal title bar: a centered LinearLayout that creates one TextView in its constructor, and
 * setTitle writes into it. getMiddleTitle returns that same view, so callers can restyle it
 * directly.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 聊天界面顶部标题栏，显示会话名称
 */
public class TitleBarLayout extends LinearLayout {

    private final TextView titleView;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        // setTextSize with a single argument uses scaled pixels, so 17 follows the user's font
        // size setting.
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getMiddleTitle() {
        return titleView;
    }
}
