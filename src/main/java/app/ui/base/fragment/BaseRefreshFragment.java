/*
 * Drives a refreshable list through an ApiDispatcher built around the content view once the view
 * exists. Starting a load calls the dispatcher's startRefresh. Its requestData calls back into
 * loadPageData or loadData, depending on isLoadingMore. showContentView ends the refresh, and
 * errors go to the dispatcher after the base handling. The inflated layout is wrapped in a
 * FrameLayout.
 */
package app.ui.base.fragment;

import app.net.error.ApiError;
import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.helper.ViewHelper;
import app.ui.base.mvp.BasePresenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valrabex.wrapper.R;
import com.valrabex.wrapper.core.model.BaseVo;

public abstract class BaseRefreshFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    /**
     * Null until onViewCreated, which is why each method that uses it checks for null first.
     */
    public ApiDispatcher listHelper ;

    @Override
    public void onLoadStart(Bundle bundle) {
        refreshList();
    }

    /**
     * 处理列表相关的出错操作,子类可自行重写
     *
     */
    public void handleListError(ApiError error) {
        // Errors that arrive before the helper exists are dropped.
        if (null == listHelper) return;
        listHelper.onError(error);
    }

    @Override
    public View createEmptyView(RecyclerView recyclerView, int drawableId, CharSequence message) {
        return inflateItemView(recyclerView, R.layout.common_empty, new ViewHelper(){
            @Override
            public void help(BaseViewHolder helper) {
                if (drawableId!=-1)
                    helper.setImageResource(R.id.iv_flag, drawableId);
                helper.setText(R.id.tv_tip, message);
            }
        });
    }

    /**
     * Inflates the footer layout without binding anything to it.
     */
    public View createFooterView(RecyclerView recyclerView, String message) {
        return inflateItemView(recyclerView, R.layout.common_footer_empty, new ViewHelper() {
            @Override
            public void help(BaseViewHolder holder) {

            }
        });
    }

    /**
     * Only the first call builds the helper, so later calls keep the existing one even with a
     * different view.
     */
    public void createRefreshHelper(View realContent) {
        if (null == listHelper) {
            listHelper = new ApiDispatcher(realContent) {
                @Override
                public void requestData() {

                    // The subclass's isLoadingMore decides between loading the next page and
                    // reloading from the start.
                    if (isLoadingMore()) {
                        loadPageData(null);
                    } else {
                        loadData(null);
                    }
                }

                @Override
                public int getRequestCount(){
                    // The dispatcher reads the presenter's request count each time it asks.
                    return presenter.getRequestCount();
                }
            };
        }
    }

    /**
     * 开始刷新列表(if necessary)
     */
    public void refreshList(){
        if (null != listHelper) listHelper.startRefresh();
    }

    public void initRefreshHelper() {
        createRefreshHelper(getContentView());
    }

    public void finishRefresh() {
        if (null != listHelper) listHelper.finishRefresh();
    }

    public ApiDispatcher getRefreshHelper() {
        return listHelper;
    }

    public abstract boolean isLoadingMore();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned FrameLayout, not the inflated layout, becomes the fragment's root view.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(super.onCreateView(inflater, container, savedInstanceState));
        return frameLayout;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        handleListError(error);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The helper is built before super.onViewCreated, so refreshList and handleListError find
        // it if the base class starts loading during that call.
        initRefreshHelper();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showContentView(String dataName, BaseVo model) {
        // Overrides the base behaviour entirely and only ends the refresh animation.
        finishRefresh();
    }
}
