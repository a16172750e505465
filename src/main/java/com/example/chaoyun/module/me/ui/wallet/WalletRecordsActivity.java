/*
 * Builds a header text above a RecyclerView and loads records page by page from the subclass's
 * path, starting at page 1. The adapter's load-more calls onLoadMore, which bumps page and posts
 * again. Each response replaces the list for page 1 and appends for later pages. has_more_data
 * decides whether load-more stays active or ends, and the loading dialog shows only for the first
 * page.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.WalletRecordVo;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;

/**
 * A paged list of wallet records from one path, with an optional header line above it. The page
 * is built in code; subclasses name the path and the header.
 */
public abstract class WalletRecordsActivity extends WrapperMvpActivity<CommonPresenter> implements OnLoadMoreListener {

    /**
     * Empty unless a subclass sets it, as OriginalActivity does.
     */
    public TextView tvHeader;
    public RecordAdapter adapter;
    /**
     * Page to request next; onLoadMore increments it before posting.
     */
    public int page = 1;

    /** Path the records are posted to, with "page" (1 based). */
    public abstract String getRecordsPath();

    @Override
    public int getViewLayout() {
        return 0;
    }

    @Override
    public View createContentView() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        tvHeader = new TextView(this);
        content.addView(tvHeader);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter();
        // The listener is registered before setAdapter. The adapter's LoadMoreModule calls
        // onLoadMore as the list reaches its end.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        list.setAdapter(adapter);
        // Height 0 with weight 1 makes the list fill what the header leaves.
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return content;
    }

    @Override
    public void loadData(Bundle savedInstanceState, android.content.Intent intent) {
        loadPage();
    }

    private void loadPage() {
        // Only the first page shows a loading dialog.
        presenter.setNeedDialog(page == 1);
        presenter.postData(getRecordsPath(), new WalletRequestParams().build(),
                new ResponseParser().put("page", page).build(), WalletRecordVo.class);
    }

    @Override
    public void onLoadMore() {
        page++;
        loadPage();
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // Responses from other paths are skipped.
        if (!request.contains(getRecordsPath())) {
            return;
        }
        WalletRecordVo records = (WalletRecordVo) vo;
        if (page == 1) {
            // Page 1 replaces the list, even with a null list. Later pages append only when their
            // list is not null.
            adapter.setNewInstance(records.list);
        } else if (records.list != null) {
            adapter.addData(records.list);
        }
        // A value of 1 keeps load-more ready; any other value ends it. For example, 0 on page 3
        // stops further onLoadMore calls.
        if (records.has_more_data == 1) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * One record per line: title, amount and time.
     */
    public static class RecordAdapter extends BaseQuickAdapter<WalletRecordVo.ListBean, BaseViewHolder> implements LoadMoreModule {
        public RecordAdapter() {
            super(android.R.layout.simple_list_item_2);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, WalletRecordVo.ListBean item) {
            // text1 shows the title and amount separated by two spaces; text2 shows the time.
            holder.setText(android.R.id.text1, item.title + "  " + item.money);
            holder.setText(android.R.id.text2, item.create_time);
        }
    }
}
