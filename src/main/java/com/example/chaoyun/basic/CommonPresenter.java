package com.example.chaoyun.basic;

import app.core.AppConfig;
import app.net.error.ApiError;
import app.ui.base.fragment.MvpView;
import app.ui.base.mvp.BasePresenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrabex.wrapper.core.model.BaseVo;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The presenter every screen uses: posts a form to the backend and hands the parsed answer (see
 * the envelope described on {@link BaseVo}) or an {@link ApiError} back to the attached view on
 * the main thread.
 */
public class CommonPresenter extends BasePresenter {

    private static final String TAG = "CommonPresenter";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Gson GSON = new Gson();

    /**
     * Whether the following requests show the loading dialog. Stays as set until changed.
     */
    private boolean needDialog = true;

    private int dialogCount;

    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    /**
     * Posts params as a form to {@code AppConfig.DEVELOP_BASE_URL + path} with the given headers.
     * The answer arrives as showContentView(path, vo) or onError(error) on the main thread.
     *
     * @param path    api path, e.g. "api/v190.common/get_app_configs.html"
     * @param headers request headers, may be null
     * @param params  form fields (values sent as text), may be null
     * @param clazz   the class the answer is parsed into
     */
    public void postData(final String path, Map<String, ?> headers, Map<String, ?> params,
                         final Class<? extends BaseVo> clazz) {
        final String url = AppConfig.DEVELOP_BASE_URL + path;
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        final boolean withDialog = needDialog;
        requestStarted();
        if (withDialog) {
            dialogCount++;
            if (view != null) {
                view.onLoading();
            }
        }
        final Request request;
        try {
            // A bad url or header value is answered as onError, like a failed call.
            Request.Builder builder = new Request.Builder().url(url).post(form.build());
            if (headers != null) {
                for (Map.Entry<String, ?> e : headers.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        builder.header(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            deliverError(withDialog, new ApiError(url, ApiError.CODE_LOAD_ERROR, e.getMessage()));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "post " + url + " failed", e);
                int code = (e instanceof ConnectException || e instanceof UnknownHostException)
                        ? ApiError.CODE_NO_NETWORK : ApiError.CODE_TIMEOUT;
                if (e instanceof SocketTimeoutException) {
                    code = ApiError.CODE_TIMEOUT;
                }
                deliverError(withDialog, new ApiError(url, code, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverError(withDialog, new ApiError(url, ApiError.CODE_TIMEOUT, e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliverError(withDialog, new ApiError(url, ApiError.CODE_LOAD_ERROR,
                            "HTTP " + response.code() + " " + response.message()));
                    return;
                }
                BaseVo vo;
                try {
                    JsonObject json = new JsonParser().parse(body).getAsJsonObject();
                    vo = GSON.fromJson(json, clazz == null ? BaseVo.class : clazz);
                } catch (RuntimeException e) {
                    deliverError(withDialog, new ApiError(url, ApiError.CODE_LOAD_ERROR, "bad answer: " + e.getMessage()));
                    return;
                }
                if (!vo.isSuccess()) {
                    deliverError(withDialog, new ApiError(url, vo.code, vo.msg));
                    return;
                }
                deliverSuccess(withDialog, path, vo);
            }
        });
    }

    private void deliverSuccess(final boolean withDialog, final String path, final BaseVo vo) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                MvpView v = finish(withDialog);
                if (v != null) {
                    v.beforeSuccess();
                    v.showContentView(path, vo);
                }
            }
        });
    }

    private void deliverError(final boolean withDialog, final ApiError error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                MvpView v = finish(withDialog);
                if (v != null) {
                    v.onError(error);
                }
            }
        });
    }

    /**
     * Counts the request as answered and closes the dialog after its last request; returns the
     * view still attached, if any.
     */
    private MvpView finish(boolean withDialog) {
        requestFinished();
        if (withDialog && dialogCount > 0 && --dialogCount == 0 && view != null) {
            view.onStopLoading();
        }
        return view;
    }
}
