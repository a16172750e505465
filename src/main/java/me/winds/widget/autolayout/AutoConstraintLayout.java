package me.winds.widget.autolayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout of the auto-layout family. Used as the track of an on/off switch: setOpen
 * marks it selected, so a selector background shows the state.
 */
public class AutoConstraintLayout extends ConstraintLayout {

    public boolean open;

    public AutoConstraintLayout(Context context) {
        super(context);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOpen(boolean open) {
        this.open = open;
        setSelected(open);
    }

    public boolean isOpen() {
        return open;
    }
}
