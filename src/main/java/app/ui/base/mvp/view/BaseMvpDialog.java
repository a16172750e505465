/*
 * Gives a dialog fragment a presenter and a bound layout, and answers presenter callbacks with
 * toasts for errors. onCreate builds the presenter from the subclass's type argument and attaches
 * this dialog. onCreateView inflates and binds the layout, and onViewCreated then runs initView
 * before initData. Bindings are released in onDestroyView, and the presenter is detached in
 * onDestroy, which comes later.
 */
package app.ui.base.mvp.view;

import app.net.error.ApiError;
import app.ui.base.fragment.MvpView;
import app.ui.base.mvp.BasePresenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valrabex.wrapper.core.model.BaseVo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog fragment with a presenter of type P (created from the type argument and attached for
 * the dialog's life). The layout of getLayoutId is inflated and bound, then initView and initData
 * run in that order.
 */
public abstract class BaseMvpDialog<P extends BasePresenter> extends DialogFragment implements MvpView {

    /**
     * Null when the direct superclass of the subclass carries no concrete class as its type
     * argument.
     */
    public P presenter;
    public View contentView;
    /**
     * Set by onCreateView and cleared after unbinding, so a second onDestroyView does nothing.
     */
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the direct generic superclass is read. A subclass of a concrete dialog subclass
        // sees a non-parameterized superclass, so its presenter stays null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                try {
                    // The presenter class needs an accessible no-argument constructor. Otherwise
                    // the failure is rethrown as IllegalStateException and onCreate does not
                    // complete.
                    presenter = (P) ((Class<?>) arg).newInstance();
                } catch (IllegalAccessException | java.lang.InstantiationException e) {
                    throw new IllegalStateException("can't create presenter " + arg, e);
                }
                // Attached before any view exists, so presenter callbacks may arrive before
                // initView has run.
                presenter.attachView(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Window features have to be requested before the dialog's content is set, which is
            // why this comes before the view is returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false: the fragment machinery adds the returned view itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so bound fields are ready in initView and initData.
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Null-checked because onCreate leaves presenter unset when no concrete type argument is
        // found.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public void showToast(Context context, String message) {
        // getContext() is null once the fragment is detached, and then the toast is skipped.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onStopLoading() {
    }

    @Override
    public void beforeSuccess() {
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
    }

    @Override
    public void onError(ApiError error) {
        // Negative codes and null messages produce no toast.
        if (error.getCode() >= 0 && error.getMsg() != null) {
            showToast(getContext(), error.getMsg());
        }
    }
}
