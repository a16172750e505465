package com.valrabex.wrapper.base.view;

import app.net.error.ApiError;
import app.support.DefaultLoadingDialog;
import app.ui.base.fragment.MvpView;
import app.ui.base.fragment.RecyclerHelper;
import app.ui.base.helper.ViewHelper;
import app.ui.base.mvp.BasePresenter;
import app.ui.base.widget.holder.BaseViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.winds.widget.usage.TitleView;

/**
 * Activity base of every screen: builds the page (an optional TitleView over the layout of
 * getViewLayout), binds its views, creates the presenter named by the type argument P and
 * attaches itself as the presenter's view, then runs initView and loadData. Request answers come
 * back through showContentView and onError; onLoading and onStopLoading drive a loading dialog.
 */
public abstract class WrapperMvpActivity<P extends BasePresenter> extends AppCompatActivity implements MvpView {

    public P presenter;

    public AppCompatActivity mActivity;

    /**
     * Null when isUseTitle is false.
     */
    public TitleView titleView;

    /**
     * The page root: the title bar (if any) above the content.
     */
    public LinearLayout rootView;

    public View contentView;

    public RecyclerHelper loadingDialog;

    public Unbinder unbinder;

    /**
     * Layout of the page content.
     */
    public abstract int getViewLayout();

    public abstract void initView(Bundle savedInstanceState, TitleView titleView, Intent intent);

    public abstract void loadData(Bundle savedInstanceState, Intent intent);

    /**
     * Whether the page has a title bar; true unless overridden.
     */
    public boolean isUseTitle() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        loadingDialog = new DefaultLoadingDialog(this);
        initContentView();
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState, titleView, getIntent());
        loadData(savedInstanceState, getIntent());
    }

    /**
     * Creates the presenter class given as this screen's first type argument, looking up the
     * class chain for it.
     */
    @SuppressWarnings("unchecked")
    public P createPresenter() {
        Class<?> c = getClass();
        while (c != null && c != WrapperMvpActivity.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    try {
                        return (P) ((Class<?>) arg).newInstance();
                    } catch (IllegalAccessException | InstantiationException e) {
                        throw new IllegalStateException("can't create presenter " + arg, e);
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }

    /**
     * Builds the page and makes it the activity's content.
     */
    public void initContentView() {
        rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        if (isUseTitle()) {
            titleView = new TitleView(this);
            rootView.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(rootView);
        contentView = createContentView();
        addContentView(contentView);
    }

    /**
     * The page under the title bar: the layout getViewLayout() names. A page built in code
     * overrides this instead.
     */
    public View createContentView() {
        return LayoutInflater.from(this).inflate(getViewLayout(), rootView, false);
    }

    /**
     * Adds the content under the title bar, filling the rest of the page.
     */
    public void addContentView(View contentView) {
        rootView.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Inflates a helper layout (empty view, footer) for a list and fills it through viewHelper.
     */
    public View getHelperView(RecyclerView recyclerView, int layoutId, ViewHelper viewHelper) {
        View view = LayoutInflater.from(this).inflate(layoutId, recyclerView, false);
        if (viewHelper != null) {
            viewHelper.help(new BaseViewHolder(view));
        }
        return view;
    }

    /**
     * The common empty page for a list: drawableId (-1 keeps the layout's image) over message.
     */
    public View getEmptyView(RecyclerView recyclerView, int drawableId, CharSequence message) {
        return getHelperView(recyclerView, R.layout.common_empty, new ViewHelper() {
            @Override
            public void help(BaseViewHolder holder) {
                if (drawableId != -1)
                    holder.setImageResource(R.id.iv_flag, drawableId);
                holder.setText(R.id.tv_tip, message);
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingView() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onLoading() {
        showLoadingView();
    }

    @Override
    public void onStopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void beforeSuccess() {
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }

    /**
     * Shows the backend's message for a refusal; client-side failures are left to the screen.
     */
    @Override
    public void onError(ApiError error) {
        if (error.getCode() >= 0 && error.getMsg() != null && !error.getMsg().isEmpty()) {
            showToast(error.getMsg());
        }
    }

    /**
     * Puts fragment as the only fragment in the container.
     */
    public void loadRootFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean allowAnimation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (allowAnimation) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        transaction.replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        loadRootFragment(containerId, fragment, false, true);
    }

    /**
     * Back: pops the fragment back stack first, then closes the screen.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        onStopLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
