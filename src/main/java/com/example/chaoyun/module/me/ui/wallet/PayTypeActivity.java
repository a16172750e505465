/*
 * Shows the amount from the "money" extra and a single-choice list of the s_arr_pay_type strings,
 * with the "pay_type" extra preselected. Tapping a row moves the adapter's selected index and
 * redraws the list. The save button returns that index, which is a row position in the string
 * array.
 */
package com.example.chaoyun.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;

import java.util.Arrays;

import me.winds.widget.usage.TitleView;

/**
 * Picks the account type money goes to or comes from (the entries of s_arr_pay_type) for the
 * amount shown. Saving returns RESULT_OK with the chosen position as "pay_type".
 */
public class PayTypeActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.tv_pay_money)
    public TextView tvPayMoney;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_save)
    public TextView tvSave;

    /**
     * Holds the selected position that save returns.
     */
    public PayTypeAdapter adapter;

    /**
     * The money text is only displayed, never parsed.
     */
    public static Intent getIntent(Context context, String money, int payType) {
        return new Intent(context, PayTypeActivity.class).putExtra("money", money).putExtra("pay_type", payType);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_pay_type;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_pay_type));
        tvPayMoney.setText(intent.getStringExtra("money"));
        adapter = new PayTypeAdapter();
        // Set before the data arrives so the first draw already marks it. The default 0 is the
        // first entry.
        adapter.selected = intent.getIntExtra("pay_type", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setNewInstance(Arrays.asList(getResources().getStringArray(R.array.s_arr_pay_type)));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
                adapter.selected = position;
                // A full redraw clears the old mark as well as drawing the new one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Returns whatever is selected, even if the user never tapped a row.
        setResult(RESULT_OK, new Intent().putExtra("pay_type", adapter.selected));
        finish();
    }

    /**
     * The account types, the selected one marked.
     */
    public static class PayTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Layout position of the checked row.
         */
        public int selected;

        public PayTypeAdapter() {
            // Uses the platform single-choice row, whose text1 is a checkable text view.
            super(android.R.layout.simple_list_item_single_choice);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            TextView text = holder.getView(android.R.id.text1);
            text.setText(item);
            text.setSelected(holder.getLayoutPosition() == selected);
            // The Checkable test guards the cast. With the platform row it holds, and the check
            // mark follows the selection.
            if (text instanceof android.widget.Checkable) {
                ((android.widget.Checkable) text).setChecked(holder.getLayoutPosition() == selected);
            }
        }
    }
}
