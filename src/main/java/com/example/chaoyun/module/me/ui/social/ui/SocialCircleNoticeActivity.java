/*
 * Shows the social-circle notice list. The first load and every UnreadCountEvent post the same
 * request, and each response replaces the adapter's rows and resets the stored unread count and
 * last time. Tapping a row opens the details screen for its scid, or shows a one-button dialog
 * when is_show is not 1. The tapped index is kept in position so that a details result of 35
 * removes that row. The activity reports 41 after a list load and 35 after a removal, and closes
 * itself once the list is empty.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import app.core.event.model.UnreadCountEvent;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.social.adapter.SocialCircleNoticeAdapter;
import com.example.chaoyun.module.me.vo.NoticeListVo;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 社交圈通知页面
 */
public class SocialCircleNoticeActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Created in initView; every later method that touches it relies on that having run first.
     */
    public SocialCircleNoticeAdapter adapter;
    /**
     * Index of the last tapped row, read back in onActivityResult to pick the row to remove;
     * showNoticeList does not change it.
     */
    public int position;

    public static Intent newIntent(Context context) {
        return new Intent(context, SocialCircleNoticeActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_notice));
        adapter = new SocialCircleNoticeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Stored before launching so that the result callback can find this same row.
                SocialCircleNoticeActivity.this.position = position;
                // Only is_show == 1 opens the details; any other value, such as 0, goes to the
                // dialog instead.
                if (((NoticeListVo.ListDTO) SocialCircleNoticeActivity.this.adapter.getItem(position)).is_show == 1) {//有可能删除了就不能查看了
                    // Launched with request code 35; the row is removed later only when the result
                    // code also comes back as 35.
                    startActivityForResult(SocialCircleNoticeDetailsActivity.newIntent(
                            mActivity, ((NoticeListVo.ListDTO) SocialCircleNoticeActivity.this.adapter.getItem(position)).scid),
                            35);
                } else {
                    showBeingKickedDialog();
                }
            }
        });
    }

    //查看删除和被踢场景
    private void showBeingKickedDialog() {
        BaseDialog dialog = new BaseDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_being_kicked;
            }

            @Override
            public void help(BaseViewHolder holder) {
                holder.setText(R.id.dialog_prompt, SocialCircleNoticeActivity.this.getString(R.string.s_no_longer_visible));
                // With cancel hidden, the confirm button is the only action left, and it just
                // dismisses.
                holder.setGone(R.id.tv_cancel);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                };
                holder.setOnClickListener(listener, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Tapping outside closes it too. The width is 620 scaled by ThemeHelper, the
                // height wraps its content, and the dialog is centered.
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ThemeHelper.scaleSize(620),
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        };
        dialog.show();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Passes true so the presenter shows its loading dialog for the first load.
        loadNoticeList(true);
    }

    //社交圈消息
    private void loadNoticeList(boolean b) {
        if (presenter != null) {
            // True for the first load, false for event-driven refreshes so that those run without
            // a dialog.
            presenter.setNeedDialog(b);
            // date_time carries the "last_time" string from MMKV, which showNoticeList resets to
            // an empty string after each successful load.
            presenter.postData("api/social_circle/get_notice_list.html", new WalletRequestParams().getParams(),
                    new ResponseParser()
                            .put("date_time", WrapperApplication.getDefaultMmkv().decodeString("last_time"))
                            .build(), NoticeListVo.class);
        }
    }

    @Override
    public void showContentView(String tag, BaseVo baseVo) {
        // Matches the response by checking whether the tag contains the endpoint path.
        if (tag.contains("api/social_circle/get_notice_list.html")) {
            showNoticeList((NoticeListVo) baseVo);
        }
    }

    //刷新数据
    private void showNoticeList(NoticeListVo noticeListVo) {
        // Result 41 tells the caller a list was loaded; a later removal overwrites it with 35.
        setResult(41);
        adapter.setNewInstance(noticeListVo.list);
        // Both stored values are reset on every load, whatever the response holds.
        WrapperApplication.getDefaultMmkv().encode("unread_number", 0);
        WrapperApplication.getDefaultMmkv().encode("last_time", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any returning screen that sets result 35 removes the row
        // at position.
        if (resultCode == 35) {
            adapter.remove(position);
            setResult(35);
            // When the last row is gone the screen closes; for example, a list of 1 drops to 0 and
            // finish() runs.
            if (adapter.getData().size() == 0) {
                finish();
            }
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_social_circle_notice;
    }

    //接收消息
    @Subscribe
    public void onNoticeEvent(UnreadCountEvent mEvent) {
        Log.i("devuser", "messge1");
        // Refreshes without a loading dialog on each unread-count event.
        loadNoticeList(false);
    }
}
