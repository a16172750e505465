/*
 * Keeps a vertical list of gift lines for a live room. Each Intent given to onActivityResult that
 * carries a serialized message adds one TextView with the gift count. A main-thread Handler
 * removes that line after SHOW_MS. onDestroyView cancels pending removals and drops the list, so
 * results that arrive after that are ignored.
 */
package com.example.chaoyun.module.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.LiveCustomMessageVo;

/**
 * Shows the gifts sent in a live room: each "send_gift" message arrives through onActivityResult
 * (extra "liveCustomMessageVo") and is shown as a line for a few seconds.
 */
public class GiftShowFragment extends Fragment {

    /**
     * Each line stays 3000 ms, that is 3 s, counted from the moment it is added.
     */
    public static final long SHOW_MS = 3000;

    public LinearLayout giftList;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static GiftShowFragment newInstance() {
        return new GiftShowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        giftList = new LinearLayout(inflater.getContext());
        giftList.setOrientation(LinearLayout.VERTICAL);
        return giftList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no Intent came, before the view exists, or after it is destroyed.
        if (data == null || giftList == null || getContext() == null) {
            return;
        }
        LiveCustomMessageVo gift = (LiveCustomMessageVo) data.getSerializableExtra("liveCustomMessageVo");
        if (gift == null) {
            return;
        }
        // A new TextView per message, so two gifts sent close together show as two separate lines,
        // each with its own timer.
        final TextView line = new TextView(getContext());
        line.setText(String.format(getString(R.string.s_exceptional), gift.gift_count));
        giftList.addView(line);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // onDestroyView may null the list before the delay ends, and this check avoids
                // touching it then.
                if (giftList != null) {
                    giftList.removeView(line);
                }
            }
        }, SHOW_MS);
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback, so no removal runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        giftList = null;
        super.onDestroyView();
    }
}
