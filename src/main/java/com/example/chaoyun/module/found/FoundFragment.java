/*
 * Discover page container: onCreateView returns a bare FrameLayout with a generated id, and
 * onViewCreated adds a FocusFragment child into it on first creation only.
 */
package com.example.chaoyun.module.found;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.chaoyun.module.found.ui.FocusFragment;

/**
 * The discover page: the list of platforms the user follows (FocusFragment).
 */
public class FoundFragment extends Fragment {

    /**
     * Set from the arguments in onCreateView, 0 when none were passed.
     */
    public int type;

    public static FoundFragment newInstance(int type) {
        FoundFragment fragment = new FoundFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        type = getArguments() != null ? getArguments().getInt("type") : 0;
        FrameLayout content = new FrameLayout(inflater.getContext());
        // The child transaction in onViewCreated adds into this id, so the frame needs one.
        content.setId(View.generateViewId());
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a restore the saved child fragments come back from state, so the add is made only on
        // first creation to avoid a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(view.getId(), FocusFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }
}
