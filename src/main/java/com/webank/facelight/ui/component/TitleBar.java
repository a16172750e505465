/*
 * A LinearLayout subclass with just the two constructors for building it in code or inflating it
 * from XML, and no behavior of its own.
 */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 刷脸页面的标题栏。
 */
public class TitleBar extends LinearLayout {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
