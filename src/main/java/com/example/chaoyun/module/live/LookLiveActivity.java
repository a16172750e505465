/*
 * Lists the live rooms on air. createContentView builds a RecyclerView with a RoomAdapter,
 * loadData posts one request for PlayInfoListVo, and showContentView hands the returned list to
 * the adapter. The presenter is told to show its dialog during the request. Each row uses the
 * platform's two-line list item, with the formatted room number on top and the promotion title
 * below.
 */
package com.example.chaoyun.module.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * The lives on air: one line per room with its number and promotion title. The page is built in
 * code.
 */
public class LookLiveActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * Created in createContentView and used by showContentView, so the content view must exist
     * before a response arrives.
     */
    public RoomAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, LookLiveActivity.class);
    }

    @Override
    public int getViewLayout() {
        // No layout resource ID is given, because the content is built in code by
        // createContentView.
        return 0;
    }

    @Override
    public View createContentView() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomAdapter();
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_live));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.setNeedDialog(true);
        presenter.postData(ApiEndpoints.livePlayInfoPath, new WalletRequestParams().build(), new ResponseParser().build(), PlayInfoListVo.class);
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // The match uses contains on the request string, so any request whose string includes
        // livePlayInfoPath is handled here.
        if (request.contains(ApiEndpoints.livePlayInfoPath)) {
            // setNewInstance replaces all of the adapter's data with the response list, and a null
            // list shows as empty.
            adapter.setNewInstance(((PlayInfoListVo) vo).list);
        }
    }

    /**
     * One room per line.
     */
    public class RoomAdapter extends BaseQuickAdapter<PlayInfoListVo.ListDTO, BaseViewHolder> {
        public RoomAdapter() {
            super(android.R.layout.simple_list_item_2);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PlayInfoListVo.ListDTO item) {
            // s_room_id is a format string filled with room_num. The live screen uses the same
            // string for tvRoomId.
            holder.setText(android.R.id.text1, String.format(getString(R.string.s_room_id), item.room_num));
            // An empty or null title leaves the second line blank.
            holder.setText(android.R.id.text2, item.extend_title);
        }
    }
}
