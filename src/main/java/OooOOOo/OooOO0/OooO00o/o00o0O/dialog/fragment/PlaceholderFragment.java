/*
 * Fragment that only inflates a fixed placeholder layout through the BaseMvpFragment lifecycle.
 * Its load and content callbacks are empty, so it shows static content and does nothing with
 * presenter results.
 */
package OooOOOo.OooOO0.OooO00o.o00o0O.dialog.fragment;

import app.ui.base.fragment.BaseMvpFragment;

import android.os.Bundle;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.basic.CommonPresenter;
import com.youwei.youwei.R;

/**
 * 占位Fragment
 */

public class PlaceholderFragment extends BaseMvpFragment<CommonPresenter> {

    public static PlaceholderFragment newInstance() {
        PlaceholderFragment fragment = new PlaceholderFragment();
        // An empty Bundle is attached so getArguments() returns a bundle rather than null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragnmet_placeholder;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onLoadStart(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String methodName, BaseVo baseVo) {

    }
}
