/*
 * Abstract fragment base that inflates one shared layout, keeps its LinearLayout container and
 * TitleBar, and then calls the subclass's initView. Subclasses can then add their own layouts and
 * look up views. The inflater, contentLayout and titleBar fields are set in onCreateView before
 * initView runs, so the helper methods below depend on that order.
 */
package app.face.compare.reflect;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.webank.facelight.R;
import com.webank.facelight.ui.component.TitleBar;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public LayoutInflater inflater;

    public LinearLayout contentLayout;

    public TitleBar titleBar;

    public abstract void initView();

    /**
     * Searches only inside contentLayout, which is null until onCreateView has run.
     */
    public <T extends View> T findView(int id) {
        return contentLayout.findViewById(id);
    }

    /**
     * The view is inflated with no parent, so its params are set here to fill the container both
     * ways; addView then places it after any earlier children.
     */
    public View addLayout(int layoutId) {
        View view = inflater.inflate(layoutId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        contentLayout.addView(view);
        return view;
    }

    /**
     * The id must exist inside contentLayout, because the found view is used without a null check.
     */
    public <T extends View> T findClickableView(int id) {
        View view = contentLayout.findViewById(id);
        view.setOnClickListener(this);
        return (T) view;
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Does nothing here; subclasses override it to handle views wired by findClickableView.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.wbcf_base_fragment_layout, container, false);
        contentLayout = (LinearLayout) view.findViewById(R.id.wbcf_contain);
        // The title bar is looked up inside the container, so it must sit within wbcf_contain.
        titleBar = (TitleBar) findView(R.id.wbcf_title_bar);
        // Runs last, so subclasses see all three fields already set.
        initView();
        return view;
    }
}
