package app.ui.base.fragment;

import app.ui.base.helper.ViewHelper;
import app.ui.base.widget.holder.BaseViewHolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutId into contentView and binds its views, then, once the view
 * exists, runs onInitView, onLoadStart and loadData in that order.
 */
public abstract class BaseFragment extends Fragment {

    /** Set from onAttach. */
    public Context context;
    /** The host activity, set from onAttach. */
    public Activity hostActivity;
    /** Same as hostActivity. */
    public Activity mActivity;
    /** Same as hostActivity. */
    public FragmentActivity _mActivity;
    /** The inflated layout, set in onCreateView. */
    public View contentView;

    public Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * Prepares the page (listeners, adapters, first state) before data is requested.
     */
    public abstract void onLoadStart(Bundle bundle);

    /**
     * Requests the page's data.
     */
    public abstract void loadData(Bundle bundle);

    /**
     * Requests the next page of a paged list; a full reload unless overridden.
     */
    public void loadPageData(Bundle bundle) {
        loadData(bundle);
    }

    /**
     * Runs first after the view exists.
     */
    public void onInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.hostActivity = getActivity();
        this.mActivity = hostActivity;
        this._mActivity = getActivity();
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(savedInstanceState);
        onLoadStart(savedInstanceState);
        loadData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        lazyInitDone = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Inflates a helper layout (empty view, footer) for a list and fills it through viewHelper.
     */
    public View inflateItemView(RecyclerView recyclerView, int layoutId, ViewHelper viewHelper) {
        View view = LayoutInflater.from(context).inflate(layoutId, recyclerView, false);
        if (viewHelper != null) {
            viewHelper.help(new BaseViewHolder(view));
        }
        return view;
    }

    public void showToast(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** A back press the host activity passes on; true when the fragment used it up. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Whether onLazyInitView has run for this view. */
    public boolean lazyInitDone;

    /** Runs once, when the fragment is first shown to the user (resumed and not hidden). */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        initImmersionBar();
    }

    /** Sets up the status bar for this page; pages that style it override this. */
    public void initImmersionBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyInitDone && !isHidden()) {
            lazyInitDone = true;
            onLazyInitView(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !lazyInitDone && isResumed()) {
            lazyInitDone = true;
            onLazyInitView(null);
        }
    }

    /** A notice with a single button that closes it. */
    public void showOnebtnTost(String message) {
        if (context != null) {
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
