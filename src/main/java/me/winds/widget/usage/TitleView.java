/*
 * Title bar that builds its views in code: a left group (back icon and text), a title centred in
 * the whole bar, and a right group (text, then a hidden icon). Each view gets a fixed id, and
 * setText, setVisible and setOnClickListener find it by that id, each returning the bar for
 * chaining. The back icon calls onBackPressed on an Activity context until setOnClickListener on
 * its id replaces that handler.
 */
package me.winds.widget.usage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.winds.widget.R;

/**
 * Title bar of a screen: a back icon and text on the left, the title in the centre, an icon and
 * text on the right. The left icon finishes the activity it sits in until another listener is
 * set. Views carry the ids iv_title_left, tv_title_left, tv_title_center, tv_title_right and
 * iv_title_right, so screens can bind and click them by id.
 */
public class TitleView extends FrameLayout {

    public final ImageView ivLeft;
    public final TextView tvLeft;
    public final TextView tvCenter;
    public final TextView tvRight;
    public final ImageView ivRight;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp sets both the minimum bar height and the height of the side groups and their icons.
        int height = dp(48);
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        ivLeft = new ImageView(context);
        ivLeft.setId(R.id.iv_title_left);
        ivLeft.setImageResource(android.R.drawable.ic_media_previous);
        ivLeft.setPadding(dp(12), 0, dp(12), 0);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that only wraps an Activity fails this test, and the click then does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        tvLeft = newText(context, R.id.tv_title_left, 15);
        left.addView(ivLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        left.addView(tvLeft);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        tvCenter = newText(context, R.id.tv_title_center, 18);
        // Centred against the whole bar rather than between the side groups, so unequal side
        // widths do not shift the title.
        addView(tvCenter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        tvRight = newText(context, R.id.tv_title_right, 15);
        ivRight = new ImageView(context);
        ivRight.setId(R.id.iv_title_right);
        ivRight.setPadding(dp(12), 0, dp(12), 0);
        // Hidden until setVisible(R.id.iv_title_right, true); setText cannot show it because it is
        // not a TextView.
        ivRight.setVisibility(GONE);
        right.addView(tvRight);
        right.addView(ivRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Shared style for the three texts: black, single line, 8dp side padding, size in sp (15 for
     * the sides, 18 for the title). Each starts empty.
     */
    private TextView newText(Context context, int id, int sp) {
        TextView tv = new TextView(context);
        tv.setId(id);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setSingleLine();
        tv.setPadding(dp(8), 0, dp(8), 0);
        return tv;
    }

    private int dp(float dp) {
        // Truncates toward zero: 12dp at density 2.625 is 31.5, giving 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public TitleView setTitle(CharSequence title) {
        tvCenter.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return tvCenter.getText();
    }

    /**
     * Sets the text of one of the bar's text views (tv_title_left, tv_title_center,
     * tv_title_right).
     */
    public TitleView setText(int viewId, CharSequence text) {
        // findViewById searches this bar's subtree. An unknown id, or one that is not a TextView,
        // such as the icons, is ignored; any set text, even empty, makes the view visible.
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Shows or hides one of the bar's views by id.
     */
    public TitleView setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden side view frees its space in its group.
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public TitleView setOnClickListener(int viewId, OnClickListener listener) {
        // For iv_title_left, this replaces the back handler set in the constructor.
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
