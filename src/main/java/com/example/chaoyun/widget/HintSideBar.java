/*
 * Wraps a SideBar and a hint TextView inflated from view_hint_side_bar. The wrapper listens to the
 * SideBar itself: it shows the touched index text in the hint while a letter changes, hides the
 * hint on release, and then passes each event on to an optional outside listener.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chaoyun.R;

public class HintSideBar extends RelativeLayout implements SideBar.OnTouchingLetterChangedListener {

    public SideBar.OnTouchingLetterChangedListener letterChangedListener;
    public TextView hintView;

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the children to this layout, which lets initViews
        // find sideBar and tv_hint by id.
        LayoutInflater.from(context).inflate(R.layout.view_hint_side_bar,this);
        initViews();
    }

    private void initViews() {
        SideBar sideBar = findViewById(R.id.sideBar);
        hintView = findViewById(R.id.tv_hint);

        // Registering this class, rather than the outside listener, makes the hint update before
        // any caller sees the event.
        sideBar.setOnTouchingLetterChangedListener(this);
    }


    @Override
    public void onTouchReleased() {
        hintView.setVisibility(GONE);
        // The outside listener is optional, so both callbacks check for null before forwarding.
        if(letterChangedListener != null){
            letterChangedListener.onTouchReleased();
        }
    }

    @Override
    public void onLetterChanged(String indexText) {
        hintView.setText(indexText);
        hintView.setVisibility(VISIBLE);
        if(letterChangedListener != null){
            letterChangedListener.onLetterChanged(indexText);
        }
    }

    /**
     * Only one outside listener is kept; a later call replaces the earlier one.
     */
    public void setOnChooseLetterChangedListener(SideBar.OnTouchingLetterChangedListener sideBarChangedListener) {
        this.letterChangedListener = sideBarChangedListener;
    }
}
