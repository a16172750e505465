/*
 * Gives each MVP screen a presenter, a loading dialog and network-event handling. In onCreate it
 * builds the presenter from the subclass's first generic type argument, attaches itself as the
 * presenter's view, creates the dialog and registers on the event hub; onDestroy undoes each step.
 * onLoading and onStopLoading show and hide the dialog. Two flags record whether the last load
 * finished and whether it succeeded, so a reconnect event can run loadData again.
 */
package app.ui.base.fragment;

import app.net.NetworkEvent;
import app.net.error.ApiError;
import app.support.DefaultLoadingDialog;
import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.helper.ViewHelper;
import app.ui.base.mvp.BasePresenter;
import event.EventHub;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrabex.wrapper.R;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements MvpView {

    /**
     * Created by reflection in onCreate and set back to null in onDestroy.
     */
    public P presenter;

    public RecyclerHelper loadingDialog;
    /**
     * Both start false. onLoading clears loadSuccess, beforeSuccess sets both, and onError sets
     * only loadFinished, so finished but not successful means the last load failed.
     */
    public boolean loadSuccess, loadFinished;

    @Override
    public void beforeSuccess() {
        this.loadSuccess = true;
        this.loadFinished = true;
    }

    @Subscribe
    public void networkStateChanged(NetworkEvent event){
        if (!event.connected){
            showToast("网络连接已断开");
        } else if (loadFinished && !this.loadSuccess){
            this.loadData(null);
        }
    }

    @Override
    public abstract int getLayoutId();

    public View getContentView() {
        return contentView;
    }

    /**
     * Called once from onCreate with the host activity; subclasses can override it to supply
     * another dialog.
     */
    public RecyclerHelper createLoadingDialog(Context context){
        return new DefaultLoadingDialog(context);
    }

    @Override
    public abstract void onLoadStart(Bundle bundle);

    @Override
    public abstract void loadData(Bundle bundle);

    /**
     * A drawableId of -1 keeps the layout's own image, while the message is always set.
     */
    public View createEmptyView(RecyclerView recyclerView, int drawableId,
                             CharSequence message) {
        return inflateItemView(recyclerView, R.layout.common_empty, new ViewHelper() {
            @Override
            public void help(BaseViewHolder holder) {
                if (drawableId!=-1)
                    holder.setImageResource(R.id.iv_flag, drawableId);
                holder.setText(R.id.tv_tip, message);
            }
        });
    }

    public void showLoadingDialog() {
        if(null!=loadingDialog&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    public void onTimeoutError(ApiError error) {
        showToast("连接网络超时");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The runtime class's direct superclass must carry a concrete type argument, as in Foo
        // extends BaseMvpFragment<FooPresenter>; otherwise the ParameterizedType cast throws.
        final Class<P> persenterClass = (Class<P>) ((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // The presenter class needs an accessible no-argument constructor; if it fails, the
            // exception is only printed, presenter stays null and attachView throws.
            presenter = persenterClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        presenter.attachView(this);

        loadingDialog=createLoadingDialog(getActivity());

        // Registration lets networkStateChanged receive NetworkEvent posts until onDestroy
        // unregisters.
        EventHub.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Relies on onCreate having set the dialog.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog=null;
        super.onDestroy();
        presenter.detachView();
        presenter=null;
        EventHub.getDefault().unregister(this);
    }

    @Override
    public void onError(ApiError error) {
        this.loadFinished = true;
        // Code -3 goes to the empty onOtherError and -2 shows the timeout toast; any other code
        // only marks the load finished.
        switch (error.getCode()) {
            case -3:
                onOtherError(error);
                break;
            case -2:
                onTimeoutError(error);
                break;
        }
    }

    @Override
    public void onLoading() {
        // loadSuccess is cleared only when the dialog actually opens, so if it is already showing
        // the flag keeps its value.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            this.loadSuccess = false;
            loadingDialog.show();
        }
    }

    @Override
    public void onStopLoading() {
        if(null!=loadingDialog&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    private void onOtherError(ApiError error){
    }

}
